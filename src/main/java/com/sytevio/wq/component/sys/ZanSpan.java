package com.sytevio.wq.component.sys;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sytevio.wq.service.ZanCommonClickListen;

/**
 * 点赞、回复里可点的人名，点击交给 ZanCommonClickListen
 */
public class ZanSpan extends ClickableSpan {

    private final String mid;
    private final String coId;
    private final int type;
    private final ZanCommonClickListen listen;

    public ZanSpan(String mid, String coId, int type, ZanCommonClickListen listen) {
        this.mid = mid;
        this.coId = coId;
        this.type = type;
        this.listen = listen;
    }

    @Override
    public void onClick(View widget) {
        if (listen != null) {
            listen.onZanTextClick(mid, coId, null, type);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
