package com.sytevio.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 聊天图片：tag 为 "send"/"receive" 时裁成气泡形（圆角，发送在右侧、接收在左侧留出尖角位置）
 */
public class TalkMaskImage extends CommonImageView {

    private Path path = new Path();

    public TalkMaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object tag = getTag();
        if ("send".equals(tag) || "receive".equals(tag)) {
            float d = getResources().getDisplayMetrics().density;
            float arrow = 6 * d;
            boolean send = "send".equals(tag);
            RectF rect = new RectF(send ? 0 : arrow, 0, getWidth() - (send ? arrow : 0), getHeight());
            path.reset();
            path.addRoundRect(rect, 6 * d, 6 * d, Path.Direction.CW);
            float x = send ? getWidth() : 0;
            float edge = send ? getWidth() - arrow : arrow;
            path.moveTo(edge, 10 * d);
            path.lineTo(x, 14 * d);
            path.lineTo(edge, 18 * d);
            path.close();
            canvas.save();
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
