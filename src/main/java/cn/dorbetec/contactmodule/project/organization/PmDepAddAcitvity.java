/*
 * Lets a user create a department, add a child department, or edit an existing one and its members
 * inside a project, then sends it to the server. onCreate reads a PmDep, an edit flag and a mode
 * from the intent extras, picks the title, and in edit mode fills the name and member grid from
 * the PmDep. The grid shows the mids list followed by an add cell and a delete-toggle cell;
 * picking members starts MemListActivity, and onActivityResult merges the returned SelData into
 * mids. The save button calls postData, which builds the request from the PmDep, mids and the
 * typed name, and on success finishes and resyncs groups and members.
 */
package cn.dorbetec.contactmodule.project.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.MemListActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.PartInGridadapter;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ScrollerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑部门/编辑分组/添加成员
 */
public class PmDepAddAcitvity extends SharedDetailTitleActivity {

	/**
	 * Both the target of the input dialog and the value sent as projectOrganize.
	 */
	private TextView tvPjDepName;// 部门名称
	/**
	 * Null when the intent has no "PmDep" extra, in which case postData sends no organizeId, type,
	 * pjId or parentId.
	 */
	private PmDep pmDep;
	private PartInGridadapter gvAdapter;
	private ScrollerGridView gvMem;

	/**
	 * Members shown in the grid, in display order; grid positions 0..size-1 map to its entries, so
	 * every change is followed by setContacts.
	 */
	private List<SelData> mids = new ArrayList<SelData>();
	private SharedDetailTitleActivity ctx;
	/**
	 * Compared against enumPmType EDIT and ADDCHILD; getInt yields 0 when the extra is absent.
	 */
	private Integer PmType;
	/**
	 * False when the extra is missing, so the screen is read-only unless the caller passes true.
	 */
	private boolean canEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_depadd);
		this.ctx = this;

		// Default title, replaced below only when the PmDep and mode match edit or add-child.
		sharedTitleView.initTopBanner("添加部门", "保存");
		tvPjDepName = (TextView) findViewById(R.id.tvPjDepName);

		if (getIntent() != null && getIntent().getExtras() != null) {
			pmDep = (PmDep) getIntent().getExtras().getSerializable("PmDep");
			canEdit = getIntent().getExtras().getBoolean("canEdit");
			PmType = getIntent().getExtras().getInt("PmType");
			if (pmDep != null) {
				// Edit mode needs an existing organizeId; only then are the name and members
				// loaded from the PmDep.
				if (StrUtil.notEmptyOrNull(pmDep.getOrganizeId()) && PmType == PmDep.enumPmType.EDIT.value()) {
					sharedTitleView.initTopBanner("编辑部门", "保存");
					initDetails();
				} else if (StrUtil.notEmptyOrNull(pmDep.getParentId()) && PmType == PmDep.enumPmType.ADDCHILD.value()) {
					sharedTitleView.initTopBanner("添加子部门", "保存");
				}
			}
		}

		gvMem = (ScrollerGridView) findViewById(R.id.sc_member);
		// Must run after canEdit is read, since it turns off adding, deleting and saving when
		// editing isn't allowed.
		initgvMem();

		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llPjDepName);
	}

	private void initgvMem() {
		gvMem.setAdapter(getGvAdapter());
		gvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// With 3 members, positions 0–2 are members, 3 is the add cell and 4 is the delete
				// toggle.
				if (position < mids.size()) {// 点击人员
					SelData selData = mids.get(position);
					// In delete mode a tap removes that member instead of opening its card.
					if (getGvAdapter().isShowDelete())// 显示了删除按钮
					{
						mids.remove(selData);
						getGvAdapter().setContacts(mids);
					} else {
						if (pmDep.getProjectManType() != PmDep.enumProjectManType.PARTNER.value()) {// 如果某合作单位是一整个合作单位的选择分组,点击不出来人员姓名名片
							ContactViewUtil.selClick(ctx, selData);
						}
					}
				} else if (position == mids.size()) {// 点击 + 按钮
					if (pmDep.getProjectManType() != null) {
						if (pmDep.getProjectManType() == PmDep.enumProjectManType.MEMBER.value()) {
							// This local list shadows the field: it holds all members of the
							// current worker's project for this type and is passed as JSON to
							// MemListActivity, leaving the grid's list untouched.
							List<SelData> mids = ProjectGroupUtil.getAllMidsByPjId(
									ContactApplicationLogic.gWorkerPjId(), pmDep.getProjectManType());
							Intent intent = new Intent(ctx, MemListActivity.class);
							intent.putExtra("mids", JSON.toJSONString(mids));
							// Request code 101 for members, 102 for partners; onActivityResult
							// merges both the same way.
							ctx.startActivityForResult(intent, 101);
						} else if (pmDep.getProjectManType() == PmDep.enumProjectManType.PARTNER.value()) {
							List<SelData> mids = ProjectGroupUtil.getAllMidsByPjId(
									ContactApplicationLogic.gWorkerPjId(), pmDep.getProjectManType());
							Intent intent = new Intent(ctx, MemListActivity.class);
							intent.putExtra("mids", JSON.toJSONString(mids));
							ctx.startActivityForResult(intent, 102);
						}
					}
				} else if (position == mids.size() + 1) {// 点击 - 按钮
					getGvAdapter().setShowDelete(!getGvAdapter().isShowDelete());
				}
			}
		});
		// Read-only mode hides the add and delete cells, disables the name row, hides the save
		// button and retitles the screen.
		if (!canEdit) {
			gvAdapter.setbCanAdd(false);
			gvAdapter.setbBtDel(false);
			ViewUtils.disableIds(ctx, R.id.llPjDepName);
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
			sharedTitleView.initTopBanner("分组详情");
		}
	}

	/**
	 * Lazily created so grid setup and later setContacts calls share one instance; the override
	 * keeps each item's checkbox unchecked and hidden.
	 */
	private PartInGridadapter getGvAdapter() {
		if (gvAdapter == null) {
			gvAdapter = new PartInGridadapter(this, null, true) {
				@Override
				public void setCheck(MemViewHolder holder, SelData contact) {
					holder.cbChoose.setChecked(false);
					ViewUtils.hideView(holder.cbChoose);
				}
			};
			gvAdapter.setbCanAdd(true);
			gvAdapter.setbShowAdminLabel(false);
		}
		return gvAdapter;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			postData();
		} else if (v.getId() == R.id.llPjDepName) {
			DialogUtil.inputCommonDialog(ctx, "部门名称", tvPjDepName);
		}
	}

	private void initDetails() {
		if (StrUtil.notEmptyOrNull(pmDep.getName())) {
			tvPjDepName.setText(pmDep.getName());
		}
		List<String> strs = pmDep.getChildrenContactMid();
		if (StrUtil.listNotNull(strs)) {
			for (String s : strs) {
				// The lookup takes the bare mid, so "pro::abc" becomes "abc".
				s = s.replace("pro::", "");// 把mid前加的pro::去掉
				SelData selData = ContactUtil.getProjectMemberByMid(s, ContactApplicationLogic.gWorkerPjId());
				mids.add(selData);
			}
		}
		getGvAdapter().setContacts(mids);
	}

	private void postData() {
		ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_ADD_DEP.order());
		if (pmDep != null) {
			// organizeId is sent in every mode except add-child.
			if (PmType != PmDep.enumPmType.ADDCHILD.value() && StrUtil.notEmptyOrNull(pmDep.getOrganizeId())) {// 编辑或添加成员
				params.put("organizeId", pmDep.getOrganizeId());
			}
			if (pmDep.getProjectManType() != null) {
				params.put("projectManType", pmDep.getProjectManType().intValue());
			}
			if (StrUtil.notEmptyOrNull(pmDep.getPjId())) {
				params.put("pjId", pmDep.getPjId());
			}
			if (StrUtil.notEmptyOrNull(pmDep.getParentId())) {
				params.put("parentId", pmDep.getOrganizeId());
			}
		}

		// Member sIds are joined with CommonXUtil.strListToStr; mIds is left out when the joined
		// string is empty or null.
		ArrayList<String> midStr = new ArrayList<String>();
		if (StrUtil.listNotNull(mids))
			for (SelData selData : mids) {
				midStr.add(selData.getsId());
			}
		String mansId = CommonXUtil.strListToStr(midStr);
		if (StrUtil.notEmptyOrNull(mansId)) {
			params.put("mIds", mansId);
		}

		// A name is required: if it is empty only a toast is shown and no request is sent.
		String projectOrganize = tvPjDepName.getText().toString();
		if (StrUtil.notEmptyOrNull(projectOrganize)) {
			params.put("projectOrganize", projectOrganize);
			UserService.getDataFromServer(params, new ServiceRequester() {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						// Edit mode shows the modified message; every other mode shows the added
						// message.
						if (pmDep != null && PmType == PmDep.enumPmType.EDIT.value()) {
							L.toastShort("修改成功~");
						} else {
							L.toastShort("添加成功~");
						}
						// The activity finishes before the sync calls, which use only the PmDep's
						// pjId and run only when a PmDep was supplied.
						PmDepAddAcitvity.this.finish();
						if (pmDep != null) {
							ProjectGroupUtil.syncProjectGroup(pmDep.getPjId());// 同步分组
							ContactUtil.syncProjectMember(pmDep.getPjId());// 同步项目成员
						}
					}
				}
			});
		} else {
			L.toastShort("部门名称不能为空~");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any existing entry with the same non-empty sId is removed before the returned one is
		// appended, so picking a member again moves it to the end instead of duplicating it: mids
		// [A,B,C] with B returned becomes [A,C,B].
		if (requestCode == 101) {
			if (data != null && data.getExtras() != null) {
				SelData selData = (SelData) data.getExtras().getSerializable("SelData");
				if (selData != null) {
					if (StrUtil.listNotNull(mids)) {
						for (int i = 0; i < mids.size(); i++) {
							SelData tmp = mids.get(i);
							if (StrUtil.notEmptyOrNull(tmp.getsId()) && StrUtil.notEmptyOrNull(selData.getsId())) {
								if (tmp.getsId().equals(selData.getsId())) {
									mids.remove(i);
									break;
								}
							}
						}
					}
					// Appended even when no match is found or either sId is empty, so entries
					// without an sId can repeat.
					mids.add(selData);
					getGvAdapter().setContacts(mids);
				}
			}
		}
		// Partner picks are merged exactly like member picks above.
		if (requestCode == 102) {
			if (data != null && data.getExtras() != null) {
				SelData selData = (SelData) data.getExtras().getSerializable("SelData");
				if (selData != null) {
					if (StrUtil.listNotNull(mids)) {
						for (int i = 0; i < mids.size(); i++) {
							SelData tmp = mids.get(i);
							if (StrUtil.notEmptyOrNull(tmp.getsId()) && StrUtil.notEmptyOrNull(selData.getsId())) {
								if (tmp.getsId().equals(selData.getsId())) {
									mids.remove(i);
									break;
								}
							}
						}
					}
					mids.add(selData);
					getGvAdapter().setContacts(mids);
				}
			}
		}
	}
}
