package com.sytevio.wq.modules.work.monitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 视频播放画面, 由播放 SDK 绑定其 SurfaceHolder
 */
public class CustomSurfaceView extends SurfaceView {

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
