/*
 * Displays the lock borrow form: it inflates the layout, keeps references to its display fields,
 * and binds clicks on the customer, lock, remark and contact rows to this activity. The left title
 * button returns `RESULT_OK` to the caller and closes the screen, while the row click branches
 * currently do nothing.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

public class LockBorrowActivity extends SharedDetailTitleActivity {

	private TextView tvCustomer;
	private TextView tvLink;
	private LinearLayout llAddr;
	private TextView tvAddr;
	private TextView tvLock;
	private TextView tvNo;
	private TextView tvDate;
	private TextView tvMan;
	private TextView tvRemark;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.crm_lock_borrow);
		
		initViews();
		
	}

	private void initViews() {
		
		tvCustomer = (TextView) findViewById(R.id.tvCustomer);
		tvLink = (TextView) findViewById(R.id.tvLink);
		llAddr = (LinearLayout) findViewById(R.id.llAddr);
		tvAddr = (TextView) findViewById(R.id.tvAddr);
		tvLock = (TextView) findViewById(R.id.tvLock);
		tvNo = (TextView) findViewById(R.id.tvNo);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvMan = (TextView) findViewById(R.id.tvMan);
		tvRemark = (TextView)findViewById(R.id.tvRemark);
		
		// Binds the four row containers, which `onClickDo` then tells apart by view id.
		ViewUtils.bindClickListenerOnViews(this, this, 
				R.id.llCustomer, R.id.llLock, R.id.llRemark, R.id.llLink);
			
	}
	
	@Override
	protected void onClickDo(View v) {
		// Returns `RESULT_OK` with no data, and falls through to the id checks below before the
		// screen closes.
		if (v == sharedTitleView.getButtonLeft()) {
			setResult(RESULT_OK);
	        finish();
		}
		
		if(v.getId() == R.id.llCustomer){
			
		}else if(v.getId() == R.id.llLock){
			
		}else if(v.getId() == R.id.llRemark){
			
		}else if(v.getId() == R.id.llLink){
			
		}
		
	}
	
}
