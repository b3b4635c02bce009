/*
 * Shows the progress detail of one task. The TaskProgress passed as the screen parameter supplies
 * the task id and gCoId to a TaskDynamicFragment placed in the container, and push messages later
 * make that fragment reload. An ADD_TASK_PROGRESS push for the same task clears a cached key
 * through MsgListViewUtils before reloading. The TASKP_ROGRESS send-error value reloads without
 * clearing anything.
 */
package com.sytevio.wq.modules.work.task;

import android.os.Bundle;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewUtils;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.net.work.task.TaskProgress;
import com.sytevio.wq.modules.work.task.fragment.TaskDynamicFragment;

public class TaskDynamicDetailActivity extends SharedDetailTitleActivity {

	private TaskDynamicFragment fragment;
	private TaskProgress taskProgress;
	private boolean bCC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tk_dynamic_details);
		this.setbReceivePushNotification(true);
		sharedTitleView.initTopBanner("进展详情");

		// The cast expects getDataParam to hold a TaskProgress, which is read at once to build the
		// fragment's arguments.
		taskProgress = (TaskProgress) getDataParam();

		fragment = new TaskDynamicFragment();

		Bundle bundle = new Bundle();
		bundle.putCharSequence("cold", taskProgress.getTkId());
		bundle.putCharSequence("gCold", taskProgress.getgCoId());
		fragment.setArguments(bundle);

		// After recreation the fragment manager already holds the restored fragment, so that one
		// replaces the new instance instead of a second one being added.
		if (savedInstanceState != null) {
			fragment = (TaskDynamicFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		}
	}
	
	public TaskProgress getProgress(){
		return taskProgress;
	}
	
	public boolean isbCC() {
		return bCC;
	}

	public void setbCC(boolean bCC) {
		this.bCC = bCC;
	}


	@Override
	public void receivePushNotifi(final PushData msgData) {
		super.receivePushNotifi(msgData);

		if (msgData.getMsgType() == TaskPushEnum.ADD_TASK_PROGRESS.order()) {
			L.e("get dynamic fragment message");
			TaskProgress ppData = JSON.parseObject(msgData.getMessage(),
					TaskProgress.class);
			// Task ids are compared ignoring case, and a push for any other task is ignored.
			if (ppData != null && ppData.getTkId() != null
					&& ppData.getTkId().equalsIgnoreCase(taskProgress.getTkId())) {
				if (fragment != null) {
					String ppKey = null;
					// The matched task id is non-null, so the upId and dynamicId branches are
					// reached only when that id is empty.
					if (StrUtil.notEmptyOrNull(ppData.getTkId())) {
						ppKey = ppData.getTkId();
					} else if (StrUtil.notEmptyOrNull(ppData.getUpId())) {
						ppKey = ppData.getUpId();
					} else {
						ppKey = ppData.getDynamicId();
					}
					MsgListViewUtils.clearKey(ppKey, 5);
					fragment.getAllDb();
				}

			}
		}
		else if(msgData.getMsgType() == EnumData.SendErrorType.TASKP_ROGRESS.value()){
			if(fragment!=null)
				fragment.getAllDb();
		}
	}
	
}
