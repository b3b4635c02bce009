/*
 * Shows the join-or-create-company screen, either right after registration or later from inside
 * the app, and sends the user on from there. onCreate picks the mode from whether the launching
 * intent carries extras. It enables both action buttons only when the plug config allows company
 * creation. When the registered user carries an inviting company id, it turns the tip text into a
 * link that calls joinEnterprise, which sends the join request and opens RegSuccessActivity with
 * type 1 on success. The find and new buttons open the company search and new-company screens.
 */
package com.sytevio.wq.modules.loginreg;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.CoAddActivity;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.enums.ModuleSearchEnum;

public class RegCoActivity extends SharedDetailTitleActivity {
	
	Button btn_find, btn_new;
	TextView tv_show;
	Intent intent;
	LoginUserData regUser;
	/**
	 * Points to the most recently created copy; onDestroy clears it only if it still points to
	 * itself, so destroying an older copy never wipes a newer one.
	 */
	private static RegCoActivity instance;// 单例对象

	public static RegCoActivity getInstance() {
		return instance;
	}

	
	private boolean bReg = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance=this;
		
		// Any extras at all select registration mode; regUser is read from them and can still be
		// null if the key is absent, which the invite check below tolerates.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			bReg = true;
			// 注册完成,查询是否有邀请加入企业
			regUser = (LoginUserData) extras.getSerializable("regUser");
		} else {
			bReg = false;
		}

		setContentView(R.layout.activity_reg_co);

		if (bReg) {
			sharedTitleView.initTopBanner("注册成功");
		} else {
			sharedTitleView.initTopBanner("加入或创建");
		}

		btn_find = (Button) findViewById(R.id.reg_co_btn_find);
		btn_new = (Button) findViewById(R.id.reg_co_btn_new);
		tv_show = (TextView) findViewById(R.id.reg_co_tv_show);

		PlugConfig config = SytevioApplication.getInstance().getPlugConfig();
		// The listeners set in initMain stay attached, but disabled buttons deliver no clicks, so
		// the branches in onClick cannot run when the config forbids creation.
		if (config.isCreate_company()){// 是否允许加入或创建企业
			btn_find.setEnabled(true);
			btn_new.setEnabled(true);
		}else{
			btn_find.setEnabled(false);
			btn_new.setEnabled(false);
		}

		if (!bReg) {
			tv_show.setText("加入或创建企业");
		}
		// 回显邀请信息
		if (regUser != null
				&& regUser.getInCoId() != null
				&& !StrUtil.isEmptyOrNull(regUser.getInCoId())) {
			tv_show.setText(regUser.getInCoName() + "邀请你加入");
			tv_show.setTextColor(getResources().getColor(R.color.blue));
			tv_show.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_show.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					joinEnterprise();
				}
			});
		} 
		else if (getLoginUser() != null && getLoginUser().getJoinStatus().equals("3")) {
			tv_show.setText("欢迎使用"+getString(R.string.app_name)+"!");
		}
		
		initMain();
	}

	private void joinEnterprise() {
		// Only reached from the invite link, which is set up only when regUser and its inCoId are
		// present, so regUser is non-null here.
		ServiceParams serviceParams = new ServiceParams(
				ContactRequestType.NEW_OR_CHOOSE_CO_IN.order(), regUser.getMid());
		serviceParams.put("coId", regUser.getInCoId());
		UserService.getDataFromServer(true, serviceParams,
				new ServiceRequester(this) {

					@Override
					public void onResult(ResultEx result) {
						// Only success is acted on here, by moving to the result page as an
						// application (type 1) with the inviting company's name.
						if (result.isSuccess()) {
							Intent intent = new Intent(RegCoActivity.this,
									RegSuccessActivity.class);
							intent.putExtra("type",
									"1");
							intent.putExtra("coName",
									regUser.getInCoName());
							startActivity(intent);

						}
					}
				});
	}

	private void initMain() {
		
		// The activity itself is the listener, so both buttons are dispatched by id in onClick
		// below.
		btn_find.setOnClickListener(this);
		btn_new.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.reg_co_btn_find) {
			intent = new Intent(this, CoAddActivity.class);
			intent.putExtra("search_type", ModuleSearchEnum.S_NET_COMPANY.value());
			startActivity(intent);

		} else if (v.getId() == R.id.reg_co_btn_new) {
			intent = new Intent(this, NewCoActivity.class);
			// In registration mode the new account's mid is passed on; otherwise the logged-in
			// user's mid from getMid is used.
			if (regUser != null) {
				intent.putExtra("Mid", regUser.getMid());
			} else {
				intent.putExtra("Mid", getMid());
			}
			
			intent.putExtra("from_co_name", "");
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Umeng session statistics need onResume and onPause paired on every page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) instance = null;
	}
}
