package com.sytevio.wq.component.utils;

import android.os.Handler;
import android.view.View;

/**
 * 在视图上区分单击与双击：300ms 内第二次点击为双击，否则到时回调单击。
 */
public class DoubleClickImp {

    private static final long DOUBLE_TIME = 300;

    public interface OnDoubleClickListener {
        void OnSingleClick(View v);

        void OnDoubleClick(View v);
    }

    public static void registerDoubleClickListener(View view, final OnDoubleClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private final Handler handler = new Handler();
            private boolean waiting;

            @Override
            public void onClick(final View v) {
                if (waiting) {
                    waiting = false;
                    handler.removeCallbacksAndMessages(null);
                    listener.OnDoubleClick(v);
                } else {
                    waiting = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waiting = false;
                            listener.OnSingleClick(v);
                        }
                    }, DOUBLE_TIME);
                }
            }
        });
    }
}
