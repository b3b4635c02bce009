package com.sytevio.wq.modules.file.assist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.receiver.AttachMsgReceiver;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.modules.video.VideoPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件：静态方法处理附件点击（图片看大图，视频播放，其它文件已下载就打开，没下载就交 AttachService 下载，
 * 下载完成的本地推送里再调 downloadFinishDialog）；实例是一个附件列表（任务、项目、会议、客户的附件页），
 * 列表请求由 getParams 给出，长按由 itemLongClick 处理，上传、下载进度由两个广播接收器刷新。
 */
public class AttachUtils {

    protected SharedTitleActivity ctx;
    public ListView lvAttach;
    private View parent;
    private boolean needAdd = true;
    private List<AttachmentData> attachs = new ArrayList<AttachmentData>();
    private BaseAdapter adapter;
    private AttachMsgReceiver downReceive, uploadReceive;

    /** parent：列表所在的视图，为空时在界面里找 */
    public AttachUtils(SharedTitleActivity ctx, View parent) {
        this.ctx = ctx;
        this.parent = parent;
    }

    /** 附件列表的请求，page 为页码，itype_attach 为附件类型 */
    public ServiceParams getParams(Integer page, Integer itype_attach) {
        return null;
    }

    public boolean itemLongClick(AttachmentData ad, int idx) {
        return false;
    }

    public void setNeedAdd(boolean needAdd) {
        this.needAdd = needAdd;
    }

    public void initData() {
        lvAttach = (ListView) (parent != null ? parent.findViewById(R.id.lv_attach) : ctx.findViewById(R.id.lv_attach));
        adapter = new ArrayAdapter<AttachmentData>(ctx, android.R.layout.simple_list_item_1, attachs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parentView) {
                TextView tv = (TextView) super.getView(position, convertView, parentView);
                AttachmentData data = attachs.get(position);
                String percent = StrUtil.notEmptyOrNull(data.getPercentStr()) && !"100%".equals(data.getPercentStr())
                        ? "  " + data.getPercentStr() : "";
                tv.setText(data.getName() + percent);
                return tv;
            }
        };
        lvAttach.setAdapter(adapter);
        lvAttach.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p, View view, int position, long id) {
                attachClick(ctx, attachs.get(position), view);
            }
        });
        lvAttach.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p, View view, int position, long id) {
                return itemLongClick(attachs.get(position), position);
            }
        });
        downReceive = new AttachMsgReceiver() {
            @Override
            public void downloadCountReceived(Intent intent) {
                String url = intent.getStringExtra("download_id");
                for (AttachmentData data : attachs) {
                    if (url != null && url.equals(data.getUrl())) {
                        data.setPercentStr(intent.getStringExtra("download_percent"));
                        File file = (File) intent.getSerializableExtra("download_file");
                        if (intent.getBooleanExtra("download_complete", false) && file != null) {
                            data.setLoaclUrl(file.getAbsolutePath());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        };
        uploadReceive = new AttachMsgReceiver() {
            @Override
            public void uploadCountReceived(Intent intent) {
                getAttach(null, null);
            }
        };
        getAttach(null, null);
    }

    /** 取第 page 页（为空取第一页）的附件，第一页替换列表，其后追加 */
    public void getAttach(final Integer page, Integer itype_attach) {
        ServiceParams params = getParams(page == null ? 1 : page, itype_attach);
        if (params == null) {
            return;
        }
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<AttachmentData> list = result.getDataArray(AttachmentData.class);
                    if (page == null || page == 1) {
                        attachs.clear();
                    }
                    if (list != null) {
                        attachs.addAll(list);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 确认后删除第 idx 个附件（itype 为各自的删除请求，附件以 tfId 指定） */
    public void deleteConfirm(final int idx, final int itype, final String tfId) {
        new AlertDialog.Builder(ctx).setMessage("确定删除该附件?")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceParams params = new ServiceParams(itype);
                        params.put("tfId", tfId);
                        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
                            @Override
                            public void onResult(ResultEx result) {
                                if (result.isSuccess() && idx < attachs.size()) {
                                    attachs.remove(idx);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    public AttachMsgReceiver getDownReceive() {
        return downReceive;
    }

    public AttachMsgReceiver getUploadReceive() {
        return uploadReceive;
    }

    public static void attachClick(Context ctx, AttachmentData data, View view) {
        attachClick(ctx, data, true, view);
    }

    /**
     * @param canDown 可下载（企业文件有下载权限）
     */
    public static void attachClick(Context ctx, AttachmentData data, boolean canDown, View view) {
        if (data == null) {
            return;
        }
        String local = data.getLoaclUrl();
        if (StrUtil.isEmptyOrNull(local)) { // 按地址找下载记录（DownloadFileService 存的），不按文件名
            AttachmentData saved = SytevioApplication.getInstance().getDbUtil().findById(data.getUrl(), AttachmentData.class);
            local = saved == null ? null : saved.getLoaclUrl();
        }
        boolean bLocal = StrUtil.notEmptyOrNull(local) && new File(local).exists();
        if (data.getType() == AttachType.PICTURE.value()) {
            PictureUtil.viewPicture((Activity) ctx, bLocal ? "file://" + local : UserService.getBitmapUrl(data.getUrl()), view);
        } else if (data.getType() == AttachType.VIDEO.value()) {
            Intent intent = new Intent(ctx, VideoPlayActivity.class);
            intent.putExtra("basedata", data);
            ctx.startActivity(intent);
        } else if (bLocal) {
            openFile(ctx, local);
        } else if (!canDown) {
            L.toastShort("该文件没有下载权限！");
        } else {
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", data);
            ctx.startService(intent);
            L.toastShort("开始下载" + StrUtil.subStrDot(data.getName(), 20));
        }
    }

    /** 用本机应用打开文件 */
    public static void openFile(Context ctx, String path) {
        if (StrUtil.isEmptyOrNull(path) || !new File(path).exists()) {
            L.toastShort("文件不存在");
            return;
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(GlobalUtil.getUriFormFile(new File(path)), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.toastShort("没有可以打开此文件的应用");
        }
    }

    /** 下载完成：提示保存位置，可直接打开 */
    public static void downloadFinishDialog(final Context ctx, final File file, String name) {
        new AlertDialog.Builder(ctx).setTitle(name).setMessage("已下载到 " + file.getAbsolutePath())
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFile(ctx, file.getAbsolutePath());
                    }
                }).setNegativeButton("取消", null).show();
    }
}
