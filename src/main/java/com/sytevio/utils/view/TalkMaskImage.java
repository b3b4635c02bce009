package com.sytevio.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 聊天图片：tag 为 "send"/"receive" 时裁成气泡形（圆角，发送在右侧、接收在左侧留出尖角位置）
 */
public class TalkMaskImage extends CommonImageView {

    private static final Map<String, Bitmap> MASKED = new WeakHashMap<String, Bitmap>();
    private Path path = new Path();

    public TalkMaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 图片按气泡 mask 裁出 point 大小显示；key 为图片的缓存键（同图同 mask 在缓存未被回收前复用） */
    public void setMaskImage(Bitmap bitmap, int maskId, Point point, String key) {
        String cacheKey = key + "_" + maskId + "_" + point.x + "x" + point.y;
        Bitmap out = MASKED.get(cacheKey);
        if (out == null) {
            out = Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Drawable mask = getResources().getDrawable(maskId);
            mask.setBounds(0, 0, point.x, point.y);
            mask.draw(canvas);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, point.x, point.y), paint);
            MASKED.put(cacheKey, out);
        }
        setImageBitmap(out);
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
