/*
 * Builds a row of tab titles bound to a ViewPager. setPager registers this view as the pager's
 * page listener and creates one title layout per adapter page, with thin dividers between them.
 * Tapping a title moves the pager, and page selection recolors the titles through setCurrentItem.
 * Pager events are passed on to an optional listener given to setOnPageChangeListener, because
 * this view occupies the pager's listener slot. setLineShow must be called before setPager to hide
 * underlines when the titles are built.
 */
package com.sytevio.wq.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;

import java.util.ArrayList;
import java.util.List;

public class TabViewIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private Context ctx;
	/**
	 * Container for titles and dividers, found after inflating tab_view_indicator into this view.
	 */
	private LinearLayout content;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	/**
	 * Entry i is the title layout for page i; setCurrentItem reads as many entries as the adapter
	 * reports.
	 */
	private List<LinearLayout> linearLayoutList;
	/**
	 * 创建时是否显示切换条
	 */
	private boolean isLineShow = true;

	public TabViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		init();
	}

	private void init() {
		LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (mInflater != null) {
			mInflater.inflate(R.layout.tab_view_indicator, this);
			content = (LinearLayout) findViewById(R.id.pager_indicator_container);
			linearLayoutList = new ArrayList<LinearLayout>();
		}
	}

	public void setPager(ViewPager pager, String[] title) {
		this.pager = pager;
		this.pager.setOnPageChangeListener(this);
		if (this.pager != null) {// 初始化指示器
			// title must hold at least as many entries as the adapter has pages.
			initIndictor(title);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Titles are recolored before the outside listener hears about the selection.
		setCurrentItem(position);
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageSelected(position);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageScrollStateChanged(state);
		}

	}

	/**
	 * The selected title and its underline take newui_blue; all other titles get black text and a
	 * white underline.
	 */
	private void setCurrentItem(int index) {
		if (pager != null && pager.getAdapter() != null) {
			int items = pager.getAdapter().getCount();
			for (int i = 0; i < items; i++) {
				LinearLayout v = linearLayoutList.get(i);
				TextView tx_title = (TextView) v.findViewById(R.id.textViewTitle);
				TextView tv_title_line = (TextView) v.findViewById(R.id.textViewLine);
				// Hides underlines here as well, so a false set after building takes effect on the
				// next selection.
				if (!isLineShow) {
					tv_title_line.setVisibility(View.GONE);
				}
				if (tx_title != null) {
					if (i == index) {
						tx_title.setTextColor(getResources().getColor(R.color.newui_blue));
						tv_title_line.setBackgroundColor(getResources().getColor(R.color.newui_blue));
					} else {
						tx_title.setTextColor(getResources().getColor(R.color.black));
						tv_title_line.setBackgroundColor(getResources().getColor(R.color.white));
					}
				}
			}
		}
	}

	public void initIndictor(String[] title) {

		if (pager != null && pager.getAdapter() != null) {

			content.removeAllViews();
			// Empties the list so that layouts from an earlier build are dropped and index i again
			// matches page i.
			linearLayoutList.removeAll(linearLayoutList);
			LayoutInflater inflater = LayoutInflater.from(ctx);
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				final LinearLayout layout1 = (LinearLayout) inflater.inflate(R.layout.view_reused_bottom_line, null);
				// The tag holds the page index that the click listener reads back.
				layout1.setTag(i);
				TextView textView = (TextView) layout1.findViewById(R.id.textViewTitle);
				TextView tv_title_line = (TextView) layout1.findViewById(R.id.textViewLine);
				if (!isLineShow) {
					tv_title_line.setVisibility(View.GONE);
				}
				textView.setText(title[i]);
				textView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Moving the pager triggers onPageSelected when the
												// page changes, and that recolors the titles.
												pager.setCurrentItem((Integer) layout1.getTag());
											}
										}
								);
				if (textView != null) {
					// The initial highlight follows whatever page the pager is showing at build
					// time.
					if (i == pager.getCurrentItem()) {
						textView.setTextColor(getResources().getColor(R.color.newui_blue));
						tv_title_line.setBackgroundColor(getResources().getColor(R.color.newui_blue));
					} else {
						textView.setTextColor(getResources().getColor(R.color.black));
						tv_title_line.setBackgroundColor(getResources().getColor(R.color.white));

					}
				}

				linearLayoutList.add(layout1);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Every title gets weight 1, so they share the row's width.
				params.weight = 1;

				// A divider goes before every title except the first, so n titles get n-1
				// dividers, each 1 px wide and padded 10 top and bottom through dip2px.
				if (i != 0) {
					View dview = inflater.inflate(R.layout.view_reuesd_bottom_h_dv, null);
					dview.setPadding(0, CommonXUtil.dip2px(10), 0, CommonXUtil.dip2px(10));
					LinearLayout.LayoutParams dparams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
					this.content.addView(dview, dparams);
				}

				this.content.addView(layout1, params);

			}

		}

	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
		onPageChangeListener = pageChangeListener;
	}

	/**
	 * false hides underlines on the next build or page selection; true does not bring back
	 * underlines that are already hidden.
	 */
	public void setLineShow(boolean isLineShow) {
		this.isLineShow = isLineShow;
	}
}
