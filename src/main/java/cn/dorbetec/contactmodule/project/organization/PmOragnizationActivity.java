/*
 * Shows a project's groups in two collapsible lists, one of member type and one of partner type,
 * and opens, adds, adds children to or deletes them through PmDepAddAcitvity and server requests.
 * onCreate reads the project id, member data and edit flag from the intent extras, asks the server
 * whether the user may edit and for the member list, sets up both lists and requests the groups.
 * getDepList fills both adapters; it runs again after a delete and whenever a RefreshEvent of type
 * 68 arrives on the main thread. A row tap stores the chosen group in opPmDep with its list's
 * type, and the edit, add-child and delete actions all read that shared field.
 */
package cn.dorbetec.contactmodule.project.organization;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.data.PmMemberBase;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.project.organization.data.PmDepBase;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PmOragnizationActivity extends SharedDetailTitleActivity {

	/**
	 * First list and adapter hold the member-type groups; the second pair below holds the
	 * partner-type groups.
	 */
	public XRecyclerView mRecyclerView1;
	public RvAdapter<PmDep> mAdapter1;

	public XRecyclerView mRecyclerView2;
	public RvAdapter<PmDep> mAdapter2;

	private String pjId;
	/**
	 * Expanded state of each list, toggled by its header. Both start false, so the first tap on a
	 * header shows its list and swaps the arrow icon.
	 */
	private boolean isShowPj = false;
	private boolean isShowPartner = false;
	private RelativeLayout rlBase1;
	private ImageView arrowImg1;

	private RelativeLayout rlBase2;
	private ImageView arrowImg2;

	private ImageView ivArrowRight1, ivArrowRight2;
	/**
	 * Starts from the intent extra and is replaced by the server's answer in
	 * getDetailsWorkProjectOp. Row binding reads it each time a row is bound.
	 */
	public boolean canEdit;
	/**
	 * Comes from the intent extra and is replaced when getManList succeeds. Its team list is
	 * passed on by the partner add button and by editOrDetails, so it must be set before either
	 * runs.
	 */
	private PmMemberBase memberBase;

	private SharedDetailTitleActivity ctx;

	private DialogUtil dialogUtil = new DialogUtil();
	private Dialog longDialog;
	
	/**
	 * The group picked by the last row tap, with its projectManType overwritten to match the list
	 * it came from. addChildDepartment, editOrDetails and deletePost all act on it.
	 */
	private PmDep opPmDep = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_organization);
		if (getIntent() != null && getIntent().getExtras() != null) {
			pjId = getCoIdParam();
			memberBase = (PmMemberBase) getIntent().getExtras().getSerializable("PmMemberBase");
			canEdit = getIntent().getExtras().getBoolean("canEdit");
			// With an empty project id, the permission and member requests are skipped. The group
			// list below is still requested.
			if(StrUtil.notEmptyOrNull(pjId)){
				getDetailsWorkProjectOp(pjId);
				getManList(pjId);
			} 
		}
		ctx = this;
		sharedTitleView.initTopBanner("分组");
		ivArrowRight1 = (ImageView) this.findViewById(R.id.ivArrowRight1);
		rlBase1 = (RelativeLayout) this.findViewById(R.id.rlBase1);
		rlBase2 = (RelativeLayout) this.findViewById(R.id.rlBase2);
		arrowImg1 = (ImageView) this.findViewById(R.id.arrowImg1);
		ivArrowRight2 = (ImageView) this.findViewById(R.id.ivArrowRight2);
		arrowImg2 = (ImageView) this.findViewById(R.id.arrowImg2);
		// Sets the header arrows from the extra for now; the permission reply may change them
		// again later.
		if (canEdit) {
			ivArrowRight1.setVisibility(View.VISIBLE);
			ivArrowRight2.setVisibility(View.VISIBLE);
		} else {
			ivArrowRight1.setVisibility(View.GONE);
			ivArrowRight2.setVisibility(View.GONE);
		}
		// The adapters must exist before any server reply arrives, because the replies write to
		// mAdapter1 and mAdapter2.
		initRv1();
		initRv2();

		rlBase1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowPj) {
					isShowPj = false;
					mRecyclerView1.setVisibility(View.GONE);
					arrowImg1.setImageResource(R.drawable.icon_fenlei_you);
				} else {
					isShowPj = true;
					mRecyclerView1.setVisibility(View.VISIBLE);
					arrowImg1.setImageResource(R.drawable.icon_fenlei_xia);
				}
			}
		});

		ivArrowRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
				intent.putExtra("canEdit", canEdit);
				// Opens the editor for a new top-level member group. It gets a fresh PmDep built
				// with the project id, the member type and false, and no PmType extra.
				intent.putExtra("PmDep", new PmDep(pjId, PmDep.enumProjectManType.MEMBER.value(), false));
				startActivity(intent);
			}
		});

		ivArrowRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
				intent.putExtra("canEdit", canEdit);
				// Same as the member add button, but with the partner type. It also passes the
				// member team list.
				intent.putExtra("PmDep", new PmDep(pjId, PmDep.enumProjectManType.PARTNER.value(), false));
				intent.putExtra("manList", memberBase.getTeamList());
				startActivity(intent);
			}
		});
		rlBase2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowPartner) {
					isShowPartner = false;
					mRecyclerView2.setVisibility(View.GONE);
					arrowImg2.setImageResource(R.drawable.icon_fenlei_you);
				} else {
					isShowPartner = true;
					mRecyclerView2.setVisibility(View.VISIBLE);
					arrowImg2.setImageResource(R.drawable.icon_fenlei_xia);
				}
			}
		});
		// Registers for refresh events only after the adapters exist, since the handler reloads
		// them.
		getDepList();
		EventBus.getDefault().register(this);
	}

	/**
	 * Asks the server whether the current user may edit this project. A successful, non-null reply
	 * sets canEdit, updates the header arrows and rebinds both lists so the row arrows follow the
	 * new flag.
	 */
	public void getDetailsWorkProjectOp(String pjId) {
		ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
		if (StrUtil.notEmptyOrNull(pjId)) {
			params.put("pjId", pjId);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					OpData opData = result.getDataObject(OpData.class);
					if (opData != null) {
						// The server's answer overrides the canEdit extra. The two header arrows
						// are updated here; row arrows read canEdit when rows are rebound below.
						canEdit = opData.isFlag();
						if (canEdit) {
							ivArrowRight1.setVisibility(View.VISIBLE);
							ivArrowRight2.setVisibility(View.VISIBLE);
						} else {
							ivArrowRight1.setVisibility(View.GONE);
							ivArrowRight2.setVisibility(View.GONE);
						}
						mAdapter1.notifyDataSetChanged();
						mAdapter2.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Replaces memberBase with the server's member data on success. On failure, the value from the
	 * intent extra stays.
	 */
	public void getManList(String pjId) {
		ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_LIST.order());
		params.put("pjId", pjId);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					memberBase = result.getDataObject(PmMemberBase.class);
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters to match the register call in onCreate, so the bus stops delivering events
		// to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only refresh events of type 68 reload the groups; other types are ignored.
		if(event.type==68){
			getDepList();
		}
	}
	
	private void initRv1() {
		mRecyclerView1 = (XRecyclerView) findViewById(R.id.mRecyclerView1);
		mRecyclerView1.setLayoutManager(new LinearLayoutManager(ctx));
		mRecyclerView1.setHasFixedSize(true);
		mRecyclerView1.setPullRefreshEnabled(false);
		mRecyclerView1.setLoadingMoreEnabled(false);

		mAdapter1 = new RvAdapter<PmDep>(R.layout.pm_organization_cell) {
			@Override
			public void bindingData(RvBaseViewHolder holder, final PmDep item, int position) {
				// A row's arrow shows only when editing is allowed and the item's flag is false.
				// Tapping it picks the item as a member group and opens the action menu.
				holder.setTextIfNullSetGone(R.id.tvTitle, item.getName())
				.setVisible(R.id.ivArrowRight, canEdit && !item.isFlag())
				.setOnClickListener(R.id.ivArrowRight, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getId() == R.id.ivArrowRight){
							opPmDep = item;
							opPmDep.setProjectManType(PmDep.enumProjectManType.MEMBER.value());
							clickCenterItem(v);
						}
					}
				});
			}
		};
		// A tap on the row itself picks the item as a member group and goes straight to the edit
		// screen, skipping the menu.
		mAdapter1.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RvBaseAdapter adapter, View view, int position) {
				PmDep item = (PmDep) adapter.getItem(position);
				if(item != null){
					opPmDep = item;
					opPmDep.setProjectManType(PmDep.enumProjectManType.MEMBER.value());
					editOrDetails();
				}
			}
		});
		mRecyclerView1.setAdapter(mAdapter1);
	}

	private void initRv2() {
		mRecyclerView2 = (XRecyclerView) findViewById(R.id.mRecyclerView2);
		mRecyclerView2.setLayoutManager(new LinearLayoutManager(ctx));
		mRecyclerView2.setHasFixedSize(true);
		mRecyclerView2.setPullRefreshEnabled(false);
		mRecyclerView2.setLoadingMoreEnabled(false);
		// Same binding as the member list, except that the picked item is given the partner type.
		mAdapter2 = new RvAdapter<PmDep>(R.layout.pm_organization_cell) {
			@Override
			public void bindingData(RvBaseViewHolder holder, final PmDep item, int position) {
				holder.setTextIfNullSetGone(R.id.tvTitle, item.getName())
				.setVisible(R.id.ivArrowRight, canEdit && !item.isFlag())
				.setOnClickListener(R.id.ivArrowRight, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v.getId() == R.id.ivArrowRight){
							opPmDep = item;
							opPmDep.setProjectManType(PmDep.enumProjectManType.PARTNER.value());
							clickCenterItem(v);
						}
					}
				});
			}
		};
		mAdapter2.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RvBaseAdapter adapter, View view, int position) {
				PmDep item = (PmDep) adapter.getItem(position);
				if(item != null){
					opPmDep = item;
					opPmDep.setProjectManType(PmDep.enumProjectManType.PARTNER.value());
					editOrDetails();
				}
			}
		});
		mRecyclerView2.setAdapter(mAdapter2);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sharedTitleView.getButtonLeft()) {
		}
	}

	/**
	 * Loads both group lists for the project. Each one is parsed from a JSON string and then gets
	 * one extra entry, built with the project id, its type and true, appended at the end. For
	 * example, two member groups from the server give three rows, while an empty org string gives
	 * one row.
	 */
	public void getDepList() {
		ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_DEP_LIST.order());
		params.put("pjId", pjId);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					PmDepBase pmDepBase = result.getDataObject(PmDepBase.class);
					if(pmDepBase!=null){
						List<PmDep> orgList = new ArrayList<PmDep>();
						List<PmDep> teamOrgList = new ArrayList<PmDep>();
						if(StrUtil.notEmptyOrNull(pmDepBase.getOrgList())){
							orgList = JSON.parseArray(pmDepBase.getOrgList(), PmDep.class);
						}
						// The extra entry is appended even when nothing was parsed, so neither
						// list is ever empty after a successful load.
						orgList.add(new PmDep(pjId, PmDep.enumProjectManType.MEMBER.value(), true));
						mAdapter1.setItems(orgList);
						
						if(StrUtil.notEmptyOrNull(pmDepBase.getTeamOrgList())){
							teamOrgList = JSON.parseArray(pmDepBase.getTeamOrgList(), PmDep.class);
						}
						teamOrgList.add(new PmDep(pjId, PmDep.enumProjectManType.PARTNER.value(), true));
						mAdapter2.setItems(teamOrgList);
					}
				}
			}
		});
	}
	
	/**
	 * Maps the clicked view's id to the same three actions the popup menu offers.
	 */
	private void clickBottomItem(View v) {
		switch (v.getId()) {
		case 100893: // 详情
			editOrDetails();
			break;
		case 100890: // 添加子部门
			addChildDepartment();
			break;
		case 100891: // 删除
			deleteConfirm();
			break;
		default:

			break;
		}

	}
	
	/**
	 * Shows a three-item menu for the group in opPmDep. The dialog tags each option with its
	 * index, so the order of these labels must match the cases 0, 1 and 2 below.
	 */
	private void clickCenterItem(View view) {
		@SuppressWarnings("unchecked")
		ArrayList<String> tArr = new ArrayList<String>();
		tArr.add("编辑");
		tArr.add("添加子部门");
		tArr.add("删除");
		
		String []text = new String [tArr.size()];
		
		tArr.toArray(text);
		
		
		String []finalText = text;
		
		longDialog = DialogUtil.initLongClickDialog(this,
				null, finalText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismisses the menu before acting, so it never stays on top of the screen
						// that is opened.
						longDialog.dismiss();
						switch ((Integer) v.getTag()) {
						case 0:
							editOrDetails();
							break;
						case 1:
							addChildDepartment();
							break;
						case 2:
							deleteConfirm();
							break;
						default:
							break;
						}
					}
				});
		longDialog.show();
	}
	
	/**
	 * Opens the editor in add-child mode, with the picked group as the parent.
	 */
	private void addChildDepartment() {
		Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
		intent.putExtra("canEdit", canEdit);
		intent.putExtra("PmDep", opPmDep);
		intent.putExtra("PmType", PmDep.enumPmType.ADDCHILD.value());
		startActivity(intent);
	}

	/**
	 * Opens the editor in edit mode for the picked group. It passes the team list, so memberBase
	 * must not be null at this point.
	 */
	private void editOrDetails() {
		Intent intent = new Intent(ctx, PmDepAddAcitvity.class);
		intent.putExtra("PmDep", opPmDep);
		intent.putExtra("canEdit", canEdit);
		intent.putExtra("manList", memberBase.getTeamList());
		intent.putExtra("PmType", PmDep.enumPmType.EDIT.value());
		startActivity(intent);
	}

	private void deleteConfirm() {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button deletes. The dialog is dismissed for every
						// button.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							deletePost();
							break;
						}
						dialog.dismiss();
					}
				}, "确定要删除吗?");
		mDialog.show();
	}
	
	/**
	 * Sends a delete for opPmDep. The organize id, type and project id are added only when opPmDep
	 * and its organize id are present, and the type is the one set when the row was picked. On
	 * success the lists are reloaded so the removed group disappears.
	 */
	private void deletePost() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.PM_MAN_DEP_DELETE.order());
		if (opPmDep != null && StrUtil.notEmptyOrNull(opPmDep.getOrganizeId())) {
			params.put("organizeId", opPmDep.getOrganizeId());
			if(opPmDep.getProjectManType() != null){
				params.put("projectManType", opPmDep.getProjectManType().intValue());
			}
			if(StrUtil.notEmptyOrNull(opPmDep.getPjId())){
				params.put("pjId", opPmDep.getPjId());
			}
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					getDepList();
				}
			}
		});
	}
}
