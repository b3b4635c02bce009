/*
 * Shows the machines behind one in-use equipment figure. It reads a MachineDetailsInfo from the
 * intent extras, puts its title in the banner and its content in a text view, and sets up a
 * four-column grid adapter. It then asks the server for the USING_EQUIP_NUM list, filtered by the
 * info's project id and type. The response replaces the grid items, and tapping a cell opens
 * MachineAddActivity in edit mode for that machine. getData must run after the adapter exists,
 * because its callback writes into that adapter.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.MachineDetailsInfo;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineAddActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;

import java.util.ArrayList;
import java.util.List;

public class MachineOnlineDetailsActivity extends SharedDetailTitleActivity {

	/**
	 * This activity itself, used by the adapter and by the click listeners as the Context for
	 * resources and Intents.
	 */
	private SharedDetailTitleActivity ctx;
	private ScrollerGridView mGridView;
	public FastAdapter<MachineData> adapterMachine;
	/**
	 * Starts empty and is replaced wholesale by each server result, not appended to.
	 */
	public List<MachineData> machineDatas = new ArrayList<MachineData>();
	private MachineDetailsInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.using_equip_tital_info_activity);
		ctx = this;

		if (null != this.getIntent().getExtras()) {
			this.info = (MachineDetailsInfo) getIntent().getExtras()
					.getSerializable("MachineDetailsInfo");
			// If the extras carry no MachineDetailsInfo, onCreate stops here: no title, text or
			// grid is set up and no request is sent.
			if (null == this.info)
				return;
		}

		// The banner text is set only when the title is non-empty.
		if (StrUtil.notEmptyOrNull(info.getTitle()))
			sharedTitleView.initTopBanner(info.getTitle());

		TextView mTextView = (TextView) findViewById(R.id.mTextView);
		// The content text is shown only when non-empty; GONE removes its space from the layout
		// otherwise.
		if (StrUtil.notEmptyOrNull(info.getContent())) {
			mTextView.setVisibility(View.VISIBLE);
			mTextView.setText(info.getContent());
		} else
			mTextView.setVisibility(View.GONE);

		mGridView = (ScrollerGridView) findViewById(R.id.mGridView);
		mGridView.setNumColumns(4);
		adapterMachine = new FastAdapter<MachineData>(ctx,R.layout.mm_itemmachine) {
			@Override
			public void bindingData(BaseAdapterHelper helper,final MachineData item, int position) {
				TextView tvTitle = helper.getView(R.id.tvTitle);
				LinearLayout llMachine = helper.getView(R.id.llMachine);

				// The label is the machine number followed by "#", so number "3" shows "3#"; an
				// empty number hides the label.
				if (StrUtil.notEmptyOrNull(item.getNumber())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getNumber() + "#");
				} else {
					tvTitle.setVisibility(View.GONE);
				}
			
				// The colour and circle background are applied on every bind, whether or not the
				// label is visible.
				tvTitle.setTextColor(ctx.getResources().getColor(R.color.main_color));
				tvTitle.setBackgroundResource(R.drawable.ico_circle_gray);

				// The listener captures this cell's final item, so each cell opens its own
				// machineId, with isEdit set to true.
				llMachine.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ctx, MachineAddActivity.class);
						intent.putExtra("machineId", item.getMachineId());
						intent.putExtra("isEdit", true);
						startActivity(intent);
					}
				});
			}
		};
		mGridView.setAdapter(adapterMachine);
		// Called last because the callback needs adapterMachine and info to be set already.
		getData();
	}

	private void getData() {
		ServiceParams params = new ServiceParams(
				ConstructionRequestType.USING_EQUIP_NUM.order());
		// pjId and type are added only when non-empty, so an empty value is left out of the
		// request rather than sent.
		if (StrUtil.notEmptyOrNull(info.getPjId())) {
			params.put("pjId", info.getPjId());
		}
		if (StrUtil.notEmptyOrNull(info.getType())) {
			params.put("type", info.getType());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Parses the response data array as MachineData, then hands the new list to the
				// adapter so the grid redraws.
				machineDatas = result.getDataArray(MachineData.class);
				adapterMachine.setItems(machineDatas);
			}
		});
	}
}
