/*
 * Shows a PowerMannageListFt list under a title bar titled "权限管理" with an add button. The right
 * button opens AddPowerManActivity with request code 502, and any other click routed here closes
 * the screen. Every activity result is passed on to the fragment.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.fragment.PowerMannageListFt;

public class PowerListActivity extends SharedDetailTitleActivity{
	
    private PowerMannageListFt mListFt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		
    	mListFt = new PowerMannageListFt();
    	// After recreation the fragment manager has already restored the fragment, so the
    	// reference is pointed at that instance rather than adding a second copy.
    	if (savedInstanceState != null) {
    		mListFt = (PowerMannageListFt) getSupportFragmentManager().findFragmentById(R.id.container);
    	} else {
    		getSupportFragmentManager().beginTransaction().add(R.id.container,mListFt).commit();
    	}
		
		sharedTitleView.initTopBanner("权限管理", R.drawable.title_btn_add);
	}
	
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if(v == sharedTitleView.getButtonRight()){
			startToActivityForResult(AddPowerManActivity.class,502);
		}else{
			this.finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mListFt.onActivityResult(requestCode, resultCode, data);
		
	}

}
