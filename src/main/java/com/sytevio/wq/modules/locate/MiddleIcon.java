package com.sytevio.wq.modules.locate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 盖在地图上的中心标记：在控件正中画一个点，w、h 记下中心在屏幕上的坐标（拖动地图时按此点取位置）
 */
public class MiddleIcon extends View {

    public static int w;
    public static int h;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MiddleIcon(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        w = width / 2;
        h = height / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getResources().getDisplayMetrics().density * 6, paint);
    }
}
