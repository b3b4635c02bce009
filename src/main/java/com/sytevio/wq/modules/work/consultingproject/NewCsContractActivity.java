/*
 * Hosts NewCsContractFt as the whole contract-creation screen and passes isContractDetail=false to
 * it. Title-bar clicks are forwarded to the fragment: the right button publishes, the left button
 * calls backDo. Only RESULT_OK results are forwarded to it, and the shared contact selection is
 * cleared when the activity is destroyed.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.consultingproject.fragment.contract.NewCsContractFt;

public class NewCsContractActivity extends SharedDetailTitleActivity {

	private NewCsContractFt contractFt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_fragment);
		sharedTitleView.initTopBanner("新增合同" , "确定" );
		// After recreation the framework restores the existing fragment, so a new one is added
		// only when none is found in the container.
		contractFt = (NewCsContractFt) getSupportFragmentManager().findFragmentById(R.id.container);
		if (contractFt == null) {
			contractFt = new NewCsContractFt();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isContractDetail", false);
			contractFt.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, contractFt).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			contractFt.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the selection data that the contact pickers shared, so it does not carry over
		// into the next screen that uses it.
		ContactApplicationLogic.getInstance().setmAtData(null);
	}
	
	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			contractFt.publishContractToNet();
		} else if (v == sharedTitleView.getButtonLeft()) {
			contractFt.backDo();
		}
	}

}
