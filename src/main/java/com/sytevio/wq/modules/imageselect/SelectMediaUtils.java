package com.sytevio.wq.modules.imageselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DocumentFileType;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.file.FileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选图片、视频、文件，拍照，以及把选中的文件挂到待发送任务上。
 * 请求码：311 图片（结果在 SelectArrUtil）、201 视频（extra video_path/video_time/video_uri）、
 * 313 本机文件与 314 我的/企业文件（结果在 getPaths）、10001 拍照。
 * 九宫格里视频记作 "3=路径"、文件记作 "4=路径"（AttachType 值），图片就是路径。
 */
public class SelectMediaUtils {

    public static final int REQUEST_PIC = 311;
    public static final int REQUEST_VIDEO = 201;
    public static final int REQUEST_LOCAL_FILE = 313;
    public static final int REQUEST_DOC_FILE = 314;
    public static final int REQUEST_TAKE_PICTURE = 10001;
    public static final int REQUEST_PICTURE_CONFIRM = 102;

    /** 选中的文件：本机文件是路径，我的/企业文件是 DocData 的 JSON */
    private static List<String> paths = new ArrayList<String>();
    /** 拍照输出的文件 */
    private static String takePicturePath;

    public static List<String> getPaths() {
        return paths;
    }

    private static void toImageList(Context ctx, int selectType, int size, int cropType, int requestCode) {
        toImageList(ctx, selectType, size, cropType, requestCode, false);
    }

    /** bSource：选中的图按原图上传 */
    private static void toImageList(Context ctx, int selectType, int size, int cropType, int requestCode, boolean bSource) {
        Intent intent = new Intent(ctx, ImageListActivity.class);
        intent.putExtra("select_type", String.valueOf(selectType));
        intent.putExtra("select_size", String.valueOf(size));
        if (cropType != 0) {
            intent.putExtra("crop_type", cropType);
        }
        if (bSource) {
            intent.putExtra("bSource", true);
        }
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }

    public static void addPic(Context ctx) {
        addPic(ctx, 9);
    }

    public static void addPic(Context ctx, int size) {
        SelectArrUtil.getInstance().clearImage();
        toImageList(ctx, AttachType.PICTURE.value(), size, 0, REQUEST_PIC);
    }

    /**
     * 九宫格加图：已选的图带进选择页，可选到 9 张；单张添加时每次只选一张
     */
    public static void addPic(Context ctx, PictureGridView pictrueView) {
        SelectArrUtil.getInstance().clearImage();
        int size = pictrueView.getMaxSize();
        for (String path : pictrueView.getAddedPaths()) {
            if (isImagePath(path)) {
                SelectArrUtil.getInstance().addImage(path);
            }
        }
        if (pictrueView.isSingleAdd()) {
            size = SelectArrUtil.getInstance().getSelImgSize() + 1;
        }
        toImageList(ctx, AttachType.PICTURE.value(), size, 0, REQUEST_PIC);
    }

    /** 选原图上传（不压缩）：选中的图记入 SelectArrUtil 的原图 */
    public static void addPicWithSource(Context ctx) {
        SelectArrUtil.getInstance().clearImage();
        toImageList(ctx, AttachType.PICTURE.value(), 9, 0, REQUEST_PIC, true);
    }

    /** 选一张图按 cropType 裁剪，裁好的图在 getCropPath(cropType) */
    public static void addPicWithCrop(Context ctx, int cropType) {
        SelectArrUtil.getInstance().clearImage();
        toImageList(ctx, AttachType.PICTURE.value(), 1, cropType, REQUEST_PIC);
    }

    public static String getCropPath(int cropType) {
        return new File(SytevioApplication.getInstance().getCacheDir(), "crop_" + cropType + ".jpg").getAbsolutePath();
    }

    public static void addVideo(Context ctx, int size) {
        toImageList(ctx, AttachType.VIDEO.value(), size, 0, REQUEST_VIDEO);
    }

    public static void addVideo(Context ctx, PictureGridView pictrueView) {
        addVideo(ctx, 1);
    }

    /** 选中的视频加入九宫格 */
    public static void addVideoResult(Context ctx, Intent data, PictureGridView pictrueView) {
        if (data == null || data.getExtras() == null) {
            return;
        }
        String path = data.getExtras().getString("video_path");
        if (StrUtil.notEmptyOrNull(path)) {
            pictrueView.getAddedPaths().add(AttachType.VIDEO.value() + "=" + path);
            pictrueView.refresh();
        }
    }

    public static void addLocalFile(Context ctx) {
        paths.clear();
        toImageList(ctx, AttachType.FILE.value(), 9, 0, REQUEST_LOCAL_FILE);
    }

    /** 九宫格加本机文件 */
    public static void addFile(Context ctx, PictureGridView pictrueView) {
        addLocalFile(ctx);
    }

    public static void addMyFile(Context ctx) {
        toDocFile(ctx, DocumentFileType.MY.value());
    }

    public static void addCompanyFile(Context ctx) {
        toDocFile(ctx, DocumentFileType.COMPANY.value());
    }

