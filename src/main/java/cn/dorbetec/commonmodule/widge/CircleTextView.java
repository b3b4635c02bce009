/*
 * A TextView that paints a filled circle behind its text and can add a border ring. Fill color,
 * border color and border width come from styled attributes, and the fill has a default color
 * resource. The setters recolor the paints and trigger a redraw, and onDraw recomputes the circle
 * from the current size each time.
 */
package cn.dorbetec.commonmodule.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;

public class CircleTextView extends TextView{

    private Paint borderPaint;
    private float mBorderWidth;
    private Paint paint; //画笔
    private int mBackgroudColor; // 背景色
    private int mBorderColor; // 边框色
    private float mRadius;


    public CircleTextView(Context context) {
        this(context, null, 0);
    }

    public CircleTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute reads sit in try/finally so the TypedArray is recycled even if a read throws.
     */
    public CircleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        try {
            array = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.CircleTextViewStyle, 0, 0);
            mBackgroudColor = array.getColor(
                    R.styleable.CircleTextViewStyle_ctBackgroudColor,
                    context.getResources().getColor(R.color.color_a5cb5c));
            mBorderColor = array.getColor(
                    R.styleable.CircleTextViewStyle_ctBorderColor, 0);
            // A border width of 0 is the default, and with it onDraw draws no border circle.
            mBorderWidth = array.getDimension(R.styleable.CircleTextViewStyle_ctBorderWidth, 0);

        } finally {
            array.recycle();
        }
        initView();
    }

    @Override
    public void setBackgroundColor(int colorID) {
        paint.setColor(colorID);
        invalidate();
    }

    public void setBordercolor(int colorID){
        borderPaint.setColor(colorID);
        invalidate();
    }

    private void initView() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mBackgroudColor);
        paint.setAntiAlias(true);// 抗锯齿
        paint.setDither(true);// 防抖动

        borderPaint = new Paint();
        borderPaint.setColor(mBorderColor);
        borderPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Integer division on the smaller side, e.g. a 101x80 view gets radius 40 centred at (50,
        // 40).
        mRadius =  Math.min(getHeight(), getWidth()) / 2;


        // The border is drawn as a full circle, and the fill drawn over it is smaller by the
        // border width, leaving a ring; e.g. radius 40 and width 3 give a fill radius of 37.
        if(mBorderWidth > 0)
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, borderPaint);

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius - mBorderWidth, paint);
        // Called last so the text is drawn on top of both circles.
        super.onDraw(canvas);
    }
}
