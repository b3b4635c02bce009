/*
 * Lists pending join applications for discussions. initView binds the list and its empty
 * placeholder, then initData attaches an adapter and asks the server for the list once. A
 * successful response with items fills the adapter. An empty response only changes the placeholder
 * text. A failed response changes nothing. Each resume also refreshes the contact bottom bar and
 * registers the contact refresh key.
 */
package com.sytevio.wq.modules.conversation.discuss;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussJoinData;
import com.sytevio.wq.modules.conversation.discuss.assist.DiscussJoinAdapter;

import java.util.List;

public class DiscussCheckActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {// 通知审核

	private ListView lvDiscussNew;
	private LinearLayout llNull = null;
	private TextView tvNullShow;
	private DiscussJoinAdapter<DiscussJoinData> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		
		initData();
	}
	
	private void initView() {
		
		// initView has to run before initData, because initData uses lvDiscussNew.
		setContentView(R.layout.activity_discuss_check);

		sharedTitleView.initTopBanner("新申请");

		llNull = (LinearLayout) findViewById(R.id.lv_contact_new_null);
		tvNullShow = (TextView) llNull.findViewById(R.id.null_view_tv_show);

		lvDiscussNew = (ListView) findViewById(R.id.lv_contact_new);
		// ListView shows llNull whenever the adapter has no items, so the placeholder appears
		// until data arrives.
		lvDiscussNew.setEmptyView(llNull);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void initData() {
		
		adapter = new DiscussJoinAdapter<DiscussJoinData>(this);
		lvDiscussNew.setAdapter(adapter);
		lvDiscussNew.setOnItemClickListener(this);
		
		getContactNewFromNet();
	}

	private void getContactNewFromNet() {

		ServiceParams params = new ServiceParams(RequestType.JOIN_LIST_DISCUSS.order());
		// The company id is set by hand: the page's coId parameter when it is present, otherwise
		// the application-wide coId.
		params.setHasCoId(false);
		if(StrUtil.isEmptyOrNull(getCoIdParam())){
			params.setmCoId(SytevioApplication.getgMCoId());
		} else {
			params.setmCoId(getCoIdParam());
		}
		// The first argument is true, and the callback acts only on a successful result.
		UserService.getDataFromServer(true, params,
				new ServiceRequester(this) {
					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							@SuppressWarnings("unchecked")
							List<DiscussJoinData> contacts = result.getDataArray(DiscussJoinData.class);
							// With a null or empty list the adapter stays empty, so the
							// placeholder remains and now shows the no-new-applications text.
							if (StrUtil.listNotNull(contacts)) {
								adapter.setItmems(contacts);
							} else {
								tvNullShow.setText("暂无新申请!");
							}
						}
					}
				});
	}

	/**
	 * Tapping an item does nothing. The listener is registered only to satisfy the interface.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first one.
		ContactDataUtil.refreshBottom(this);
		ContactApplicationLogic.addRf(ModuleRefreshKey.CONTACT);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