    private static void toDocFile(Context ctx, int type) {
        paths.clear();
        Intent intent = new Intent(ctx, FileActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("key_is_select_file", true);
        intent.putExtra("bChooseMode", true);
        ((Activity) ctx).startActivityForResult(intent, REQUEST_DOC_FILE);
    }

    /**
     * 选择页返回后更新九宫格：图片换成本次所选，视频、文件追加
     */
    public static void onMediaResult(Context ctx, PictureGridView pictrueView, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || pictrueView == null) {
            return;
        }
        List<String> added = pictrueView.getAddedPaths();
        if (requestCode == REQUEST_PIC || requestCode == REQUEST_PICTURE_CONFIRM) {
            List<String> others = new ArrayList<String>();
            for (String path : added) {
                if (!isImagePath(path)) {
                    others.add(path);
                }
            }
            added.clear();
            for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
                added.add(SelectArrUtil.getInstance().getSelImg(i));
            }
            added.addAll(others);
            pictrueView.refresh();
        } else if (requestCode == REQUEST_VIDEO) {
            addVideoResult(ctx, data, pictrueView);
        } else if (requestCode == REQUEST_LOCAL_FILE) {
            for (String path : paths) {
                added.add(AttachType.FILE.value() + "=" + path);
            }
            paths.clear();
            pictrueView.refresh();
        } else if (requestCode == REQUEST_TAKE_PICTURE) {
            if (StrUtil.notEmptyOrNull(takePicturePath) && new File(takePicturePath).exists()) {
                added.add(takePicturePath);
                pictrueView.refresh();
            }
        }
    }

    /** 九宫格里是图片（不带 "类型=" 前缀） */
    public static boolean isImagePath(String path) {
        return StrUtil.notEmptyOrNull(path) && !path.startsWith(AttachType.VIDEO.value() + "=")
                && !path.startsWith(AttachType.FILE.value() + "=");
    }

    /** 九宫格里一项的类型与真实路径 */
    private static int pathType(String path) {
        if (path.startsWith(AttachType.VIDEO.value() + "=")) {
            return AttachType.VIDEO.value();
        }
        return path.startsWith(AttachType.FILE.value() + "=") ? AttachType.FILE.value() : AttachType.PICTURE.value();
    }

    private static String realPath(String path) {
        return isImagePath(path) ? path : path.substring(path.indexOf('=') + 1);
    }

    /**
     * 拍照：相机把照片写到临时文件，结果回到 10001
     */
    public static void takePicture(Context ctx) {
        File dir = ctx.getExternalFilesDir("photo");
        if (dir == null) {
            dir = ctx.getFilesDir();
        }
        dir.mkdirs();
        takePicturePath = new File(dir, StrUtil.getPhotoFileName()).getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, GlobalUtil.getUriFormFile(new File(takePicturePath)));
        ((Activity) ctx).startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    public static String getTakePicturePath() {
        return takePicturePath;
    }

    public static void takePictureResult(Context ctx) {
        takePictureResult(ctx, true, true);
    }

    /**
     * 拍照返回：照片加入已选图片，打开大图页确认（bCanDelete 可删除，bCanAdd 可继续拍），确认后回到 102
     */
    public static void takePictureResult(Context ctx, boolean bCanDelete, boolean bCanAdd) {
        if (StrUtil.isEmptyOrNull(takePicturePath) || !new File(takePicturePath).exists()) {
            return;
        }
        SelectArrUtil.getInstance().addImage(takePicturePath);
        Intent intent = new Intent(ctx, ImageListActivity.class);
        intent.putExtra("select_type", String.valueOf(AttachType.PICTURE.value()));
        intent.putExtra("select_size", "9");
        intent.putExtra("bPreview", true);
        intent.putExtra("bCanDelete", bCanDelete);
        intent.putExtra("bCanAdd", bCanAdd);
        ((Activity) ctx).startActivityForResult(intent, REQUEST_PICTURE_CONFIRM);
    }

    /** 头像等文件 key 换成可加载的地址 */
    public static String getImgRealUrl(String key) {
        return StrUtil.isEmptyOrNull(key) ? null : UserService.getBitmapUrl(key);
    }

    /** 九宫格里新加的图片、视频、文件转成附件（本地路径） */
    public static ArrayList<AttachmentData> picpathToAttach(PictureGridView pictrueView, Context ctx) {
        ArrayList<AttachmentData> list = new ArrayList<AttachmentData>();
        for (String path : pictrueView.getAddedPaths()) {
            AttachmentData data = new AttachmentData();
            File file = new File(realPath(path));
            data.setType(pathType(path));
            data.setName(file.getName());
            data.setFileSize(String.valueOf(file.length()));
            data.setLoaclUrl(file.getAbsolutePath());
            list.add(data);
        }
        return list;
    }

    /**
     * 九宫格里新加的文件挂到待发送任务 top 上（由调用方启动 AttachService 上传）
     */
    public static void saveSendFile(WaitSendData top, PictureGridView pictrueView, Context ctx) {
        saveFiles(top, pictrueView.getAddedPaths(), null);
    }

    public static void saveSendFile(WaitSendData top, List<String> paths, Context ctx) {
        saveFiles(top, paths, null);
    }

    /** 按参数名分组挂文件：上传完后各组文件 id 分别作为该参数发送 */
    public static void saveSendFile(WaitSendData top, Map<String, List<String>> filePathMap, Context ctx) {
        for (Map.Entry<String, List<String>> entry : filePathMap.entrySet()) {
            if (entry.getValue() != null) {
                saveFiles(top, entry.getValue(), entry.getKey());
            }
        }
    }

    private static void saveFiles(WaitSendData top, List<String> list, String name) {
        for (String path : list) {
            if (StrUtil.isEmptyOrNull(path)) {
                continue;
            }
            WaitUpFileData fileData = new WaitUpFileData(top.getgId(), realPath(path), pathType(path));
            fileData.setName(name);
            SytevioApplication.getInstance().getDbUtil().save(fileData, false);
        }
    }
}
