/*
 * Draws its drawable through a BitmapShader into a rounded rectangle the size of the view, then
 * paints selected corners back as squares. The radius comes from the borderRadius attribute as an
 * absolute value, or stays 10 px. Each cornerX attribute set to true fills that corner's
 * radius-sized square with the same shader, so that corner appears square. The bitmap and shader
 * are rebuilt on every draw.
 */
package com.sytevio.wq.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.sytevio.wq.R;

public class RoundImageView extends AppCompatImageView {

  private Paint mPaint;
  /**
   * Stays 10 when the attribute is absent, because the attribute then reads as -1.
   */
  private int mBorderRadius = 10;
  private Matrix mMatrix;

  private BitmapShader mBitmapShader;

  private boolean cornerTopLeft;
  private boolean cornerTopRight;
  private boolean cornerBottomLeft;
  private boolean cornerBottomRight;
  /**
   * Raw attribute value, where -1 means not given.
   */
  private Integer borderRadius;

  public RoundImageView(Context context) {
    this(context, null);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mMatrix = new Matrix();
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setFilterBitmap(true);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);
    cornerTopLeft = typedArray.getBoolean(R.styleable.RoundImage_cornerTopLeft, false);
    cornerTopRight = typedArray.getBoolean(R.styleable.RoundImage_cornerTopRight, false);
    cornerBottomLeft = typedArray.getBoolean(R.styleable.RoundImage_cornerBottomLeft, false);
    cornerBottomRight = typedArray.getBoolean(R.styleable.RoundImage_cornerBottomRight, false);
    borderRadius = typedArray.getInteger(R.styleable.RoundImage_borderRadius, -1);
    // onDraw never calls super, so the image matrix from this scale type is not used; the shader
    // matrix alone places the bitmap.
    setScaleType(ScaleType.CENTER_CROP);
    if (null != borderRadius && borderRadius != -1) {
      // Negative values other than -1 are made positive, e.g. -8 gives 8.
      mBorderRadius = Math.abs(borderRadius);
    }
    typedArray.recycle();

  }

  @Override protected void onDraw(Canvas canvas) {
    if (null == getDrawable()) {
      return;
    }

    Bitmap bitmap = drawableToBitamp(getDrawable());

    mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    float scale = 1.0f;
    // Takes the larger of the width and height ratios so the bitmap covers the whole view. A
    // 200x100 bitmap in a 100x100 view gives max(0.5, 1.0) = 1.0, so the right half is cut off.
    // The scale is applied from the top-left, with no centering offset.
    if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
      scale =
          Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
    }

    mMatrix.setScale(scale, scale);
    mBitmapShader.setLocalMatrix(mMatrix);
    mPaint.setShader(mBitmapShader);

    RectF mRect = new RectF(0, 0, getWidth(), getHeight());
    // Rounds all four corners first; the flagged corners are squared off below.
    canvas.drawRoundRect(mRect, mBorderRadius, mBorderRadius, mPaint);

    // The square uses the same shader paint, so it fills the cut corner with the image.
    if (cornerTopLeft) {
      canvas.drawRect(0, 0, mBorderRadius, mBorderRadius, mPaint);
    }

    if (cornerTopRight) {
      canvas.drawRect(mRect.right - mBorderRadius, 0, mRect.right, mBorderRadius, mPaint);
    }

    if (cornerBottomLeft) {
      canvas.drawRect(0, mRect.bottom - mBorderRadius, mBorderRadius, mRect.bottom, mPaint);
    }

    if (cornerBottomRight) {
      canvas.drawRect(mRect.right - mBorderRadius, mRect.bottom - mBorderRadius, mRect.right,
          mRect.bottom, mPaint);
    }
  }

  /**
   * A BitmapDrawable's own bitmap is returned as is. Other drawables are rendered at their
   * intrinsic size, or at the view size when that size is 0 or less (e.g. a ColorDrawable, which
   * reports -1).
   */
  private Bitmap drawableToBitamp(Drawable drawable) {
    Bitmap bitmap;
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bd = (BitmapDrawable) drawable;
      bitmap = bd.getBitmap();
    } else {
      int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
      int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      drawable.setBounds(0, 0, w, h);
      drawable.draw(canvas);
    }
    return bitmap;
  }
}
