/*
 * Hosts a SaleListFt list fragment under the shared title bar and wires a SaleShaiXuanView whose
 * confirm button reloads that list from page 1. While the activity is alive it is registered on
 * EventBus, and a RefreshEvent of type 42 reloads the list after a short delay. Results from other
 * screens feed the view's fields: request 101 fills the chosen Customer, and request 106 fills the
 * chosen sales member. The right title button opens LockListActivity.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.modules.work.crm.ft.SaleListFt;
import com.sytevio.wq.modules.work.crm.view.SaleShaiXuanView;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleListActivity extends SharedDetailTitleActivity {
	
	private SharedDetailTitleActivity ctx;
	private SaleListFt saleListFt;
	public SaleShaiXuanView mShaiXuanView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ft);
		
		// On first creation a new fragment is added; after recreation the fragment manager has
		// already restored it, so it is looked up by container id instead of being added a second
		// time.
		if (savedInstanceState == null) {
			saleListFt = new SaleListFt();
			getSupportFragmentManager().beginTransaction().add(R.id.container, saleListFt).commit();
		} else {
			saleListFt = (SaleListFt) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		
		ctx = this;
		
		sharedTitleView.initTopBanner(
				ModuleUtil.initPlugName(WorkItemEnum.SALE.getKey()), R.drawable.icon_wdjms);
		
		// Confirming the filter resets the fragment to page 1 before getData, so the reload starts
		// from the first page.
		mShaiXuanView = new SaleShaiXuanView(ctx) {
			
			@Override
			public void SureButtonClickListener() {
				saleListFt.pageIndex = 1;
				saleListFt.getData();
			}
		};

		// Paired with unregister in onDestroy, so the bus stops delivering events to this activity
		// once it is destroyed.
		EventBus.getDefault().register(this);

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_right) {
			Intent intent = new Intent(ctx, LockListActivity.class);
			startActivity(intent);
			
		}
	}
	/**
	 * MAIN mode delivers on the main thread, so the Handler binds to the main looper. The reload
	 * runs DELAY_TIME_ES milliseconds later, only for type 42 and only if the fragment exists.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// 延迟一段时间后重新加载列表
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(event.type == 42){
					if (saleListFt != null) {
			 			saleListFt.pageIndex = 1;
			 			saleListFt.getData();
			 		}
				}
			}
		}, ComponentContstants.DELAY_TIME_ES);

	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Cancelled or failed results are ignored; only RESULT_OK is handled.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case 101:
				if (data!=null) {
					// The picked Customer arrives as the serializable extra "KEY_BASE_DATA". It is
					// stored even when null, but the label changes only for a non-empty name.
					mShaiXuanView.customer = (Customer) data.getExtras().getSerializable("KEY_BASE_DATA");
					if (mShaiXuanView.customer!=null&&StrUtil.notEmptyOrNull(mShaiXuanView.customer.getName()))  {
						mShaiXuanView.customerName.setText(mShaiXuanView.customer.getName());
					}
				}
				break;
			case 106:
				// The picked member id comes from ContactUtil rather than from the intent. Its
				// name is resolved within the current company id, and both the label and saler are
				// set only when a name is found.
				mShaiXuanView.salerId=ContactUtil.chooseOneReslut();
				if(!StrUtil.isEmptyOrNull(mShaiXuanView.salerId)){
					SelData selData= ContactUtil.getCMByMid(mShaiXuanView.salerId, SytevioApplication.getgMCoId());
                     if(selData!=null&&StrUtil.notEmptyOrNull(selData.getmName())){
                    	 String saleManStr=selData.getmName();
                    	 mShaiXuanView.saleMan.setText(saleManStr);
                    	 mShaiXuanView.saler=saleManStr;
                     }
				}
				break;
			
				
			}
		}
	}
}
