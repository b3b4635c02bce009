/*
 * Lets the user search for a company, create one, scan a QR code, or go back to login. Clicks on
 * five views are routed through onClick. Both the back button view and the hardware back key call
 * login, which returns to LoginActivity, clears app data and finishes the bottom menu screen when
 * one exists.
 */
package com.sytevio.wq.modules;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.dorbetec.contactmodule.contact.ChooseEnterpriseActivity;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.loginreg.NewCoActivity;
import com.sytevio.wq.modules.qr.QRScanActivity;

public class JoinOrganizationActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout search;
	private RelativeLayout create, Scan, project;
	private ImageButton back;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_oxrganization);
		initView();
	}

	private void initView() {
		// Registers this activity as click listener for the five views handled in onClick; a view
		// left out here would never reach its case.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.Organization_lin_search, R.id.Organization_rel_create,
				R.id.Organization_rel_Scan, R.id.Organization_rel_project, R.id.Organization_ibtn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Organization_lin_search:
				addenterprise();
				break;
			
			case R.id.Organization_rel_create:
				createEnterprise();
				break;
			case R.id.Organization_rel_Scan:
				Intent intent = new Intent(this,QRScanActivity.class);
				startActivity(intent);
			case R.id.Organization_rel_project:
				
				break;
			case R.id.Organization_ibtn_back:
				login();
				break;

			default:
				break;
		}
	}
	/**
	 * Starts LoginActivity and finishes this screen, resets the logout flag and application data,
	 * and finishes BottomMenuActivity's live instance if there is one, so it is not left behind
	 * the login screen.
	 */
	private void login(){
		Intent intent = new Intent(JoinOrganizationActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
		SytevioApplication.isLogout = false;
		SytevioApplication.getInstance().resetAppData();
		if (BottomMenuActivity.getInstance() != null) {
			BottomMenuActivity.getInstance().finish();
		}
		// Slide-in-from-left transition, matching a move backwards.
		overridePendingTransition(R.anim.in_left, R.anim.out_right);
	}

	private void createEnterprise() {
		// getLoginUser is dereferenced directly, so this requires a logged-in user.
		String mid = SytevioApplication.getInstance().getLoginUser().getMid();

		Intent intent = new Intent(this, NewCoActivity.class);
		intent.putExtra("Mid", mid);
		intent.putExtra("from_co_name", "");
		startActivity(intent);
	}
	private void addenterprise(){
		Intent intent = new Intent(this, ChooseEnterpriseActivity.class);
		// The search type tells ChooseEnterpriseActivity to search network companies.
		intent.putExtra("search_type", SearchEnum.S_NET_COMPANY.value());
		startActivity(intent);
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles back only on its down event; an exception from login is caught and printed, and
		// the event is still passed to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				// 监听屏幕上返回按键
				case KeyEvent.KEYCODE_BACK:
					try {
						login();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

				default:
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
