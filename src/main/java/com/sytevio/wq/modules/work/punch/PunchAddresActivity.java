/*
 * Hosts the PunchAddressFt fragment for creating and editing punch locations, and passes it the
 * rule received from the list through getRuleData. Clicks, back presses and activity results all
 * go to the fragment. The activity registers on EventBus while it is alive.
 */
package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.punch.ft.PunchAddressFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * （新建编辑地址中间层）描述
 */
public class PunchAddresActivity extends SharedDetailTitleActivity {
	private PunchAddressFt punchAddressFt;
	private PunchRule ruleData ; //从列表过来的列表详情
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);

		//从列表过来的规则
		ruleData = (PunchRule) getDataParam();
		
		EventBus.getDefault().register(this);
		
		punchAddressFt = new PunchAddressFt();
		// After recreation the fragment manager restores the fragment, so the existing one is
		// taken from the container and the new instance goes unused. This keeps two fragments from
		// being added.
		if (savedInstanceState != null) {
			punchAddressFt = (PunchAddressFt) getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, punchAddressFt).commit();
		}

		
		sharedTitleView.initTopBanner("考勤地点", R.drawable.title_btn_add);

	}

	
	
	@Override
	public void onClick(View v) {
		punchAddressFt.onClick(v);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so the fragment alone decides whether the screen closes.
		punchAddressFt.backDo();
	}

	
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		switch (event.type) {
		// Event type 23 is received but no action is taken.
		case 23:
			// 添加地址成功
			break;

		}
	}
	
	public PunchRule getRuleData() {
		return ruleData;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is not called, so every result goes only to the fragment.
		punchAddressFt.onActivityResul(requestCode, resultCode, data);
	}
	
}
