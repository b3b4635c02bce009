/*
 * Draws an animated vertical bar chart of WorkBarData values, labels each bar beneath with its
 * description, and reports taps on bars to a listener. initBar stores the data and totals, then
 * after a delay starts a background thread that posts a message every 15 ms. On the handler's
 * thread, each message raises curY by 5 and invalidates the view until curY reaches maxY, then
 * clears display so the thread's loop stops. While display is set, onDraw clips each bar to curY;
 * after that it draws full heights. Taps pass through a GestureDetector to whichItemClick, which
 * recomputes the slot geometry that onDraw uses.
 */
package com.sytevio.wq.component.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.data.WorkBarData;
import com.sytevio.wq.data.global.ComponentContstants;

import java.util.ArrayList;

public class BarChart extends View {

	private int barHeigh;
	private boolean display = true;// 是否开始画
	/**
	 * Animated bar height in pixels, raised by 5 per handler message; a bar whose full height is
	 * below this is drawn at full height.
	 */
	private int curY = 0;
	/**
	 * Half the bar width, so bars are rectWidth * 2 = 20 px wide; the label's y offset also uses
	 * it.
	 */
	private int rectWidth = 10;
	private int startX = 0;
	private ArrayList<WorkBarData> workBarDatas;
	private int width;
	private Paint paintLine;
	private Paint paintText;
	private Paint paintHLine;
	private int max, sum;//最大值
	private int space;
	/**
	 * A 33 dp margin is subtracted from the screen width before it is split into equal slots, one
	 * per bar.
	 */
	private int mPadding = (int) (33 * DeviceUtil.getDeviceDensity());
	private OnBarItemClickLisener barItemClickLisener;
	private int maxY;
	private GestureDetector mGestureDetector = null;

