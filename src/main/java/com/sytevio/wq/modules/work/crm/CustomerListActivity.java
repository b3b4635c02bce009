/*
 * Hosts a customer list fragment under a shared title bar, in one of two modes chosen from the
 * launching intent. In picker mode it returns a newly created Customer to its caller. In browse
 * mode it shows an add menu, plus a manage link for super admins. onCreate picks the mode, onClick
 * opens the add popup whose items launch the creation and import screens, and onActivityResult
 * forwards every result to the fragment before handling request 102. RefreshEvents from EventBus
 * reload or re-query the fragment; registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.activity.InviteAddressActivity;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.ComponentContstants;
import com.sytevio.wq.modules.work.crm.ft.CustomerListFt;
import com.sytevio.wq.modules.work.crm.hanvon.HanvonActivity;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerListActivity extends SharedDetailTitleActivity {

	/**
	 * True only when the launching intent carries KEY_BASE_BOOLEAN as true. It also travels to
	 * CustomerNewActivity as bNewToVisit, so the new-customer screen knows it was opened for
	 * picking.
	 */
	public boolean bChoose = false;
	/**
	 * The "assets" extra; in picker mode a non-empty value hides the add button.
	 */
	private String flag;
	private CustomerListActivity ctx;
	private CustomerListFt customerListFt;
	private static CustomerListActivity instance;
	public static CustomerListActivity getInstance() {
		return instance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft_customerlist);
		// getInstance returns whichever instance of this screen ran onCreate most recently, until
		// that instance is destroyed.
		instance = this;
		EventBus.getDefault().register(this);
        ctx = this;
        // On recreation the fragment manager has already restored the fragment, so adding another
        // would stack a second list. The existing one is looked up by container id instead.
        if (savedInstanceState == null) {
            customerListFt = new CustomerListFt();
            getSupportFragmentManager().beginTransaction().add(R.id.container, customerListFt).commit();
        } else {
            customerListFt = (CustomerListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // getBoolean yields false when the key is absent, so an intent without this extra
            // opens browse mode.
            bChoose = extras.getBoolean("KEY_BASE_BOOLEAN");
            flag = extras.getString("assets");
        }

        if (bChoose) {
        	sharedTitleView.initTopBanner("选择客户",
					R.drawable.title_btn_add);
            if (StrUtil.notEmptyOrNull(flag)) {
                sharedTitleView.getButtonRight().setVisibility(View.GONE);
            } else {
                sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
            }
        } else {
            sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.CUSTOMER.getKey()),
					R.drawable.title_btn_add);

            // The manage text is set, shown and made clickable only for super admins of the
            // current company parameter; otherwise it keeps its default state and has no listener
            // from here.
            if (ContactDataUtil.judgeSuperAdmin(getCoIdParam())) {
            	sharedTitleView.getTvRight().setText("管理");
            	sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
            	sharedTitleView.getTvRight().setOnClickListener(this);
            }
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
        // The clicked view is compared by identity with the title bar's own views, after the
        // shared title handling in super.onClick.
        if (v == sharedTitleView.getButtonRight()) {
            TitlePopup titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titlePopup.addAction(new TitleItem(this, "新增客户", null));
            titlePopup.addAction(new TitleItem(this, "通讯录导入", null));
            titlePopup.addAction(new TitleItem(this, "扫描名片", null));
            titlePopup.addAction(new TitleItem(this, "批量导入", null));
            titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(TitleItem item, int position) {
                    // Positions follow the order of the addAction calls above, so reordering those
                    // calls changes which screen each item opens.
                    switch (position) {
                    case 0:
                        Intent intent = new Intent(ctx, CustomerNewActivity.class);
                        intent.putExtra("bNewToVisit", bChoose);
                        // Request code 102 is the only one onActivityResult acts on itself.
                        startActivityForResult(intent, 102);
                        break;
                    case 1:
                        Intent intent1 = new Intent(ctx, InviteAddressActivity.class);
                        intent1.putExtra("addByContacts", true);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(ctx, HanvonActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                    	startToActivity(BatImportActivity.class, "批量导入");
                    	break;
                    default:
                        break;
                    }
                }
            });

            titlePopup.show(v);
        } else if (v == sharedTitleView.getTvRight()) {
        	startToActivity(CustomerManageActivity.class);
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment sees every result, whatever its request code, before this screen handles
		// 102.
		customerListFt.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 102:
			if (data != null) {
				Customer cus = (Customer) data.getExtras().getSerializable("KEY_BASE_DATA");
				if (cus != null) {
					// In picker mode the created customer is handed straight back to this screen's
					// caller with RESULT_OK and the screen closes. In browse mode nothing further
					// happens here.
					if (bChoose) {
						Intent newIntent = new Intent();
						newIntent.putExtra("KEY_BASE_DATA", cus);
						setResult(Activity.RESULT_OK, newIntent);
						finish();
					}
				}
			}
			break;
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RefreshEvent event) {
        // A type 21 event resets the fragment to page 1 and refetches after the configured delay.
        // The Handler binds to the main thread because the subscriber runs on ThreadMode.MAIN.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (event.type == 21
						&& customerListFt != null) {
                    customerListFt.pageIndex = 1;
                    customerListFt.getData();

                }
            }
        }, ComponentContstants.DELAY_TIME_ES.intValue());

        // A type 52 event runs the nearby query immediately, without the delay.
        if (event.type == 52 && customerListFt != null) {
            customerListFt.nearbyQuery();
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only if it still points here, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (instance == this) instance = null;
		EventBus.getDefault().unregister(this);
	}
}
