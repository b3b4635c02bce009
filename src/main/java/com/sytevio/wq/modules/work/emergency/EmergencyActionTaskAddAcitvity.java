/*
 * Screen for adding an emergency measure, or editing one when an EmergencyActionData extra is
 * passed: a text and a set of responsible members. The members are kept in mids and shown in a
 * grid by PartInGridadapter, where the cells past the last member act as "add" and "toggle delete"
 * cells. Adding fetches the project's members and opens MemListActivity with request code 101;
 * onActivityResult puts the chosen member in mids without keeping a duplicate sId. Saving sends
 * either ADD or UPDATE with the joined member ids, then closes and posts RefreshEvent(66).
 */
package com.sytevio.wq.modules.work.emergency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.contactmodule.worker.data.WorkerProjectMember;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyActionData;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyManData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 应急措施 添加/修改页面
 */
public class EmergencyActionTaskAddAcitvity extends SharedDetailTitleActivity {
	private SharedDetailTitleActivity ctx;
	private EditText etContent;
	private EmergencyActionData actionData;
	private ScrollerGridView gvMem;
	private PartInGridadapter gvAdapter;
	/**
	 * Grid positions follow this list's order; the click handler's index checks depend on it.
	 */
	private ArrayList<SelData> mids = new ArrayList<SelData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oke_ac_taskadd);

		ctx = this;

		sharedTitleView.initTopBanner("添加措施", "保存");

		etContent = (EditText) findViewById(R.id.etContent);

		if (getIntent() != null && getIntent().getExtras() != null) {
			// Whether this extra is present decides, in postData, between adding and updating.
			actionData =
					(EmergencyActionData) getIntent().getExtras().getSerializable("EmergencyActionData");

			if (actionData != null) {
				if (StrUtil.notEmptyOrNull(actionData.getComment())) {
					etContent.setText(actionData.getComment());
				}

				String mans = actionData.getMans();
				if (StrUtil.notEmptyOrNull(mans)) {
					// mans is a JSON array of EmergencyManData; each memberId is looked up as a
					// contact in the company given by getgMCoId.
					List<EmergencyManData> manList = JSON.parseArray(mans, EmergencyManData.class);
					if (StrUtil.listNotNull(manList)) {
						for (EmergencyManData man : manList) {
							SelData selData = ContactUtil.getCMByMid(man.getMemberId(), SytevioApplication.getgMCoId());
							mids.add(selData);
						}

						// getGvAdapter creates the adapter on first use, so it can be filled here
						// before the grid exists; initgvMem later attaches that same instance.
						this.getGvAdapter().setContacts(mids);
					}
				}
			}
		}

		gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
		initgvMem();
	}

	private void initgvMem() {
		gvMem.setAdapter(this.getGvAdapter());

		gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The handler treats positions 0 to size-1 as members, size as "add" and size+1 as
				// the delete toggle; with 3 members, position 3 opens the picker and position 4
				// toggles delete mode.
				if (position < mids.size()) {
					SelData selData = mids.get(position);

					// In delete mode a tap removes that member and refreshes the grid; otherwise
					// the tap is passed to ContactViewUtil.selClick.
					if (getGvAdapter().isShowDelete()) {
						mids.remove(selData);
						getGvAdapter().setContacts(mids);
					} else {
						ContactViewUtil.selClick(ctx, selData);
					}
				} else if (position == mids.size()) {
					getDetailsWorkProject(101);
				} else if (position == mids.size() + 1) {
					getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
				}
			}
		});
	}

	private PartInGridadapter getGvAdapter() {
		if (gvAdapter == null) {
			// The anonymous subclass unchecks and hides the checkbox on every cell.
			gvAdapter = new PartInGridadapter(this, null, true) {

				@Override
				public void setCheck(PartInGridadapter.MemViewHolder holder, SelData contact) {
					holder.cbChoose.setChecked(false);
					ViewUtils.hideView(holder.cbChoose);
				}

			};
			// Turns on the "add" cell and turns off the admin label.
			gvAdapter.setbCanAdd(true);
			gvAdapter.setbShowAdminLabel(false);
		}
		return gvAdapter;
	}

	// 获取所在项目详细信息
	public void getDetailsWorkProject(final int requestCode) {
		// 设置请求参数
		ServiceParams params = new ServiceParams(ContactRequestType.INSPECT_DETAILS_PJMANAGER.order());
		// pjId is sent only when a project id is set.
		if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					WorkerProject tmp = resultEx.getDataObject(WorkerProject.class);
					if (tmp != null) {
						if (StrUtil.listNotNull(tmp.getManList())) {
							List<SelData> selDataList = new ArrayList<SelData>();
							// Each project member is passed on as a SelData; when manList is empty
							// or missing, no picker is opened.
							for (WorkerProjectMember member : tmp.getManList()) {
								selDataList.add(member);
							}

							Intent intent = new Intent(ctx, MemListActivity.class);
							intent.putExtra("mids", selDataList.toString());
							// The request code comes back in onActivityResult, which handles only
							// 101.
							startActivityForResult(intent, requestCode);
						}
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			postData();
		}
	}

	private void postData() {
		EmergencyBaseParam params =
				new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ACTION_ADD.order());

		if (actionData != null) {
			// In edit mode the ADD parameters built above are replaced by an UPDATE request
			// carrying measuresId.
			params =
					new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ACTION_UPDATE.order());
			if (StrUtil.notEmptyOrNull(actionData.getMeasuresId())) {
				params.put("measuresId", actionData.getMeasuresId());
			}
		}

		ArrayList<String> midStr = new ArrayList<String>();
		if (StrUtil.listNotNull(mids)) {
			for (SelData selData : mids) {
				// Only each member's sId is sent; the ids are joined by CommonXUtil.strListToStr
				// and left out when the result is empty.
				midStr.add(selData.getsId());
			}
		}

		String mansId = CommonXUtil.strListToStr(midStr);
		if (StrUtil.notEmptyOrNull(mansId)) {
			params.put("mIds", mansId);
		}

		String comment = etContent.getText().toString();
		// Unlike the notification screen, an empty comment is not sent.
		if (StrUtil.notEmptyOrNull(comment)) {
			params.put("comment", comment);
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					if (actionData != null) {
						L.toastShort("修改成功~");
					} else {
						L.toastShort("添加成功~");
					}

					finish();
					// The refresh event goes out after finish so that listeners reload.
					EventBus.getDefault().post(new RefreshEvent(66));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101) {
			if (data != null && data.getExtras() != null) {
				SelData selData = (SelData) data.getExtras().getSerializable("SelData");
				if(selData != null){
					// 已选过的成员先移除，避免重复
					if(StrUtil.listNotNull(mids)){
						// At most one entry with the same sId is removed, by index, before the
						// pick is appended, so picking a member again moves it to the end: with
						// [a, b, c], picking b gives [a, c, b].
						for(int i=0; i<mids.size(); i++){
							SelData tmp = mids.get(i);
							if(StrUtil.notEmptyOrNull(tmp.getsId()) && StrUtil.notEmptyOrNull(selData.getsId())){
								if(tmp.getsId().equals(selData.getsId())){
									mids.remove(i);
									break;
								}
							}
						}
					}
					
					mids.add(selData);
					// The grid is refreshed from the updated list.
					getGvAdapter().setContacts(mids);
				}
				
			}
		}
	}
}
