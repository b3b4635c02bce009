/*
 * Shows the review details of one join request (subsidiary company, project department or worker
 * group) as a single row in a list. The request arrives as a JoinMoreData data parameter. initData
 * asks the server for fresh details using the request id and a business type chosen from itype,
 * then immediately calls initInfo to build the row from the data already in hand. When the server
 * answers, joinMoreData is replaced, a RefreshEvent is posted and initInfo rebuilds the row, so
 * the list shows local data first and server data after.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.JoinMoreData;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.JoinMoreAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactReason;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 
 * 加入组织多类型审核
 * 
 */
public class JoinMoreCheckActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

	private LinearLayout llNull = null;
	private List<ContactReason> contacts;
	private ListView lvContactNew;
	private JoinMoreAdapter<ContactReason> adapter;
	private JoinMoreData joinMoreData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initView() {
		setContentView(R.layout.activity_contact_new);
		sharedTitleView.initTopBanner("加入组织");
		llNull = (LinearLayout) findViewById(R.id.lv_contact_new_null);
		lvContactNew = (ListView) findViewById(R.id.lv_contact_new);
		// While the adapter is empty the list shows llNull instead.
		lvContactNew.setEmptyView(llNull);
	}

	private void initData() {
		contacts = new ArrayList<ContactReason>();
		adapter = new JoinMoreAdapter<ContactReason>(this);
		lvContactNew.setAdapter(adapter);
		lvContactNew.setOnItemClickListener(this);

		// 初始数据
		joinMoreData = (JoinMoreData) getDataParam();
		ContactReason contactReason = new ContactReason();
		contactReason.setJoinId(joinMoreData.getId());
		if (joinMoreData.getItype() != null) {
			// Maps itype to busType: JOIN_SUB_CO gives DEP, INSPECT_JOIN_PROJECT_CHECK gives
			// PROJECT_DEP and JOIN_GROUP gives GROUP. A null or other itype leaves busType at the
			// ContactReason default, which is then sent as the type parameter.
			if (joinMoreData.getItype() == ContactPushEnum.JOIN_SUB_CO.order()) {// 加入子公司审核
				contactReason.setBusType(ContactReason.enumBusType.DEP.value());
			} else if (joinMoreData.getItype() == ContactPushEnum.INSPECT_JOIN_PROJECT_CHECK.order()) {// 申请加入项目部审核
				contactReason.setBusType(ContactReason.enumBusType.PROJECT_DEP.value());
			} else if (joinMoreData.getItype() == ContactPushEnum.JOIN_GROUP.order()) {// 申请加入班组审核
				contactReason.setBusType(ContactReason.enumBusType.GROUP.value());
			}
		}
		getData(contactReason);
		initInfo();
	}

	private void initInfo() {
		ContactReason contactReason = new ContactReason();
		contactReason.setMid(joinMoreData.getMid());

		// A non-empty mid looks the member up by mid and coId; if that lookup returns null, logo
		// and name stay unset rather than falling back to joinMoreData.
		if (StrUtil.notEmptyOrNull(joinMoreData.getMid())) {
			SelData data = ContactUtil.getCMByMid(joinMoreData.getMid(), joinMoreData.getCoId());
			if (data != null) {
				contactReason.setmLogo(data.getmLogo());
				contactReason.setmName(data.getmName());
			}
		} else {
			contactReason.setmLogo(joinMoreData.getmLogo());
			contactReason.setmName(joinMoreData.getmName());
		}

		if (StrUtil.notEmptyOrNull(joinMoreData.getmName())) {
			contactReason.setJoinReason(joinMoreData.getmName());
		}
		contactReason.setJoinId(joinMoreData.getId());
		contactReason.setRefuseReason(joinMoreData.getRefuseReason());
		contactReason.setStatus(joinMoreData.getStatus());
		contactReason.setItype(joinMoreData.getItype());
		if (joinMoreData.getItype() != null) {
			if (joinMoreData.getItype() == ContactPushEnum.JOIN_SUB_CO.order()) {// 加入子公司审核
				contactReason.setBusType(ContactReason.enumBusType.DEP.value());
			} else if (joinMoreData.getItype() == ContactPushEnum.INSPECT_JOIN_PROJECT_CHECK.order()) {// 申请加入项目部审核
				contactReason.setBusType(ContactReason.enumBusType.PROJECT_DEP.value());
			} else if (joinMoreData.getItype() == ContactPushEnum.JOIN_GROUP.order()) {// 申请加入班组审核
				contactReason.setBusType(ContactReason.enumBusType.GROUP.value());
			}
		}

		// A new one-item list is made each time, so calling initInfo again replaces the row rather
		// than adding a second one.
		contacts = new ArrayList<ContactReason>();
		contacts.add(contactReason);
		refresh();
	}

	public void getData(final ContactReason contact) {
		ServiceParams params = new ServiceParams(ContactRequestType.JOIN_CHECK_INFO.order());
		// type is sent as the decimal string of busType.
		params.put("type", String.valueOf(contact.getBusType()));
		params.put("joinId", contact.getJoinId());

		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					JoinMoreData joinMoreData = result.getDataObject(JoinMoreData.class);
					if (joinMoreData != null) {
						// Assigning the outer field lets the following initInfo build the row from
						// the server copy; a null data object leaves the earlier row in place.
						JoinMoreCheckActivity.this.joinMoreData = joinMoreData;
						// 通知刷新数据
						EventBus.getDefault().post(new RefreshEvent(58));
						initInfo();
					}
				}
			}
		});
	}

	public void refresh() {
		// The adapter receives the list only when StrUtil.listNotNull accepts it; initInfo always
		// adds one item first.
		if (StrUtil.listNotNull(contacts))
			adapter.setItmems(contacts);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
