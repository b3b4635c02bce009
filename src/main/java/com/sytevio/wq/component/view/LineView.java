/*
 * Draws a line chart of LineItem values with a gradient-filled area under the line, and reports
 * which column a tap lands in. Each onDraw with items set first calls initView, which re-reads the
 * view size, margins, paint and gesture detector. It then calls drawGraphAxis, drawXValue,
 * drawYValue and drawPoint in that order. drawXValue fills xPoints, drawYValue turns the values
 * into points using xPoints, and drawPoint and whichItemClick read points. Columns are one seventh
 * of the width less three margins apart, so about seven items fit across. The shared paint field
 * is restyled by each step before use.
 */
package com.sytevio.wq.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.ArrayList;

/**
 * 折线图
 */
public class LineView extends View {

    private static final String AXIS_LINE_COLOR = "#D8E4E0";// 坐标轴颜色
    private static final int AXIS_LINE_WIDTH = 1;// 坐标轴宽度
    private static final String GRAPH_LINE_COLOR = "#16C096";// 折线颜色
    private static final int GRAPH_LINE_WIDTH = 5;// 折线宽度
    private static final int X_VALUE_TEXTSIZE = 12;// 横轴文本文字大小
    private static final String POINT_COLOR = "#737373";// 测量点数据颜色
    private static final int POINT_RADIUS = 6;// 测量点半径
    private static final int POINT_TEXT_OFFSET = 10;// 测量点数据偏移量
    /**
     * The data range divided by this is added above max and taken off below min, so with 2 the
     * plotted span is twice the data range: values 10..30 give range 20 and a span of 0..40.
     */
    private static final float COPYS = 2f; // 数据区间上下扩展的除数

    private static final int HOS_MARGIN = 8;// 左边距
    private static final int VER_MARGIN = 25;// 上下边距
    /**
     * While null, onDraw draws nothing and no gesture detector exists.
     */
    private ArrayList<LineItem> items = null;// 折线点数据
    /**
     * Rebuilt by drawXValue on every draw and read by drawYValue, so the x pass must run first.
     */
    private ArrayList<Integer> xPoints;// 折线点在横轴上的位置
    /**
     * Copied from getHeight/getWidth in initView at draw time, so they stay 0 until the first draw
     * with items.
     */
    private int height = 0;
    private int width = 0;
    /**
     * Null until drawYValue has run; index i matches items index i.
     */
    private Point[] points;
    private Paint paint;
    private Drawable mDrawableDot;
    private Context context;
    /**
     * Margins in pixels, from the constants passed through CommonXUtil.dip2px on each initView.
     */
    private int hosMargin;
    private int verMargin;
    private OnLinePointItemClickLisener linePointItemClickLisener;

