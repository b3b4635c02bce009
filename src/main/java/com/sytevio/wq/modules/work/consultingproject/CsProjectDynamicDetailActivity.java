/*
 * Hosts the communication fragment for one project progress entry that is passed in as the data
 * parameter. It refreshes that fragment when pushes arrive. If the fragment manager already holds
 * a fragment in R.id.container, that one is reused; otherwise a new fragment is added. A reply
 * push for the same project clears the cached key and reloads the list; a project-progress push
 * reloads it without clearing.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.push.ProjectPushEnum;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.consultingproject.fragment.CsProDetailCommunicatFt;

public class CsProjectDynamicDetailActivity extends SharedDetailTitleActivity {
	
	// fragment
	private CsProDetailCommunicatFt dynamicFragment;
	
	private CsProjectProgress progress;
	private boolean bCC;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pj_dynamic_details);
		setbReceivePushNotification(true);
		sharedTitleView.initTopBanner("动态详情");

		progress = (CsProjectProgress) getDataParam();
		// Reusing the fragment found in the container keeps a second copy from being added when
		// the activity is created again with saved state.
		dynamicFragment = (CsProDetailCommunicatFt) getSupportFragmentManager().findFragmentById(R.id.container);
		if (dynamicFragment == null) {
			dynamicFragment = new CsProDetailCommunicatFt();
			getSupportFragmentManager().beginTransaction().add(R.id.container, dynamicFragment).commit();
		}
	}
	
	public CsProjectProgress getProgress() {
		return progress;
	}
	
	@Override
	public void receivePushNotifi(PushData data) {
		super.receivePushNotifi(data);
		if (data.getMsgType() == ProjectPushEnum.PROJECT_REPLY.order()) {
			L.e("get dynamic fragment message");
			
			// The push body is parsed as ProjectProgress, which is a different type from the
			// CsProjectProgress held in progress.
			ProjectProgress ppData = JSON.parseObject(data.getMessage(), ProjectProgress.class);
			
			if (ppData != null && ppData.getPjId() != null
					&& ppData.getPjId().equalsIgnoreCase(progress.getPjId()) && dynamicFragment!=null) {
				
				String ppKey = null;

				// The cache key is chosen in order: parentId, then upId, then dynamicId. That key
				// is cleared before getAllDb reloads.
				if (StrUtil.notEmptyOrNull(ppData.getParentId()))
					ppKey = ppData.getParentId();
				else if (StrUtil.notEmptyOrNull(ppData.getUpId()))
					ppKey = ppData.getUpId();
				else
					ppKey = ppData.getDynamicId();

				MsgListViewUtils.clearKey(ppKey, 1);
				dynamicFragment.getAllDb();
			}
		}else if (data.getMsgType().intValue() == EnumData.SendErrorType.PROJECT_PROGRESS.value() && dynamicFragment!=null) {
			dynamicFragment.getAllDb();
		}
	}
}