	/**
	 * Bound to the looper of the thread that constructs the view, so invalidate() runs there; any
	 * message other than 1 ends the animation.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (1 == msg.what) {
				if (curY < maxY) {
					curY = curY + 5;
				} else {
					display = false;
				}
			} else {
				display = false;
			}
			invalidate();
		}
	};
	/**
	 * Started once by initBar. The loop ends when display turns false or the thread is
	 * interrupted; calling interrupt() in the catch restores the flag that sleep cleared, so the
	 * loop sees it.
	 */
	private Thread thread = new Thread() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public void run() {

			while (!Thread.currentThread().isInterrupted() && display) {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				try {
					Thread.sleep(15);
				} catch (InterruptedException e) {
					interrupt();
				}
			}
		}

	};

	public BarChart(Context context) {
		super(context);

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Slot width is derived from the full screen width, not from this view's measured width.
		width = dm.widthPixels;

		paintLine = new Paint();
		paintLine.setColor(getResources().getColor(R.color.white));
		paintLine.setStyle(Paint.Style.FILL);
		// 设置画笔的宽度
		paintLine.setStrokeWidth(4F);

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setColor(getResources().getColor(R.color.white));
		paintText.setTextSize(11 * DeviceUtil.getDeviceDensity());
		paintText.setTypeface(Typeface.DEFAULT);

		paintHLine = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintHLine.setColor(getResources().getColor(R.color.white));
		paintHLine.setTextSize(1);
		paintHLine.setTypeface(Typeface.DEFAULT);

		mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

			// Returning true claims the gesture; without it the detector would not receive the
			// later events and onSingleTapUp would never fire.
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int position = whichItemClick(e.getX(), e.getY());
				if (-1 != position && null != barItemClickLisener) {
					barItemClickLisener.onItemClick(position);
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
					float distanceX, float distanceY) {
				return false;
			}


			@Override
			public void onLongPress(MotionEvent e) {
				
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				return false;
			}
		});

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initBar(ArrayList<WorkBarData> workBarDatas, int barHeigh) {
		this.display = true;
		this.barHeigh =barHeigh;
		this.workBarDatas = workBarDatas;

		for (int i = 0; i < workBarDatas.size(); i++) {
			sum += workBarDatas.get(i).getValue();
			if (workBarDatas.get(i).getValue() > max) {
				max = workBarDatas.get(i).getValue();
			}
		}

		invalidate();
		// Until this delayed start runs, curY is 0, so the invalidate above draws every bar at
		// zero height.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				thread.start();
			}
		}, ComponentContstants.DELAY_TIME);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (StrUtil.listNotNull(workBarDatas)) {

			try {
				// Bars grow upward from y = maxY, which also serves as the baseline; the 50 px
				// below it hold the labels.
				maxY = barHeigh - 50;
				float perY = maxY * 1.0f / sum;
				// perY * maxValue reduces to maxY / max, so a bar's height is value * maxY / max;
				// with maxY 200 and values 10 and 40, the 40 bar reaches y = 0 and the 10 bar is
				// 50 high, with its top at y = 150.
				float maxValue = sum * 1.0f / max;
				space = (width - mPadding) / workBarDatas.size();
				startX = (int) (15 * DeviceUtil.getDeviceDensity());

				int initX = startX;
				int initY = maxY;

				for (int i = 0; i < workBarDatas.size(); i++) {

					// Each bar starts at 15 dp plus its index times space; startX is overwritten
					// here, which is why whichItemClick recomputes it.
					startX = space * i + initX;

					
					float retY = maxY - workBarDatas.get(i).getValue() * perY* maxValue;
					if (display) {
						// While animating, a bar stays at curY height until curY reaches its full
						// height maxY - retY, then it is drawn up to retY.
						if (curY < (maxY - retY)) {
							canvas.drawRect(startX, maxY - curY, startX+ rectWidth * 2, maxY, paintLine);
						} else {
							canvas.drawRect(startX, retY, startX + rectWidth* 2, maxY, paintLine);
						}
					} else {
						canvas.drawRect(startX, retY, startX + rectWidth * 2, maxY,paintLine);
					}
					
					String tmpText = workBarDatas.get(i).getDescribe();
					String preBlank = "";
					String endBlank = "";
					
					// 按显示长度补空格，使文字居中于柱形下方
					switch (BarChart.length(tmpText)) {
					case 1:
						preBlank = "    ";
						endBlank = "   ";
						break;
					case 2:
						preBlank = "   ";
						endBlank = "   ";
						break;
					case 3:
						preBlank = "   ";
						endBlank = "  ";
						break;
					case 4:
						preBlank = "  ";
						endBlank = "  ";
						break;
					case 5:
						preBlank = "  ";
						endBlank = " ";
						break;
					case 6:
						preBlank = " ";
						endBlank = " ";
						break;
					case 7:
						preBlank = " ";
						endBlank = "";
						break;

					default:
						break;
					}

					// For example, a label "AB" has length 2 and becomes three spaces, AB, three
					// spaces; a length of 8 or more gets no padding.
					tmpText = preBlank + tmpText + endBlank;
					
					// The label starts 18 dp left of the bar and sits 30 px plus 5 dp below the
					// baseline.
					canvas.drawText(tmpText,
							startX - 18*DeviceUtil.getDeviceDensity(), 
							initY + rectWidth * 3 + 5 * DeviceUtil.getDeviceDensity(), 
							paintText);
				}
				
				/******* draw the baseline ************************/
				
				canvas.drawLine(0f, initY, width, initY, paintHLine);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * 计算str长度
	 * 半角英文字符算一个字符,中文以及全角字符算两个字符
	 * 
	 * @param value
	 * @return length
	 */
	public static int length(String value) {
		int valueLength = 0;
		// Each character is tested as a one-character string; anything from U+0391 to U+FFE5
		// counts 2 and all others count 1, so "a" followed by one full-width character gives 3.
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2
		 其他的算一个字符 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		return null != mGestureDetector ? mGestureDetector.onTouchEvent(event)
				: true;
	}

	/**
	 * Item i spans x from startX + space*i to that plus rectWidth*2, matching the drawn bar; y is
	 * ignored. Returns -1 when there is no data or no hit.
	 */
	private int whichItemClick(float x, float y) {
		if(!StrUtil.listIsNull(workBarDatas))
		{
			space = (width - mPadding)/ workBarDatas.size();
			startX = (int) (15 * DeviceUtil.getDeviceDensity());
			for (int i = 0; i < workBarDatas.size(); i++) {
				float leftx = space*i + startX;
				float rightx = leftx + rectWidth * 2;
				// Slots run left to right, so once x lies left of a bar's start, no later bar can
				// match.
				if(x < leftx) break;
				if(leftx <= x && x <= rightx) return i;
			}
		}
		return -1;
	}
	
	public void setBarItemClickLisener(OnBarItemClickLisener barItemClickLisener)
	{
		this.barItemClickLisener = barItemClickLisener;
	}

	/**
	 * Receives the tapped bar's index in the list that was passed to initBar.
	 */
	public interface OnBarItemClickLisener
	{
		public void onItemClick(int position);
	}
}
