package com.sytevio.wq.component.sys;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 聊天里可点的红包文字
 */
public class HbSpan extends ClickableSpan {

    private final String envId;
    private final HbClickListen listen;

    public HbSpan(String envId, HbClickListen listen) {
        this.envId = envId;
        this.listen = listen;
    }

    @Override
    public void onClick(View widget) {
        listen.onhbClick(envId);
    }
}
