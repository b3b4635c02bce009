package com.sytevio.wq.modules.conversation.discuss.assist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.bitmap.BitmapStatusUtil;
import com.sytevio.utils.bitmap.DiscussShowData;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.net.work.discuss.DiscussData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 会议（群聊）的显示：标题（没起名时用成员名）和拼图头像（前 4 个成员的头像拼成一张，存为文件）。
 * 拼图记录存在 DiscussShowData（showKey 为会议编号），成员头像变了 status 置 2 重拼。
 */
public class DiscussShowHandle {

    private static final String UNNAMED = "未命名";
    private static final int SIZE = 120;

    /** 拼图文件 */
    private static File iconFile(String dId) {
        return new File(SytevioApplication.getInstance().getCacheDir(), BitmapStatusUtil.DISCUSS_URL_HEAD + dId + ".png");
    }

    /** 拼图的图片地址（可交给图片加载），即 file:// 加拼图文件路径；拼图文件没有或已过时先重拼 */
    public static String getShowKey(String dId) {
        getIcon(dId);
        return "file://" + iconFile(dId).getAbsolutePath();
    }

    /** 由图片地址（可带 &th= 缩略参数）取回会议编号 */
    public static String cropShowKey(String key) {
        if (StrUtil.isEmptyOrNull(key)) {
            return key;
        }
        if (key.contains("&th=")) {
            key = key.substring(0, key.indexOf("&th="));
        }
        String name = key.substring(key.lastIndexOf('/') + 1);
        if (name.startsWith(BitmapStatusUtil.DISCUSS_URL_HEAD) && name.endsWith(".png")) {
            return name.substring(BitmapStatusUtil.DISCUSS_URL_HEAD.length(), name.length() - ".png".length());
        }
        return key;
    }

    public static DiscussShowData getShowData(String dId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        return dbUtil == null || StrUtil.isEmptyOrNull(dId) ? null : dbUtil.findById(dId, DiscussShowData.class);
    }

    /** 记下会议成员；成员变了要重拼 */
    public static void buildShowData(DiscussData data) {
        buildShowData(data.getdId(), data.getManIds());
    }

    public static void buildShowData(SafeDisclosureData data) {
        buildShowData(data.getDisclosureId(), data.getManIds());
    }

    public static DiscussShowData buildShowData(String dId, String manIds) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil == null || StrUtil.isEmptyOrNull(dId)) {
            return null;
        }
        DiscussShowData showData = getShowData(dId);
        if (showData == null || (manIds != null && !manIds.equals(showData.getManIds()))) {
            if (showData == null) {
                showData = new DiscussShowData();
                showData.setShowKey(dId);
            }
            showData.setManIds(manIds);
            showData.setImgKey(getShowKey(dId));
            showData.setStatus("2");
            dbUtil.save(showData);
        }
        return showData;
    }

    /** 头像有变：删掉拼图，下次显示时重拼 */
    public static void clearIcon(String dId) {
        iconFile(dId).delete();
        SytevioApplication.getInstance().getBitmapUtil().clearCache(getShowKey(dId));
        DiscussShowData showData = getShowData(dId);
        if (showData != null) {
            showData.setStatus("2");
            SytevioApplication.getInstance().getDbUtil().save(showData);
        }
    }

    public static void showIcon(ImageView iv, DiscussData data) {
        buildShowData(data.getdId(), data.getManIds());
        showIcon(iv, data.getdId());
    }

    public static void showIcon(ImageView iv, String dId) {
        Bitmap bitmap = getIcon(dId);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setImageResource(R.drawable.people);
        }
    }

    /** 拼图；没有有效拼图时按成员重拼 */
    public static Bitmap getIcon(String dId) {
        DiscussShowData showData = getShowData(dId);
        if (showData == null) {
            return null;
        }
        File file = iconFile(dId);
        if ("1".equals(showData.getStatus()) && file.exists()) {
            return BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        Bitmap bitmap = compose(showData.getManIds());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            showData.setStatus("1");
            SytevioApplication.getInstance().getDbUtil().save(showData);
        } catch (IOException e) {
            file.delete();
        }
        return bitmap;
    }

    /** 前 4 个成员的头像（取已缓存的，没有用默认头像）按 2×2 拼 */
    private static Bitmap compose(String manIds) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.LTGRAY);
        String[] mids = StrUtil.isEmptyOrNull(manIds) ? new String[0] : manIds.split(",");
        int count = Math.min(mids.length, 4);
        int cell = count <= 1 ? SIZE : SIZE / 2;
        for (int i = 0; i < count; i++) {
            Bitmap head = null;
            SelData man = ContactUtil.getCMByMid(mids[i], SytevioApplication.getgMCoId());
            if (man != null && StrUtil.notEmptyOrNull(man.getmLogo())) {
                head = SytevioApplication.getInstance().getBitmapUtil().getBitmapFromDiskCache(man.getmLogo() + "&th=4");
            }
            if (head == null) {
                head = BitmapFactory.decodeResource(SytevioApplication.getInstance().getResources(), R.drawable.people);
            }
            if (head != null) {
                int left = (i % 2) * cell, top = (i / 2) * cell;
                canvas.drawBitmap(head, null, new Rect(left, top, left + cell, top + cell), null);
            }
        }
        return bitmap;
    }

    public static String getDiscussTitle(DiscussData data) {
        return data == null ? UNNAMED : getDiscussTitle(data.getTitle(), data.getManIds(), data.getPrinId(), null);
    }

    public static String getDiscussTitle(SafeDisclosureData data) {
        return data == null ? UNNAMED : getDiscussTitle(data.getTitle(), data.getManIds(), null, null);
    }

    /**
     * 有标题用标题，否则用前 3 个成员名（pjId 不空时按项目工人查名）连起来
     */
    public static String getDiscussTitle(String title, String manIds, String prinId, String pjId) {
        if (StrUtil.notEmptyOrNull(title) && !UNNAMED.equals(title)) {
            return title;
        }
        if (StrUtil.isEmptyOrNull(manIds)) {
            return UNNAMED;
        }
        StringBuilder sb = new StringBuilder();
        String[] mids = manIds.split(",");
        for (int i = 0; i < mids.length && i < 3; i++) {
            String name = null;
            if (StrUtil.notEmptyOrNull(pjId)) {
                WorkerData worker = ContactUtil.getWorkerByMid(mids[i]);
                name = worker == null ? null : worker.getName();
            } else {
                SelData man = ContactUtil.getCMByMid(mids[i], SytevioApplication.getgMCoId());
                name = man == null ? null : man.getmName();
            }
            if (StrUtil.notEmptyOrNull(name)) {
                sb.append(sb.length() > 0 ? "、" : "").append(name);
            }
        }
        return sb.length() > 0 ? sb.toString() : UNNAMED;
    }
}
