/*
 * Lists important-people punch messages stored in the local database and rebuilds them every time
 * the fragment resumes. onActivityCreated binds the activity and installs the adapter with pulling
 * disabled. onResume then posts a 50 ms delayed task that refreshes the bottom contact state and
 * reloads rows ordered by importantPeopleId descending. The task parses each row's JSON message
 * into a KeyPunchMsg, hands the result to the adapter and calls mcReadbBusinessType with the
 * important-punch business type.
 */
package com.sytevio.wq.modules.work.punch.ft;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.work.punch.ImportPeoplePunchActivity;
import com.sytevio.wq.modules.work.punch.assist.ImportantPunchAdapter;
import com.sytevio.wq.modules.work.punch.data.ImportantPeoplePunchData;
import com.sytevio.wq.modules.work.punch.data.KeyPunchMsg;

import java.util.ArrayList;
import java.util.List;

public class ImportantPeoplePunchFt extends BaseListFragment {

	private ImportantPunchAdapter adapter;
	private ImportPeoplePunchActivity ctx;
	private List<ImportantPeoplePunchData> datas = null;
	private List<KeyPunchMsg> punchLists = null;
	public ArrayList<Integer> msgSelection = new ArrayList<Integer>();

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.ctx = (ImportPeoplePunchActivity) getActivity();
		initView();
	}

	private void initView() {
		adapter = new ImportantPunchAdapter(ctx);
		plListView.setAdapter(adapter);
		plListView.setmListLoadMore(false);
		plListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onPullMore() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public Boolean canAdd() {
		return null;
	}

	private void getTaskList() {
		// new Handler() binds to the looper of the calling thread, which is the main thread here
		// because onResume runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				ContactDataUtil.refreshBottom(ctx);

				SytevioDbUtil tmpDbUtil = SytevioApplication.getInstance().getDbUtil();
				if (null != tmpDbUtil) {
					// msgSelection starts empty on every reload.
					msgSelection = new ArrayList<Integer>();
					// rebuild the list from the database instead of appending to the previous one
					punchLists = null;
					datas = tmpDbUtil.findAllOrderBy(ImportantPeoplePunchData.class, "importantPeopleId DESC");
					for (ImportantPeoplePunchData data : datas) {

						// Rows without a message are skipped; if none has one, punchLists stays
						// null and the adapter receives null.
						if (data.getMsg() != null) {

							KeyPunchMsg keyman = JSON.parseObject(data.getMsg(), KeyPunchMsg.class);

							if (punchLists == null) {
								punchLists = new ArrayList<KeyPunchMsg>();
							}

							punchLists.add(keyman);
						}
					}
					adapter.setItems(punchLists);

					TalkListUtil.getInstance().mcReadbBusinessType(ModuleMsgBusinessType.IMPORTANT_PUNCH.value());
				}

			}
		}, 50);
	}

	@Override
	public void onResume() {
		super.onResume();
		getTaskList();
	}
}
