/*
 * Hosts EnterpriseInfoFt inside the shared detail-title layout under a fixed title. The fragment
 * is added only on first creation, so a restored activity does not stack a second copy. The
 * company id from getCoIdParam is exposed in the public enterpriseCoId field.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;

import cn.dorbetec.contactmodule.contact.ft.EnterpriseInfoFt;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class EnterpriseInfoActivity extends SharedDetailTitleActivity {
	
	public String enterpriseCoId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		sharedTitleView.initTopBanner("同事资料");
		if (savedInstanceState == null) {
			EnterpriseInfoFt enterpriseInfoFt = new EnterpriseInfoFt();
			getSupportFragmentManager().beginTransaction().add(R.id.container, enterpriseInfoFt).commit();
		}
		
		enterpriseCoId = this.getCoIdParam();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
