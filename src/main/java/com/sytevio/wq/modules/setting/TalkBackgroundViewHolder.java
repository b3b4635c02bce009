package com.sytevio.wq.modules.setting;

import android.view.View;
import android.widget.ImageView;

/**
 * 聊天背景格子：背景图和选中标记
 */
public class TalkBackgroundViewHolder {

    public ImageView ivImage;
    public View llSelected;
}
