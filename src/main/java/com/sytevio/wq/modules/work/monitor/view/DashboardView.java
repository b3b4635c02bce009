package com.sytevio.wq.modules.work.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环境监测仪表盘: 270° 表盘按数值占 level2(报警值) 的比例画弧, 超过 level1(预警值) 变橙, 超过 level2 变红;
 * 中间显示数值, 下方显示标题与单位。
 */
public class DashboardView extends View {

    private Builder builder = new Builder();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Builder builder) {
        this.builder = builder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        float max = builder.level2 > 0 ? builder.level2 : 1;
        paint.setColor(builder.value > builder.level2 ? Color.RED
                : builder.value > builder.level1 ? Color.rgb(0xF7, 0x95, 0x11) : Color.rgb(0x2D, 0xB7, 0x6B));
        canvas.drawArc(oval, 135, 270 * Math.min(builder.value / max, 1f), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 6);
        canvas.drawText(String.valueOf(builder.value), size / 2, size / 2, paint);
        paint.setColor(Color.GRAY);
        paint.setTextSize(size / 10);
        canvas.drawText(builder.title, size / 2, size / 2 + size / 6, paint);
        canvas.drawText(builder.unit, size / 2, size / 2 + size / 6 + size / 9, paint);
    }

    public static class Builder {
        private String title = "";
        private String unit = "";
        private float level1;
        private float level2;
        private float value;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder unit(String unit) {
            this.unit = unit;
            return this;
        }

        public Builder level1(float level1) {
            this.level1 = level1;
            return this;
        }

        public Builder level2(float level2) {
            this.level2 = level2;
            return this;
        }

        public Builder value(float value) {
            this.value = value;
            return this;
        }
    }
}
