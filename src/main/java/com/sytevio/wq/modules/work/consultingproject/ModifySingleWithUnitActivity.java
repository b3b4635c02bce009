/*
 * Edits one value with a unit picked from a popup list and returns both to the caller. The title,
 * initial number, initial unit index and the list of UnitData arrive as intent extras. The entry
 * matching the index fills the unit label and each entry becomes a popup item. Save returns the
 * trimmed number with the chosen unit text and index.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.modules.work.consultingproject.data.detail.UnitData;

import java.util.ArrayList;

/**
 * Description 单行编辑(带pop选择列表)
 */
public class ModifySingleWithUnitActivity extends SharedDetailTitleActivity {

	private EditText etUnit;
	private TextView tvUnit;
	private TextView tvLine;

	private String title, number, backUnit;
	/**
	 * backUnit and backIndex hold the unit to return; they start from the entry matching the
	 * incoming index and change on each popup pick.
	 */
	private int index, backIndex;

	private ModifySingleWithUnitActivity ctx;

	private TitlePopup titlePopup = null;
	private ArrayList<UnitData> mUnitDatas = new ArrayList<UnitData>();
	private UnitData mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.util_edit_single_with_unit);
		initData();
		initView();
	}

	private void initData() {
		title = getIntent().getStringExtra("ACTIVITY_TOP_TITLE");
		number = getIntent().getStringExtra("MONEY_OR_DISTANCE_NUMBER");
		// Defaults to 1 when the caller passes no index.
		index = getIntent().getIntExtra("CONTENT_UNIT", 1);
		mUnitDatas = getIntent().getParcelableArrayListExtra("UNIT_DATA");
		mData = getInitData(mUnitDatas, index);
	}

	/**
	 * Linear search that returns the first entry whose index equals the requested one, or null
	 * when none matches or listIsNull is true.
	 */
	public UnitData getInitData(ArrayList<UnitData> mUnitDatas, int index) {
		if (!StrUtil.listIsNull(mUnitDatas)) {
			for (UnitData mData : mUnitDatas) {
				if (mData.getIndex() == index) {
					return mData;
				}
			}
		}
		return null;
	}

	private void initView() {
		ctx = this;
		sharedTitleView.initTopBanner(title, getString(R.string.title_button_save));
		etUnit = (EditText) findViewById(R.id.et_unit);
		tvUnit = (TextView) findViewById(R.id.tv_unit);
		tvLine = (TextView)findViewById(R.id.tv_line);

		tvUnit.setOnClickListener(this);

		etUnit.setText(number);

		// With no match, backUnit stays null and backIndex 0 until the user picks a unit, and save
		// returns those values as they are.
		if (mData != null) {
			tvUnit.setText(mData.getUnit());
			backUnit = mData.getUnit();
			backIndex = mData.getIndex();
		}
		titlePopup = new TitlePopup(ctx, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		initTilePopData(mUnitDatas);
	}


	public void initTilePopData(ArrayList<UnitData> mUnitDatas) {
		if (!StrUtil.listIsNull(mUnitDatas)) {
			for (UnitData data : mUnitDatas) {
				// Each item's id is the unit's index and its title the unit text; the click
				// listener reads both back into backIndex and backUnit.
				titlePopup.addAction(new TitleItem(ctx, data.getIndex(), data.getUnit(), null));
			}
			titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				@Override
				public void onItemClick(TitleItem item, int position) {
					backIndex = item.id;
					backUnit = (String) item.mTitle;
					tvUnit.setText(backUnit);
				}
			});
		}
	}


	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			// Only the number is checked; the unit may still be unset when saving.
			if (StrUtil.isEmptyOrNull(etUnit.getText().toString().trim())) {
				L.toastShort(title + "不能为空！");
			} else {
				Intent intent = new Intent();
				intent.putExtra("MONEY_OR_DISTANCE_NUMBER", etUnit.getText().toString().trim());
				intent.putExtra("CONTENT_UNIT", backUnit);
				intent.putExtra("CONTENT_UNIT_INDEX", backIndex);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (v == tvUnit) {
			titlePopup.show(tvLine);
		}
	}

}
