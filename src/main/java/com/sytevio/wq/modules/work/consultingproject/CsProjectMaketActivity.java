/*
 * Lets the user mark a consulting project as traded on a market, name that market, and return the
 * choice to the caller. The project arrives as the "basedata" extra. Its isMarket flag sets the
 * checkbox and its market text fills the name field. Taps are only wired up when
 * CsProjectHandle.canEdit allows it. In that case the title's right button sends "marketName" and
 * "marketIndex" back with RESULT_OK.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableRow;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.assist.CsProjectHandle;
import com.sytevio.wq.modules.work.consultingproject.data.detail.DetailData;

public class CsProjectMaketActivity extends SharedDetailTitleActivity{

	private CsProjectMaketActivity ctx;
	private TableRow trMarket;
	private CheckBox cbMarket;
	private DetailData csData;
	
	private EditText etMarketName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cs_project_madrket);
		initView();
		
	}
	
	private void initView() {
		ctx = this;
		csData = (DetailData) getIntent().getSerializableExtra("basedata");
	
		trMarket = (TableRow)findViewById(R.id.tr_market);
		cbMarket = (CheckBox)findViewById(R.id.cb_market);
		
		// Checking refills the name from the project's stored market and unchecking clears it, so
		// typed text is lost on each toggle. This listener uses etMarketName, which is only looked
		// up below. That is fine because the first setChecked call comes after that lookup, and
		// the two steps must stay in this order.
		cbMarket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked && csData != null && StrUtil.notEmptyOrNull(csData.getMarket())){
					etMarketName.setText(csData.getMarket());
				}else{
					etMarketName.setText("");
				}
			}
		});
		
		etMarketName = (EditText)findViewById(R.id.et_market_name);
		if(csData != null){
		    cbMarket.setChecked(csData.getIsMarket() == 1);
		}
		
		if(csData != null && StrUtil.notEmptyOrNull(csData.getMarket())){
			etMarketName.setText(csData.getMarket());
		}
		
		if (CsProjectHandle.canEdit(ctx, csData)) {
		    ViewUtils.bindClickListenerOnViews(this, trMarket, cbMarket);
			sharedTitleView.initTopBanner("交易市场", "完成");
		}else{
			sharedTitleView.initTopBanner("交易市场");
		}
		
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if(v == cbMarket || v == trMarket){
			// A row tap flips the box. A tap on the box has already toggled it, so setting the
			// same value again changes nothing and does not fire the listener a second time.
			cbMarket.setChecked(v == trMarket ? !cbMarket.isChecked() : cbMarket.isChecked());
			
		}else if(v == this.sharedTitleView.getButtonStringRight()){
			Intent intent = new Intent();
			// The name is blanked first so an unchecked result never carries a market name.
			if(!cbMarket.isChecked()){
				etMarketName.setText("");
			}
			intent.putExtra("marketName", etMarketName.getText().toString());
			// Checked maps to 1 and unchecked to 2.
			intent.putExtra("marketIndex", cbMarket.isChecked() ? 1 : 2);
			setResult(RESULT_OK, intent);
			this.finish();
		}
		
		
	}
	
	
	
}
