package com.sytevio.wq.modules.video;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;

import java.io.File;

/**
 * 视频播放：basedata 是视频附件，本地有文件放本地的，否则在线播放
 */
public class VideoPlayActivity extends SharedDetailTitleActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AttachmentData data = (AttachmentData) getDataParam();
        sharedTitleView.initTopBanner(data == null ? "" : data.getName());
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        if (data == null) {
            return;
        }
        String local = data.getLoaclUrl();
        if (StrUtil.notEmptyOrNull(local) && new File(local).exists()) {
            videoView.setVideoURI(Uri.fromFile(new File(local)));
        } else if (StrUtil.notEmptyOrNull(data.getUrl())) {
            videoView.setVideoURI(Uri.parse(UserService.getDownloadUrl(data.getUrl())));
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        videoView.pause();
        super.onPause();
    }
}