    /**
     * 创建手势检测器
     */
    private GestureDetector mGestureDetector = null;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Runs on every onDraw, so size and margins follow the current layout, but the paint and
     * detector are rebuilt each frame.
     */
    private void initView() {
        mDrawableDot = getResources().getDrawable(R.drawable.circle);
        height = getHeight();
        width = getWidth();
        hosMargin = CommonXUtil.dip2px(HOS_MARGIN);
        verMargin = CommonXUtil.dip2px(VER_MARGIN);
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            // Returning true from onDown keeps the gesture with the detector so that onSingleTapUp
            // is later reported.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // whichItemClick returns -1 for a tap outside every column, and no callback is
                // made then.
                int item = whichItemClick(e.getX(), e.getY());
                if (item != -1 && LineView.this.linePointItemClickLisener != null) {

                    LineView.this.linePointItemClickLisener.onItemClick(item);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return false;
            }
        });
    }

    public ArrayList<LineItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<LineItem> items) {
        this.items = items;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != items) {
            initView();
            drawGraphAxis(canvas);
            drawXValue(canvas);
            drawYValue(canvas);
            drawPoint(canvas);
        }
    }

    /**
     * 绘制测量点数据
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        // A separate stroke paint is used for the ticks, so the shared paint can stay in fill mode
        // for the dots and text.
        Paint paintXKedu = new Paint();// 画笔
        paintXKedu.setColor(Color.parseColor(AXIS_LINE_COLOR));// 设置颜色;
        paintXKedu.setStrokeWidth(CommonXUtil.dip2px(AXIS_LINE_WIDTH));// 选择你喜欢的粗细
        paintXKedu.setStyle(Paint.Style.STROKE);// 空心
        paint.setStyle(Paint.Style.FILL);// 实心

        int yOffset = CommonXUtil.dip2px(POINT_TEXT_OFFSET);

        // 在原点处画刻度和圆点
        int verUpMargin = height - hosMargin - verMargin;
        // Each tick starts at the x-axis height used by drawGraphAxis and runs 10 px below it.
        canvas.drawLine(points[0].x - 1, verUpMargin, points[0].x - 1, verUpMargin + 10, paintXKedu);
        // The dot bitmap is re-rendered from the drawable for every point and drawn with its
        // top-left 8 px up and left of the point.
        canvas.drawBitmap(drawableToBitamp(mDrawableDot, CommonXUtil.dip2px(5), CommonXUtil.dip2px(5)),
                points[0].x - 8, points[0].y - 8, paint);
        // Starts at 1 because point 0 already got its tick and dot above and gets no value label.
        for (int i = 1; i < points.length; i++) {

            paint.setColor(Color.parseColor(POINT_COLOR));// 设置颜色
            paint.setTextSize(CommonXUtil.dip2px(9));// 设置字体大小
            canvas.drawBitmap(drawableToBitamp(mDrawableDot, CommonXUtil.dip2px(5), CommonXUtil.dip2px(5)),
                    points[i].x - 8, points[i].y - 8, paint);
            // "%.0f" rounds to a whole number, e.g. 12.6 becomes "13".
            String per = String.format("%.0f", items.get(i).getyValue());
            // The label is centered on the point because drawXValue left the shared paint at
            // Align.CENTER, and it sits yOffset above the point.
            canvas.drawText(per, points[i].x, points[i].y - yOffset, paint);// 画数据
            canvas.drawLine(points[i].x, verUpMargin, points[i].x, verUpMargin + 10, paintXKedu);

            canvas.drawText(per, points[i].x, points[i].y - yOffset, paint);// 画数据

        }
    }

    /**
     * Before the first draw with items there is no detector, and touches are still consumed by
     * returning true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件传递给手势检测器。
        return null != mGestureDetector ? mGestureDetector.onTouchEvent(event) : true;
    }

    /**
     * 判断当前被点击的是哪一个条目
     * @param x
     * @param y
     * @return item id, -1 is none
     */
    private int whichItemClick(float x, float y) {
        if (points.length != 0) {
            // Uses the same spacing as drawXValue. Column i spans i*period+hosMargin to
            // (i+1)*period-hosMargin. With width 740 and hosMargin 20, period is (740-60)/7=97 and
            // column 1 spans 117..174. A tap at x=180 lies in the gap and gives -1.
            int period = (width - hosMargin * 3) / 7;
            int startX = hosMargin;
            // 确定X
            for (int i = 0; i < points.length; i++) {

                float leftx = i * period + startX;
                float rightx = (i + 1) * period - startX;
                // Columns lie further right as i grows, so once x is left of a column no later one
                // can match.
                if (x < leftx) {
                    break;
                }
                if (leftx <= x && x <= rightx) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Draws the drawable into a new bitmap of the given size, using ARGB_8888 to keep alpha unless
     * the drawable reports itself opaque, in which case RGB_565 is used.
     */
    private Bitmap drawableToBitamp(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 绘制渐变图形
     * @param canvas
     */
    private void drawYValue(Canvas canvas) {
        // Needs at least one item: an empty list makes get(0) throw IndexOutOfBoundsException.
        float max = items.get(0).getyValue();
        float min = items.get(0).getyValue();
        for (LineItem l : items) {
            float d = l.getyValue();
            if (d > max) {
                max = d;
            }
            if (d < min) {
                min = d;
            }
        }
        float range = 0;
        // If every value is equal, the range falls back to 2, so the span becomes value±1 (all 5
        // gives 4..6) and max-min in getAllPoints is never 0.
        if (max - min > 0) {
            range = max - min;
        }
        else {
            range = 2f; // 默认区间值
        }
        max = max + range / COPYS;
        min = min - range / COPYS;

        // The drawing height is height-2*verMargin-hosMargin and the top offset is verMargin, so
        // the bottom of the point area, height+y, equals the x-axis line at
        // height-hosMargin-verMargin.
        points = getAllPoints(xPoints, max, min, height - verMargin * 2 - hosMargin, verMargin);

        // 画折线
        paint.setStrokeWidth(GRAPH_LINE_WIDTH);// 设置画笔的线条粗细
        paint.setColor(Color.parseColor(GRAPH_LINE_COLOR));// 设置颜色
        paint.setStyle(Paint.Style.STROKE);// 空心
        Path mPath = new Path();
        // 路径从横轴起点开始
        int verUpMargin = height - hosMargin - verMargin;
        // The polygon starts at the axis origin, passes through every point, drops to the axis
        // under the last point and closes, which outlines the area under the line.
        mPath.moveTo(hosMargin, verUpMargin);
        mPath.lineTo(points[0].x, points[0].y);
        for (int i = 0; i < points.length - 1; i++) {
            // The visible line is drawn segment by segment with the stroke paint, while the path
            // is used only for the filled area.
            canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, paint);
            mPath.lineTo(points[i + 1].x, points[i + 1].y);
        }
        mPath.lineTo(points[points.length - 1].x, verUpMargin);
        mPath.close();// 使这些点构成封闭的多边形
        paint.setColor(0xFFFF0000);
        ShapeDrawable mShapeDrawable = new ShapeDrawable(new PathShape(mPath, hosMargin, CommonXUtil.dip2px(260)));
        // The vertical gradient runs from the top of the view to its full height between two color
        // resources, and CLAMP holds the end colors beyond it.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, new int[] {
                getResources().getColor(R.color.line_color1), getResources().getColor(R.color.line_color2) }, null,
                Shader.TileMode.CLAMP);
        mShapeDrawable.getPaint().setShader(linearGradient);
        // The path is filled with the ShapeDrawable's paint, which carries the gradient; the
        // ShapeDrawable itself is never drawn.
        canvas.drawPath(mPath, mShapeDrawable.getPaint());// 画轨迹
    }

    /**
     * 计算出所有点的坐标
     * @param xPoints
     * @param max
     * @param min
     * @return
     */
    private Point[] getAllPoints(ArrayList<Integer> xPoints, float max, float min, int height, int y) {
        // y = top + height - (v-min)*height/(max-min). With height 200, top 50, min 0, max 40 and
        // v 10: 50+200-50 = 200. xPoints must hold at least items.size() entries.
        Point[] points = new Point[items.size()];
        for (int i = 0; i < items.size(); i++) {
            int yRealHeight = (int) (height + y - (items.get(i).getyValue() - min) * height / (max - min));
            // A value of exactly 0 is pinned to the bottom edge even when min is below 0.
            if (items.get(i).getyValue() == 0.0f) {
                yRealHeight = height + y;
            }

            points[i] = new Point(xPoints.get(i), yRealHeight);

        }
        return points;

    }

    /**
     * 绘制横轴项目
     * @param canvas
     */
    private void drawXValue(Canvas canvas) {
        // A stroke width of 0 draws hairlines, and the CENTER alignment set here is reused by
        // drawPoint for its value labels.
        paint.setStrokeWidth(0);// 设置画笔的线条粗细
        paint.setTextSize(CommonXUtil.dip2px(X_VALUE_TEXTSIZE));// 设置字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        int period = (width - hosMargin * 3) / 7;
        int startX = hosMargin;
        xPoints = new ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {
            // The column's left edge is stored as the point x, while its label is drawn 16 px to
            // the right.
            xPoints.add(startX);
            // Labels sit on a baseline hosMargin above the bottom, below the axis ticks.
            int verUpMargin = height - hosMargin;
            paint.setTextSize(CommonXUtil.dip2px(10));// 设置字体大小
            canvas.drawText(items.get(i).getxValue(), startX + 16, verUpMargin, paint);// 画横坐标刻度值
            startX += period;
        }
    }

    /**
     * 绘制坐标轴
     * @param canvas
     */
    private void drawGraphAxis(Canvas canvas) {
        // 绘制坐标轴
        paint.setColor(Color.parseColor(AXIS_LINE_COLOR));// 设置颜色
        paint.setStrokeWidth(CommonXUtil.dip2px(AXIS_LINE_WIDTH));// 选择你喜欢的粗细
        paint.setStyle(Paint.Style.STROKE);// 空心

        int verUpMargin = height - hosMargin - verMargin;
        // The x-axis runs from hosMargin to width-2*hosMargin at the same height drawYValue uses
        // as the fill's base.
        canvas.drawLine(hosMargin, verUpMargin, width - hosMargin * 2, verUpMargin, paint);// 画横轴
        canvas.drawLine(hosMargin, hosMargin + 20, hosMargin, verUpMargin, paint);// 画纵轴
        paint.setColor(getResources().getColor(R.color.worker_gray));// 设置颜色
        paint.setStrokeWidth(0);// 设置画笔的线条粗细
        paint.setTextSize(CommonXUtil.dip2px(8));// 设置字体大小
        paint.setTextAlign(Paint.Align.CENTER);
        // The axis title is centered at x = 3 margins with its baseline 20 px from the top.
        canvas.drawText("人数（个）", hosMargin * 3, 20, paint);// 画纵轴名称
    }

    /**
     * The listener receives the column index from whichItemClick, which matches the items index.
     */
    public void setLinePointItemClickLisener(OnLinePointItemClickLisener linePointItemClickLisener) {
        this.linePointItemClickLisener = linePointItemClickLisener;
    }

    /***
     * 事件监听
     *
     */
    public interface OnLinePointItemClickLisener {

        void onItemClick(int position);
    }
}
