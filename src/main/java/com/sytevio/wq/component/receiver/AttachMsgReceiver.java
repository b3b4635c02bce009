package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 附件上传、下载进度广播，按 action 分给 uploadCountReceived / downloadCountReceived。
 */
public class AttachMsgReceiver extends BroadcastReceiver {

    public static final String ACTION_UPLOAD = "com.sytevio.wq.UploadCountService";
    public static final String ACTION_DOWNLOAD = "com.sytevio.wq.DownloadCountService";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_UPLOAD.equals(intent.getAction())) {
            uploadCountReceived(intent);
        } else if (ACTION_DOWNLOAD.equals(intent.getAction())) {
            downloadCountReceived(intent);
        }
    }

    /** extra "upload_data"：PercentData */
    public void uploadCountReceived(Intent intent) {
    }

    /** extra "download_id"、"download_percent"、"download_complete"、"download_file" */
    public void downloadCountReceived(Intent intent) {
    }
}
