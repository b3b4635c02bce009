/*
 * Shows and edits one company asset record. onCreate reads the optional assetsId extra, builds the
 * views, and initData loads the record from the server into the text fields and into the customer
 * field. The customer row and the link-man row open picker screens, whose results come back
 * through onActivityResult under request codes 101 and 525. Picking a new customer clears the link
 * fields. Tapping the title's right button calls getData, which posts the edited values and, on
 * success, broadcasts a refresh event and closes the screen.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.data.Link;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.data.CustomerAssets;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import org.greenrobot.eventbus.EventBus;

public class CustomerAssetsDetailsActivity extends SharedDetailTitleActivity {

	private SharedDetailTitleActivity ctx;
	private LinearLayout llCustomerName, llLinkName;;// 客户名称行
	private TextView tvCustomerName,tvLockCode,tvModeName; //客户名称
	private EditText tvLinkMan,tvLinkPhone; // 联系人/ 电话
	private CommonImageView ivCustomerName, ivLinkMan, ivLinkPhone;
	/**
	 * Selected customer. It stays null until the loaded record carries both an id and a name, or
	 * until the user picks one. The link-man picker and saving both refuse to go on while it is
	 * null.
	 */
	private Customer customer;

	/**
	 * Contact chosen in the link-man screen. It is reset to a new empty Link whenever a different
	 * customer is picked.
	 */
	private Link link;

	/**
	 * Picks the edit banner with the 完成 button and the enabled, icon-marked input rows. It starts
	 * true, and nothing in this class changes it.
	 */
	private Boolean canEdit = true;

	/**
	 * Record key taken from the launching intent. It stays empty when the extra is missing or
	 * blank, and initData then leaves it out of the request.
	 */
	private String assetsId = "";

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_assets_detail);
		ctx = this;
		if(canEdit)
			sharedTitleView.initTopBanner("编辑企业资产", "完成");
		else
			sharedTitleView.initTopBanner("企业资产详情");
		// getExtras() can be null when the screen is launched without extras, so it is checked
		// before assetsId is read.
		if (null != getIntent().getExtras()) {
			if(StrUtil.notEmptyOrNull(getIntent().getExtras().getString("assetsId"))){
				assetsId=getIntent().getExtras().getString("assetsId");
			}
		}

		initView();
		initData();
	}

	private void initView() {
		llCustomerName = (LinearLayout) findViewById(R.id.llCustomerName);
		llCustomerName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, CustomerListActivity.class);
				intent.putExtra("KEY_BASE_BOOLEAN", true);
				intent.putExtra("assets", "1");
				// onActivityResult matches request code 101 to read back the chosen Customer.
				startActivityForResult(intent, 101);
			}
		});
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		ivCustomerName = (CommonImageView) findViewById(R.id.customerNameIv);

		llLinkName = (LinearLayout) findViewById(R.id.llLinkName);
		llLinkName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null == customer) {
					L.toastShort("请先选择客户");
					return;
				} else {
					// Request code 525 sends the picked contact back to onActivityResult. The
					// current customer is handed to the picker as its data.
					startToActivitySelectDataForResult(
							LinkManListActivity.class,
							"KEY_LINK_SCREEN_SELECT",
							525,
							customer, null);
				}
			}
		});
		tvLinkMan = (EditText) findViewById(R.id.tv_link_man);
		ivLinkMan = (CommonImageView) findViewById(R.id.linkNameIv);


		tvLinkPhone = (EditText) findViewById(R.id.tv_link_phone);
		ivLinkPhone = (CommonImageView) findViewById(R.id.linkPhoneIv);

		tvLockCode = (TextView) findViewById(R.id.tv_lock_code);
		tvModeName = (TextView) findViewById(R.id.tv_mode_name);

		if (canEdit) {
			ivCustomerName.setVisibility(View.VISIBLE);
			ivLinkMan.setVisibility(View.VISIBLE);
			tvLinkMan.setEnabled(true);
			ivLinkPhone.setVisibility(View.VISIBLE);
			tvLinkPhone.setEnabled(true);
		} else {
			ivCustomerName.setVisibility(View.GONE);
			ivLinkMan.setVisibility(View.GONE);
			tvLinkMan.setEnabled(false);
			ivLinkPhone.setVisibility(View.GONE);
			tvLinkPhone.setEnabled(false);
		}


	}

	private void initData() {
		ServiceParams params = new ServiceParams(RequestType.COMPANY_ASSETS_DETAIL.order());
		{
			params.put("coId", SytevioApplication.getInstance().getLoginUser().getCoId());
			if (StrUtil.notEmptyOrNull(assetsId))
				params.put("assetsId", assetsId);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					CustomerAssets customerAssets = result.getDataObject(CustomerAssets.class);
					if (customerAssets != null) {
						// customer is rebuilt only when the record has both an id and a name, so
						// the link picker and saving work without the user choosing again. The id
						// string is parsed into the Integer that Customer stores.
						if(customerAssets.getCustomerId()!=null&& StrUtil.notEmptyOrNull(customerAssets.getCustomerName())){
							customer=new Customer();
							customer.setId(Integer.parseInt(customerAssets.getCustomerId()));
							customer.setName(customerAssets.getCustomerName());

						}
						// Every field is filled from the record, including the customer name, even
						// when no Customer object was built.
						ViewUtils.setTextView(tvCustomerName, customerAssets.getCustomerName());
						ViewUtils.setTextView(tvLinkMan, customerAssets.getLinkName());
						ViewUtils.setTextView(tvLinkPhone, customerAssets.getLinkMobile());
						ViewUtils.setTextView(tvLockCode, customerAssets.getLockdogCode());
						ViewUtils.setTextView(tvModeName,customerAssets.getModeMsg());
					}
				}
			}
		});

	}

	private void getData() {
		ServiceParams params = new ServiceParams(RequestType.COMPANY_ASSETS_EDIT.order());
		{
			params.put("mid", getMid());
			params.put("coId", SytevioApplication.getInstance().getLoginUser().getCoId());
			// assetsId is sent as it is, even when empty.
			params.put("assetsId", assetsId);
			// A customer with both id and name is required, otherwise nothing is sent. Blank text
			// fields are left out of the request rather than sent empty.
			if (null == customer || customer.getId() == null || !StrUtil.notEmptyOrNull(customer.getName())) {
				L.toastShort("请选择客户~");
				return;
			}
			params.put("customerId", customer.getId());
			params.put("customerName", customer.getName());
			String linkName=tvLinkMan.getText().toString();
			if (StrUtil.notEmptyOrNull(linkName))
				params.put("linkName", linkName);

			String linkPhone=tvLinkPhone.getText().toString();
			if (StrUtil.notEmptyOrNull(linkPhone))
				params.put("linkMobile", linkPhone);

			String lockDogCode=tvLockCode.getText().toString();
			if (StrUtil.notEmptyOrNull(lockDogCode))
				params.put("lockdogCode", lockDogCode);

			String modeMsg=tvModeName.getText().toString();
			if (StrUtil.notEmptyOrNull(modeMsg))
				params.put("modeMsg", modeMsg);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("编辑企业资产成功~");
					// Subscribers that handle type 65 get the signal to refresh before this screen
					// closes.
					EventBus.getDefault().post(new RefreshEvent(65));
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current selection and the fields unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 101:
					if (null != data) {
						Bundle extras = data.getExtras();
						customer = (Customer) extras
								.getSerializable("KEY_BASE_DATA");
						// A new customer makes the earlier contact invalid, so link and both link
						// fields are reset. A customer without a name is still stored in customer,
						// but the display is left as it was.
						if (null != customer
								&& StrUtil.notEmptyOrNull(customer.getName())) {
							tvCustomerName.setText(customer.getName());
							link=new Link();
							tvLinkMan.setText("");
							tvLinkPhone.setText("");
						}
					}
					break;
				case 525:
					if (null != data) {
						link = (Link) data.getSerializableExtra("SCREEN_SELECTED_LINKDATA");
						// A contact without a name changes nothing on screen. When the chosen
						// contact has no mobile, the phone field is cleared so the earlier
						// contact's number is not kept.
						if (null != link
								&& StrUtil.notEmptyOrNull(link.getLinkName())) {
							tvLinkMan.setText(link.getLinkName());
							if(StrUtil.notEmptyOrNull(link.getLinkMobile())){
								tvLinkPhone.setText(link.getLinkMobile());
							}else {
								tvLinkPhone.setText("");
							}
						}
					}
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// The right banner button (完成) submits the edit.
			case R.id.topbanner_button_string_right:
				getData();
				break;
		}
	}


}
