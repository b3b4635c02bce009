/*
 * Edits the list of options for one customer information item and switches the item between
 * enabled and disabled. The item arrives as the "customerInfo" extra, and status 1 means enabled.
 * infos and llUnUseInfo are parallel lists, so index i in one matches row i in the other. Adding,
 * deleting and saving rely on that match. A subclass loads the list (getList), uploads it
 * (postInfo) and uploads the status (postSwitch).
 */
package com.sytevio.wq.modules.work.crm;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerInfo;
import com.sytevio.wq.modules.work.crm.data.CustomerInfoItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonInfoSettingDetailsActivity extends SharedDetailTitleActivity {

	public CustomerInfo customerInfo;
	/**
	 * Decides whether rows and the new-option input can be edited, and whether add and delete do
	 * anything.
	 */
	public boolean bUse = true;

	public LinearLayout llUnUse;

	public LinearLayout llHead;
	public EditText etInputNew;
	public TextView btnStatus;
	public ImageView ivAdd;

	public ArrayList<LinearLayout> llUnUseInfo;

	public List<CustomerInfoItem> infos;

	public Context ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.crm_customer_info_setting_details);

		Bundle cData = getIntent().getExtras();
		if (cData != null) {
			customerInfo = (CustomerInfo) cData.getSerializable("customerInfo");
		}
		if (customerInfo != null) {
			bUse = customerInfo.getInfoStatus() == 1 ? true : false;
			if (StrUtil.notEmptyOrNull(customerInfo.getInfoName())) {
				// Only an enabled item gets the save button. No title is set when the name is
				// empty.
				if (bUse)
					sharedTitleView.initTopBanner(customerInfo.getInfoName(), "保存");
				else
					sharedTitleView.initTopBanner(customerInfo.getInfoName());
			}
			// getList runs before infos is reset to an empty list and before the views are looked
			// up, so anything it adds to infos synchronously is replaced.
			getList();
		}

		llUnUseInfo = new ArrayList<LinearLayout>();
		infos = new ArrayList<CustomerInfoItem>();

		llUnUse = (LinearLayout) findViewById(R.id.llUnUse);
		llHead = (LinearLayout) findViewById(R.id.llHead);
		ivAdd = (ImageView) findViewById(R.id.ivAdd);
		etInputNew = (EditText) findViewById(R.id.etInputNew);
		btnStatus = (TextView) findViewById(R.id.btnStatus);
		btnStatus.setOnClickListener(this);

		// Does nothing while disabled or when the trimmed input is blank. Otherwise it appends to
		// infos and to the rows together, keeping them aligned, and then clears the input.
		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bUse) {
					String text = etInputNew.getText().toString().trim();
					if (!StrUtil.notEmptyOrNull(text))
						return;

					if (infos == null) {
						infos = new ArrayList<CustomerInfoItem>();
					}

					infos.add(new CustomerInfoItem(text));
					initUnUseView(new CustomerInfoItem(text));

					etInputNew.setText("");
				}
			}

		});

		initBtnStatus();
	}

	protected abstract void getList();
	protected abstract void postInfo();
	protected  abstract  void postSwitch();

	/**
	 * Rebuilds every row from infos, for example after the status changes colour and editability.
	 */
	public void initDatas() {
		llUnUseInfo.clear();
		llUnUse.removeAllViews();

		if (StrUtil.listNotNull(infos))
			for (CustomerInfoItem info : infos) {
				initUnUseView(info);
			}

	}

	@TargetApi(11)
	private void initUnUseView(CustomerInfoItem info) {
		View llLinkView = LayoutInflater.from(ctx).inflate(
				R.layout.crm_customer_info_setting_details_cell, null);

		LinearLayout tmp = (LinearLayout) llLinkView.findViewById(R.id.llBase);

		ImageView ivDel = (ImageView) tmp.findViewById(R.id.ivDel);
		EditText etInput = (EditText) tmp.findViewById(R.id.etInput);
		etInput.setText(info.getInfoItemName());

		// Enabled rows are black, editable and fully opaque; disabled rows are grey, read-only,
		// and their delete icon is at alpha 0.6.
		if (bUse) {
			etInput.setTextColor(getResources().getColor(R.color.black));
			etInput.setEnabled(true);

			ivDel.setAlpha(1f);
		} else {
			etInput.setTextColor(getResources().getColor(R.color.grey));
			etInput.setEnabled(false);

			ivDel.setAlpha(0.6f);
		}

		// Delete clicks are routed to the activity's onClick, which finds the row by matching this
		// icon.
		ivDel.setOnClickListener(this);
		llUnUse.addView(tmp);
		llUnUseInfo.add(tmp);

	}

	@Override
	@TargetApi(11)
	public void onClick(View v) {
		super.onClick(v);
		if (bUse) {
			// Any ImageView click while enabled is checked against each row's delete icon. A match
			// removes index i from infos, from llUnUseInfo and from the layout, and clicks that
			// match nothing have no effect.
			if (v instanceof ImageView) {// 删除启用
				if (StrUtil.listNotNull(llUnUseInfo)) {
					for (int i = 0; i < llUnUseInfo.size(); i++) {
						LinearLayout tmp = llUnUseInfo.get(i);
						ImageView ivDel = (ImageView) tmp.findViewById(R.id.ivDel);
						if (ivDel != null)
							if (ivDel == v) {
								infos.remove(i);
								llUnUseInfo.remove(i);
								llUnUse.removeView(tmp);
								break;
							}
					}
				}
			}
		}

		// Save copies each row's untrimmed text back into infos by index, appends any pending
		// trimmed input as a new item, and then calls postInfo.
		if (v.getId() == R.id.topbanner_button_string_right) {// 更新新功能
			if (StrUtil.listNotNull(llUnUseInfo))
				for (int i = 0; i < llUnUseInfo.size(); i++) {
					LinearLayout tmp = llUnUseInfo.get(i);
					EditText etInput = (EditText) tmp.findViewById(R.id.etInput);
					String input = etInput.getText().toString();
					infos.get(i).setInfoItemName(input);
				}

			String text = etInputNew.getText().toString().trim();
			if (StrUtil.notEmptyOrNull(text)) {
				if (infos == null)
					infos = new ArrayList<CustomerInfoItem>();

				infos.add(new CustomerInfoItem(text));
			}

			postInfo();
		}

		// bUse is flipped before postSwitch so that the subclass sees the new state. The button
		// and rows are redrawn afterwards.
		if (v.getId() == R.id.btnStatus) {// 切换状态
			bUse = !bUse;
			postSwitch();

			initBtnStatus();
			initDatas();
		}

	}

	@TargetApi(11)
	private void initBtnStatus() {
		// A disabled item shows a blue "enable" button and a greyed, locked input. An enabled item
		// shows a danger-styled "disable" button and an active input.
		if (!bUse) {
			btnStatus.setBackgroundResource(R.drawable.common_btn_blue);
			btnStatus.setText("启用该信息项");

			etInputNew.setTextColor(getResources().getColor(R.color.grey));
			etInputNew.setEnabled(false);

			ivAdd.setAlpha(0.6f);
		}
		else {
			btnStatus.setBackgroundResource(R.drawable.util_com_alert_danger);
			btnStatus.setText("停用");

			etInputNew.setTextColor(getResources().getColor(R.color.black));
			etInputNew.setEnabled(true);

			ivAdd.setAlpha(1f);
		}
	}

}
