package com.sytevio.wq.component.sys;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 区分单击与长按的触摸监听。不吞掉事件（视图不可点时除外），所以文字里的链接照常响应。
 */
public abstract class EasyTouchListener implements View.OnTouchListener {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean bLongPressed;
    private float downX, downY;
    private final Runnable longPressRun = new Runnable() {
        @Override
        public void run() {
            bLongPressed = true;
            longPress();
        }
    };

    public abstract void longPress();

    public abstract void clickPress();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                bLongPressed = false;
                downX = event.getX();
                downY = event.getY();
                handler.postDelayed(longPressRun, ViewConfiguration.getLongPressTimeout());
                return !v.isClickable();
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    handler.removeCallbacks(longPressRun);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRun);
                if (!bLongPressed && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    clickPress();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressRun);
                break;
        }
        return false;
    }
}
