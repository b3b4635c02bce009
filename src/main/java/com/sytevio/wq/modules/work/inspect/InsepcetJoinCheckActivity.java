/*
 * Shows one join-project request as a single row in a contact list. The request arrives as a JSON
 * extra, is parsed into InspectJoinProject, is copied field by field into a ContactReason, and the
 * one-item list is handed to the adapter. initView runs before initData because initData uses
 * lvContactNew and the adapter. Item clicks are registered but do nothing.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.contactmodule.contact.adapter.ContactNewAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactReason;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectJoinProject;

import java.util.ArrayList;
import java.util.List;

public class InsepcetJoinCheckActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

	/**
	 * The backing list for the adapter; initData puts exactly one entry in it.
	 */
	private List<ContactReason> contacts;
	/**
	 * The view shown in place of the list when the adapter has no rows.
	 */
	private LinearLayout llNull = null;
	private ListView lvContactNew;
	private ContactNewAdapter<ContactReason> adapter;
	private InspectJoinProject inspectJoinProject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_contact_new);

		sharedTitleView.initTopBanner("加入项目");
		llNull = (LinearLayout) findViewById(R.id.lv_contact_new_null);
		lvContactNew = (ListView) findViewById(R.id.lv_contact_new);
		// 列表为空时显示 llNull
		lvContactNew.setEmptyView(llNull);
	}

	private void initData() {

		contacts = new ArrayList<ContactReason>();
		adapter = new ContactNewAdapter<>(this);
		lvContactNew.setAdapter(adapter);

		lvContactNew.setOnItemClickListener(this);
		
		// The intent must carry extras with an "inspectJoinProject" JSON string. The parsed
		// object's fields are read below without null checks.
		String inspectJoinProjectStr = getIntent().getExtras().getString("inspectJoinProject");
		this.inspectJoinProject = JSON.parseObject(inspectJoinProjectStr, InspectJoinProject.class);
		ContactReason contactReason = new ContactReason();
		contactReason.setMid(inspectJoinProject.getMid());
		contactReason.setmLogo(inspectJoinProject.getmLogo());
		// The request's name is shown as the contact name.
		contactReason.setmName(inspectJoinProject.getName());
		contactReason.setJoinId(inspectJoinProject.getJoinId());
		contactReason.setJoinReason(inspectJoinProject.getJoinReason());
		contactReason.setRefuseReason(inspectJoinProject.getRefuseReason());
		contactReason.setStatus(inspectJoinProject.getStatus());
		contacts.add(contactReason);

		// Runs after the single entry is added, so the list has one row.
		refresh();
	}

	/**
	 * Only passes a non-empty list to the adapter. With an empty list the adapter is left as it
	 * is, and the empty view llNull stays visible.
	 */
	public void refresh() {
		if (StrUtil.listNotNull(contacts)) {
			adapter.setItmems(contacts);
		}

	}

	/**
	 * Clicking the row has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
