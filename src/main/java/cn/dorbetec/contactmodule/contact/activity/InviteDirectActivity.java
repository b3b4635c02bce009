/*
 * Shows a fixed number of input rows where the user types phone numbers or email addresses to
 * invite to the company. initData inflates the rows and loads company info into coInfo, from the
 * local database or else from the server. inviteDo sorts each row by regex into two
 * comma-separated lists. Emails go to the server in one request; phone numbers go to an SMS
 * composer with an invite link, which needs coInfo for the company name.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.RegexUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.EditTextWithClear;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.InviteUrlData;
import com.sytevio.wq.data.enums.ComponentRequestType;

public class InviteDirectActivity extends SharedDetailTitleActivity {
	
	private LinearLayout llInviteDirect;
	/**
	 * Both the inflating loop and the reading loop use this count, so rows and reads stay matched.
	 */
	private static Integer inviteNum = 5;
	/**
	 * Comma-joined phone numbers from inviteDo, used as the smsto recipients.
	 */
	private String phoneInvite;
	/**
	 * Stays null when there is no company id or the server request fails; phone invites are
	 * blocked while it is null.
	 */
	private CompanyInfoData coInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_direct);
		
		initView();
		initData();
	}
	
	private void initView() {
		llInviteDirect = (LinearLayout) findViewById(R.id.ll_invite_direct);
		// Sets the title text and the right title button text.
		sharedTitleView.initTopBanner("直接邀请", "邀请");
		ViewUtils.bindClickListenerOnViews(this, this, R.id.bt_invite_direct);
	}
	
	private void initData() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Removing old rows first keeps the row count at inviteNum if initData runs again.
		llInviteDirect.removeAllViews();
		for (int i = 0; i < inviteNum; i++) {
			View view = inflater.inflate(R.layout.view_invite_direct, null);
			llInviteDirect.addView(view, i);
		}
		// The server fetch fills coInfo asynchronously, so a tap on invite before it returns still
		// finds null.
		if(StrUtil.notEmptyOrNull(getLoginUser().getCoId())){
			coInfo = getDbUtil().findById(getLoginUser().getCoId(), CompanyInfoData.class);
			if(coInfo==null){
				ServiceParams params = new ServiceParams(ContactRequestType.GET_ENTERPRISE_INFO.order());
				UserService.getDataFromServer(params, new ServiceRequester(this) {
					@Override
					public void onResult(ResultEx result) {
						if(result.isSuccess()){
							 coInfo = result.getDataObject(CompanyInfoData.class);
						}
					}
				});
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);	
		// Both the layout button and the title's right button start the invite.
		if(v.getId() == R.id.bt_invite_direct || v == sharedTitleView.getButtonStringRight()) {
			inviteDo();
		} 
	}
	
	private void inviteDo() {
		StringBuffer mailInviteBuffer = new StringBuffer();
		StringBuffer phoneInviteBuffer = new StringBuffer();
		for(int i = 0; i< inviteNum; i++) {
			View child = llInviteDirect.getChildAt(i);
			if (child != null) {
				EditTextWithClear et = (EditTextWithClear) child.findViewById(R.id.et_phonemail);
				if (et != null) {
					String etString = et.getInputText();
					if (StrUtil.notEmptyOrNull(etString)) {
						// A phone number is "1" followed by 10 digits. A row that matches neither
						// pattern shows a dialog, but the loop continues and matching rows are
						// still used.
						if (RegexUtil.matchString(etString, "^[1][\\d]{10}")) {
							if (phoneInviteBuffer.length() == 0)
								phoneInviteBuffer.append(etString);
							else {
								phoneInviteBuffer.append(",");
								phoneInviteBuffer.append(etString);
							}
						} else if (RegexUtil.matchString(etString,
								"\\w+\\@\\w+\\.(com|cn|com.cn|net|org|gov|gov.cn|edu|edu.cn)")) {
							if (mailInviteBuffer.length() == 0)
								mailInviteBuffer.append(etString);
							else {
								mailInviteBuffer.append(",");
								mailInviteBuffer.append(etString);
							}
						} else {
							DialogUtil.commonShowDialog(this,getString(R.string.tip_invite_illeage)).show();
						}
					}
				}
			}
		}
		// Emails are sent comma-joined as "inList". Success finishes the screen; failure shows a
		// dialog.
		String invite = mailInviteBuffer.toString();
		if(StrUtil.notEmptyOrNull(invite)){
			if (L.D) {
				L.d(invite);
			} 
			ServiceParams params = new ServiceParams(ContactRequestType.INVITE_ENTERPRISE_CONTACT.order());
			params.put("inList",invite);
			UserService.getDataFromServer(true, params, new ServiceRequester(this) {
				
				@Override
				public void onResult(ResultEx result) {
					if(result.isSuccess()){
						finish();
					}
					else
						DialogUtil.commonShowDialog(InviteDirectActivity.this,getString(R.string.tip_invite_failed)).show();
				}
			});
		}
		phoneInvite = phoneInviteBuffer.toString();
		if(StrUtil.notEmptyOrNull(phoneInvite)){
			// Phone invites need the company name, so without coInfo only a toast is shown.
			if (coInfo == null) {
				L.toastShort("没有企业信息");
			} else {
				getInviteUrl();
			}
		}
	}

	public void getInviteUrl() {
		ServiceParams serviceParams = new ServiceParams(ComponentRequestType.GET_INVITE_URL.order());
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					InviteUrlData data = resultEx.getDataObject(InviteUrlData.class);
					if (data != null && StrUtil.notEmptyOrNull(data.getInviteUrl())) {
						// Uses coInfo's name, which inviteDo checks for null before calling here.
						String shareContent = SytevioApplication.getInstance().getLoginUser().getmName() + "邀请你加入“" + coInfo.getCoName()
								+ "”，点击加入 " + data.getInviteUrl() + " 【" + getString(R.string.app_name) + "】";
						Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
						sendIntent.setData(Uri.parse("smsto:" + phoneInvite));
						sendIntent.putExtra("sms_body", shareContent);
						startActivity(sendIntent);
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
