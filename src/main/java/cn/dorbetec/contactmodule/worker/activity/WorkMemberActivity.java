/*
 * Shows the worker list through a ContactView. It has two modes: the default management screen
 * with a search icon, and, when the intent data's pass type is "breakMan", a mode titled from the
 * intent data whose right text button calls buttonSureClick. The list is reloaded in onCreate, on
 * every resume, and on each RefreshEvent 41 that WorkerUtil posts after saving workers. EventBus
 * registration happens in onCreate and is undone in onDestroy, which also dismisses WorkerUtil's
 * shared dialog. mAtData is cleared on back, on the left button, and on resume when there is no
 * intent data.
 */
package cn.dorbetec.contactmodule.worker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.worker.WorkerUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工人模块
 */
public class WorkMemberActivity extends SharedDetailTitleActivity {
	/**
	 * Set to this in onCreate and used as the context for intents and analytics calls.
	 */
	private WorkMemberActivity ctx;

	private ContactView contactView;

	private ContactIntentData intentData;
	
	private String worker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		setbReceivePushNotification(true);
		// The company id passed in takes priority and the global one is the fallback; it is set
		// before the intent data is read from the view.
		if (StrUtil.isEmptyOrNull(getCoIdParam())) {
			this.getContactView().setCurCoId(SytevioApplication.getgMCoId());
		} else {
			this.getContactView().setCurCoId(getCoIdParam());
		}
		ctx = this;
		
		this.intentData = this.getContactView().getIntentData();
		this.initView();
		this.initData();
		
		EventBus.getDefault().register(this);
	}

	private void initView() {
		// A null intent, an empty pass type or any pass type other than "breakMan" gives the
		// default mode.
		if (this.intentData == null || StrUtil.isEmptyOrNull(this.intentData.getPassType()) || !this.intentData.getPassType().equals("breakMan")) {
			this.getContactView().initView();
			sharedTitleView.initTopBanner("管理");
			
			ViewUtils.showView(sharedTitleView.getIvSer());
			ViewUtils.showView(sharedTitleView.getButtonLeft());
		} else {
			this.getContactView().setIntentData(intentData);
			this.getContactView().initView();
			sharedTitleView.initTopBanner(this.intentData.getAtTitle());
			
			ViewUtils.hideView(sharedTitleView.getIvSer());
			ViewUtils.showView(sharedTitleView.getButtonLeft());
			ViewUtils.showView(sharedTitleView.getButtonStringRight());
		}
	}

	private void initData() {
		this.getContactView().addHeads();
		this.getContactView().initData(ContactType.WORKER.value());
	}

	/**
	 * Creates the view lazily, so it never returns null. Every call hides the title's right
	 * button, so the first call in onCreate hides it before initView runs.
	 */
	public ContactView getContactView() {
		if (contactView == null) {
			contactView = new ContactView(this);
		}
		sharedTitleView.getButtonRight().setVisibility(View.GONE);
		return contactView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.getContactView().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void receivePushNotifi(PushData data) {
		super.receivePushNotifi(data);
		if (this.getContactView() != null) {
			this.getContactView().getMsgDo(data);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the shared mAtData so the next screen does not start with this screen's data.
		ContactApplicationLogic.getInstance().setmAtData(null);
		ctx.finish();
	}

	@Override
	public void onClickDo(android.view.View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getIvSer() ) {
			Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
			intent.putExtra("search_type", SearchEnum.S_WORKER.value());
			startActivity(intent);
		} else if(v == sharedTitleView.getButtonLeft()) {
			ContactApplicationLogic.getInstance().setmAtData(null);
		} else if (v == sharedTitleView.getButtonStringRight()) {
			this.getContactView().buttonSureClick();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event){
		// 41 is the type WorkerUtil posts after workers are saved; the data is reloaded first and
		// then the adapter is told to redraw.
		if (event.type == 41 && this.getContactView() != null) {
			this.getContactView().initData(ContactType.WORKER.value());
			this.getContactView().midAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ctx);
		if (this.intentData == null) {
			ContactApplicationLogic.getInstance().setmAtData(null);
		}
		if (this.getContactView() != null) {
			this.getContactView().onResume();
		}
		
		// Reloads on every resume so rows saved while the screen was hidden appear.
		this.initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ctx);
		this.getContactView().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// WorkerUtil's static dialog may have been built with this activity as its context, so it
		// is dismissed before the activity goes away.
		if(WorkerUtil.dialog != null)WorkerUtil.dialog.dismiss();
		EventBus.getDefault().unregister(this);
	}
	
}
