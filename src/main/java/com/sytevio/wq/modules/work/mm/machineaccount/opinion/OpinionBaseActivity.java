/*
 * Base screen with two bottom tabs, a details view and an inspection-opinion fragment, that swaps
 * which one is visible. onCreateAfter builds the tab bar, attaches or reuses the OpinionFt in
 * R.id.container, opens on the details tab and registers with EventBus. Switching to the opinion
 * tab and receiving RefreshEvent type 63 both reload the fragment through getData.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.opinion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpinionBaseActivity extends SharedDetailTitleActivity {
	private SharedDetailTitleActivity ctx;
	public OpinionFt opinionFt;

	public void onCreateAfter(NodeData nodeData) {
		ctx = this;
		String[] params = { "详情", "检查意见" };
		BottomTabView bottomTabView = new BottomTabView(ctx, params,  true, new BottomTabView.OnClickTab() {
			@Override
			public void clickTab(int index) {
				initTab(index);
			}
		});
		if(bottomTabView!=null){
			LinearLayout llHead = (LinearLayout) findViewById(R.id.llHead);
			llHead.addView(bottomTabView);
		}
		// Looking up the fragment first reuses one the FragmentManager restored, so a second copy
		// isn't added; a new one is created only when nodeData is given.
		opinionFt = (OpinionFt) getSupportFragmentManager().findFragmentById(R.id.container);
		if(null!=nodeData && null==opinionFt){
			opinionFt = new OpinionFt();
			Bundle bundle = new Bundle();
			bundle.putSerializable("nodeData", nodeData);
			opinionFt.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().add(R.id.container, opinionFt).commit();
		}
		initTab(0);
		// This registration is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}
	
	private void initTab(int index) {
		if (index == 0) {// 详情
			ViewUtils.hideViews(ctx, R.id.container);
			ViewUtils.showViews(ctx, R.id.svBase);
			// The right title button shows only for MM admins and only on the details tab; the
			// opinion tab always hides it.
			if(ConstructionConfig.isMMAdmin){
				sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
			}else{
				sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
			}
		} else if (index == 1) {// 检查意见
			ViewUtils.showViews(ctx, R.id.container);
			ViewUtils.hideViews(ctx, R.id.svBase);
			opinionFt.getData();
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {

		// 刷新检查意见
		if (event.type == 63) {
			opinionFt.getData();
		}
	}
}
