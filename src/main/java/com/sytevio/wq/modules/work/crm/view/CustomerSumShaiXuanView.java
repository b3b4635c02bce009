/*
 * Builds an abstract full-screen popup for filtering customer summaries by a start date, an end
 * date and a chosen set of contacts. The constructor inflates the layout into an inner popup
 * window and wires every click handler; showPopSaixuan drops it below an anchor view. Contact
 * picking starts NoticeSelManActivity through the host activity with request code 1, so the pick
 * comes back to the host's onActivityResult, and setPartIn and isAllSel then refresh the contact
 * strip and the whole-company label. Confirming copies the dates into a new saixuanData, calls the
 * subclass's SureButtonClickListener and then dismisses the popup.
 */
package com.sytevio.wq.modules.work.crm.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.FixPopupWindow;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.view.HorizontalListView;
import com.sytevio.wq.modules.work.crm.data.CustomerSumSaixuanData;
import com.sytevio.wq.modules.work.notice.NoticeSelManActivity;

import java.util.List;

public abstract class CustomerSumShaiXuanView extends FixPopupWindow{
	

	private LayoutInflater mInflater;
	private SharedDetailTitleActivity ctx;
	/**
	 * Reset sets this back to null, and nothing in this class assigns it any other value.
	 */
	public String opId = null;
	HorizontalListView hsView;
	private TextView timeStart,timeEnd;
	/**
	 * These stay null until a date is picked and are nulled again on reset, so confirm may pass
	 * null dates into saixuanData.
	 */
	private Long start,end;
	
	private TextView tvReset,tvSure,selMan;
	private LinearLayout llSelMan;
	/**
	 * A new object replaces this on every confirm, so readers see only the dates from the latest
	 * confirm.
	 */
	public CustomerSumSaixuanData saixuanData = new CustomerSumSaixuanData();
	
	/**
	 * showPopSaixuan and the confirm handler act on this inner window, not on this object itself.
	 */
	private FixPopupWindow mPopupWindow;
	
	public CustomerSumShaiXuanView(SharedDetailTitleActivity Activity){
		super(Activity);
		ctx=Activity;
		mInflater = LayoutInflater.from(ctx);
		initDefaultView();
	}

	@SuppressLint("InflateParams") private void initDefaultView() {
		
		View popView = mInflater.inflate(R.layout.crm_customer_saixuan, null);
		// The window matches the parent in both directions, and the final true makes it focusable
		// so it takes input.
		mPopupWindow = new FixPopupWindow(popView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				true);
		
		tvSure = (TextView) popView.findViewById(R.id.tvSure);
		tvSure = (TextView) popView.findViewById(R.id.tvSure);
		tvReset = (TextView) popView.findViewById(R.id.tvReset);
		
		selMan = (TextView) popView.findViewById(R.id.selMan);
		llSelMan =  (LinearLayout) popView.findViewById(R.id.llSelMan);
		hsView = (HorizontalListView) popView.findViewById(R.id.hs_part_in);
		
		timeStart = (TextView) popView.findViewById(R.id.timeStart);
		timeEnd = (TextView) popView.findViewById(R.id.timeEnd);
		
		
		//选联系人点击
		llSelMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMan();
			}
		});

		// Tapping the contact strip opens the picker, the same as tapping the select-contact row.
		hsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMan();
			}
		});
		
		//开始时间点击
		timeStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog always opens at the current time, even after an earlier pick;
				// dateChanged stores the millisecond value and shows it as year-month-day.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					@Override
					public void dateChanged(Long date) {
						start = date;
						timeStart.setText(TimeUtils.getTimeYMD("" + String.valueOf(start)));
					}
				});
				eDateDialog.show();
			}
		});
		
		//结束时间点击
		timeEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
					@Override
					public void dateChanged(Long date) {
						// The end date is not checked against the start date, so an end before the
						// start is kept as picked.
						end = date;
						timeEnd.setText(TimeUtils.getTimeYMD("" + String.valueOf(end)));
					}
				});
				eDateDialog.show();
			}
		});
		
		//重置点击
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Reset restores the placeholder texts, clears both dates, opId and the shared
					// contact selection, then hides the whole-company label and rebuilds the strip
					// from the now-empty selection.
					timeStart.setText("开始时间");
					timeEnd.setText("结束时间");
					start = null;end = null;
					opId = null;
					ContactApplicationLogic.getInstance().setmAtData(null);
					isAllSel(false);
					setPartIn();
					// This view id is looked up on the host activity, not in the popup layout.
					ViewUtils.setTextView(ctx, R.id.tv_all_co, "选择");
				} catch (Exception e) {
				}
			}
		});
		
		//确定点击
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new object gets its dates before the abstract callback runs, so the subclass
				// sees the dates just chosen.
				saixuanData = new CustomerSumSaixuanData();
				saixuanData.setStartDate(start);
				saixuanData.setEndDate(end);
				SureButtonClickListener();
				mPopupWindow.dismiss();
			}
		});
		
	}

	/**选择查看人 */
	private void addMan() {
		Intent intent = new Intent(ctx,NoticeSelManActivity.class);	
		intent.putExtra("isShowWorker", false);
		// Request code 1 is sent through the host activity, so the host's onActivityResult, not
		// this popup, receives the selected contacts.
		ctx.startActivityForResult(intent, 1);
	}
	
	/**确定按钮的监听 */
	public abstract void SureButtonClickListener();
	
	/**
	 * 获取用逗号拼接的参数
	 */
	public StringBuffer getBufferParams(List<String> lists) {

		// Example: ["a","b","c"] gives "a,b,c", with no leading or trailing comma; if
		// StrUtil.listNotNull rejects the list, the buffer comes back empty.
		StringBuffer buffer = new StringBuffer();
		if (StrUtil.listNotNull(lists)) {
			for (String type : lists) {
				if (buffer.length() == 0) {
					buffer.append(type);
				} else {
					buffer.append(",").append(type);
				}
			}
		}
		return buffer;
	}
	
	/**展示筛选界面 */
	public void showPopSaixuan(View parent) {
		
		// A background drawable is set before showing, which lets the popup handle outside touches
		// on platform versions that need one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The window is shown just below the anchor, offset down by 9 dp converted to pixels.
		mPopupWindow.showAsDropDown(parent,0,CommonXUtil.dip2px(9));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		mPopupWindow.update();
	}
	
	public void setPartIn() {
		// Refills the horizontal contact strip for the current company id, and tapping any item in
		// it reopens the contact picker.
		ContactUtil.setPartIn(ctx, hsView, null,SytevioApplication.getgMCoId(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addMan();
			}
		});
	}

	/**是否显示全公司 */
	public void isAllSel(boolean isAll) {
		// True shows the whole-company label; false uses GONE, so the label takes up no layout
		// space.
		if (isAll) {
			selMan.setVisibility(View.VISIBLE);
			selMan.setText("全公司");
		} else {
			selMan.setVisibility(View.GONE);
		}
	}

}
