/*
 * Runs a contact list screen inside a host activity: it fills a pull-to-refresh list with fixed
 * header entries followed by member IDs read from the local database, records where each first
 * letter starts for the side index bar, and reacts to taps and long presses. Two things steer
 * almost every branch: the contactType given at construction or in initData, and whether a
 * selection request (ContactIntentData) is held in the ContactApplicationLogic singleton. With no
 * request the screen browses and opens detail pages; with one it becomes a picker that toggles IDs
 * in that shared request and returns to its caller through setResult and finish. initView must run
 * before initData, because initData uses the views it looks up. The host forwards onResume,
 * onPause and onActivityResult here.
 */
package cn.dorbetec.contactmodule.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.RoundSearchView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.ConstructionContactActivity;
import cn.dorbetec.contactmodule.construction.GroupActivityNew;
import cn.dorbetec.contactmodule.contact.activity.ContactActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactDetailActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactNewActivity;
import cn.dorbetec.contactmodule.contact.adapter.ContactSelAdapter;
import cn.dorbetec.contactmodule.contact.adapter.SharedContactMidAdapter;
import cn.dorbetec.contactmodule.contact.assist.IndexBar;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactEnum;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactConstants;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.activity.MemberReqAc;
import cn.dorbetec.contactmodule.member.activity.MemberTagActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.MemberEnum;
import cn.dorbetec.contactmodule.project.MoreProjectActivity;
import cn.dorbetec.contactmodule.project.ProjectMemberActivity;
import cn.dorbetec.contactmodule.project.organization.ProjectGroupActivityNew;
import cn.dorbetec.contactmodule.worker.activity.WorkMemberActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerJoinActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerOverAgeActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.assist.SearchDataListener;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.LocalPushType;
import com.sytevio.wq.data.global.CoConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Serves as the list's own item click listener; initData registers it on lvContact.
 */
public class ContactView implements AdapterView.OnItemClickListener {

	/**
	 * Created only by addSearchView, which runs in picker mode, so it stays null while browsing;
	 * the scroll listener checks for that.
	 */
	protected RoundSearchView serContact;
	protected EditText etSearch;

	/**
	 * 显示字母的区域
	 */
	private TextView mDialogText;

	/**
	 * 全局窗口管理器
	 */
	private WindowManager mWindowManager;

	/**
	 * Pull-to-refresh wrapper; lvContact is the ListView inside it, and both come from initView.
	 */
	private PullToRefreshListView plContact;
	private ListView lvContact;
	/**
	 * Side letter bar; it jumps the list to the rows recorded in the index maps.
	 */
	private IndexBar indexBar;
	/**
	 * Host screen; it supplies the views, the title bar, the database helper and the company
	 * parameter read by nearly every method.
	 */
	private SharedDetailTitleActivity ctx;

	/**
	 * Company ID used for syncing, search and the extras of started screens; the value "-1" adds
	 * the friends wording to the footer.
	 */
	private String curCoId;
	/**
	 * Project ID used instead of curCoId in the two project member modes.
	 */
	private String curPjId;

	/**
	 * Enterprise list unless a constructor or initData(int) sets another type.
	 */
	private int contactType = ContactType.ENTERPRISE.value();

	/**
	 * Map from the char code of an upper-case first letter to the list row where that letter
	 * begins; this one is filled from search results, commonIndexs from the full load.
	 */
	private HashMap<Integer, Integer> searchIndexs;
	private HashMap<Integer, Integer> commonIndexs;

	/**
	 * Header area above the list; it is shown only while a selection request exists.
	 */
	private View fHeader;

	/**
	 * Built lazily by getMidAdapter, which passes contactType only at that first creation.
	 */
	public SharedContactMidAdapter midAdapter;
	/**
	 * Count footer; it is inflated once and exists only in browse mode.
	 */
	private TextView tvFooter;

	/**
	 * Fixed entries drawn above the member rows; addHeads empties and refills this same list
	 * object.
	 */
	private List<SelData> headContacts;
	/**
	 * Member IDs from the last full database load, in query order.
	 */
	private List<String> mids;

	public ContactView(SharedDetailTitleActivity ctx) {
		this.ctx = ctx;
	}

	public ContactView(SharedDetailTitleActivity ctx, int contactType) {
		this.ctx = ctx;
		this.contactType = contactType;
	}

	/**
	 * Looks up the views and sets up the title bar; initData depends on every field assigned here.
	 */
	public void initView() {
		plContact = (PullToRefreshListView) ctx.findViewById(R.id.lv_contact);
		lvContact = plContact.getRefreshableView();
		lvContact.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Load-more paging is off, and pulling down only triggers syncDo.
		plContact.setmListLoadMore(false);
		plContact.setBusyMode(false);
		plContact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				syncDo();

			}
		});

		// defaultKey stays null, so the title falls back to no text when the host gives no key;
		// only the "breakMan" pass type drops the add button.
		String defaultKey = null;
		if (getIntentData() != null && StrUtil.notEmptyOrNull(getIntentData().getPassType())
						&& getIntentData().getPassType().equals("breakMan")) {

			ctx.sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(ctx.getKey()) ? ctx.getKey() : defaultKey);
		} else {
			ctx.sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(ctx.getKey()) ? ctx.getKey() : defaultKey,
							Integer.valueOf(R.drawable.title_btn_add));
		}

		// Kept for addTipLetterText and removeTipLetterText, which float the letter bubble as its
		// own window.
		mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

		indexBar = (IndexBar) ctx.findViewById(R.id.sideBar);
		etSearch = (EditText) ctx.findViewById(R.id.et_search);
		fHeader = ctx.findViewById(R.id.f_header);

	}

	public void initData(int contactType) {
		this.contactType = contactType;
		initData();
	}

	/**
	 * Order matters here: the data must be loaded and the adapter filled before the index bar and
	 * the footer read from it, and the search view needs etSearch from initView.
	 */
	public void initData() {
		lvContact.setOnItemClickListener(this);
		// Only worker lists get a long-press action; their rows are worker ID strings, which are
		// looked up and passed to the card-change dialog.
		if (contactType == ContactType.WORKER.value()) {
			lvContact.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					Object obj = parent.getItemAtPosition(position);
					if (obj instanceof String) {
						String objStr = (String) obj;
						if (StrUtil.notEmptyOrNull(objStr) && contactType == ContactType.WORKER.value()) {
							WorkerData tmpObj = (WorkerData) WorkerData.getWkById(objStr);
							initChangeCardDlg(tmpObj);
						}
					}

					// Returning true consumes the long press, so Android does not also deliver a
					// normal click for it.
					return true;
				}
			});
		}

		// Picker mode shows the header and the strip of picked contacts; browse mode hides the
		// check boxes and the right text button and shows the search icon.
		if (getIntentData() != null) {
			ViewUtils.showView(fHeader);
			getIntentData().setClickable(true);
			initPartView();
		} else {
			ViewUtils.hideView(fHeader);
			ViewUtils.showView(ctx.sharedTitleView.getIvSer());
			getMidAdapter().setShowCheck(false);
			ViewUtils.hideView(ctx.sharedTitleView.getButtonStringRight());
		}

		// 远程的开启后，成员页面是这样的
		if (getIntentData() != null && !getIntentData().isAdmin() && !getIntentData().isOnlyShow()) {
			// Picker requests that are neither admin (single pick by tap) nor show-only get check
			// boxes and a confirm button.
			getMidAdapter().setShowCheck(true);
			ctx.sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);
			ViewUtils.showView(ctx.sharedTitleView.getButtonStringRight());
		}

		loadData();

		// With an allowed-ID list the adapter shows that list (see refreshDo), while the letter
		// index is built from the full load, so the bar is hidden rather than pointed at the wrong
		// rows.
		if (getIntentData() != null && StrUtil.listNotNull(getIntentData().getCanSelctMids())) {
			ViewUtils.hideView(indexBar);
		} else {
			initIndexBar();
		}

		initStartToView();

		// 依据是否可选，来觉得是否可上拉刷新
		if (getIntentData() != null) {
			// Pulling to sync is disabled while picking.
			plContact.setMode(PullToRefreshBase.Mode.DISABLED);
		}

		// Any change of scroll state closes the search keyboard.
		plContact.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (serContact != null) {
					serContact.hideKeyboard();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// The adapter is attached after loadData has already filled it.
		lvContact.setAdapter(getMidAdapter());

		// The footer text reads the adapter's size, so this call must follow the load.
		setFootView();

	}

	/**
	 * Offers to change a worker's card number in browse mode only; the old number, or an empty
	 * string when there is none, appears in the dialog title.
	 */
	public void initChangeCardDlg(final WorkerData tmpObj) {
		if (getIntentData() == null) {
			View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_shimingka_input, null);
			final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);

			String timecard = "";
			if (StrUtil.notEmptyOrNull(tmpObj.getTimecard())) {
				timecard = tmpObj.getTimecard();
			}

			if (getIntentData() == null || (StrUtil.isEmptyOrNull(getIntentData().getPassType())
							&& !getIntentData().getPassType().equals("breakMan"))) {

				DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case Dialog.BUTTON_NEGATIVE:
								dialog.dismiss();
								break;

							// An empty entry just closes the dialog without contacting the server.
							case Dialog.BUTTON_POSITIVE:
								String cardNo = etInput.getText().toString();
								if (StrUtil.notEmptyOrNull(cardNo)) {
									changeCardNo(tmpObj, cardNo);
								}
								dialog.dismiss();
								break;
						}
						dialog.dismiss();
					}
				}, "原实名卡：" + timecard, viewTmp).show();
			}
		}
	}

	/**
	 * Sends the worker project ID, the worker ID and the new card number to the server; on success
	 * the in-memory worker and its database row are updated and the list is redrawn from the
	 * current mids without a new query.
	 */
	private void changeCardNo(final WorkerData tmpObj, final String cardNo) {
		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_MODIFY_CARD.order());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.put("wkId", tmpObj.getWkId());
		params.put("timecard", cardNo);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				tmpObj.setTimecard(cardNo);
				ctx.getDbUtil().update(tmpObj);
				refreshDo();
				L.toastShort("实名卡修改成功");
			}

			@Override
			public void onError(Integer errCode) {
				// Every error code gets the same no-permission toast.
				L.toastShort("当前权限无法修改");
			}
		});
	}

	/**
	 * In browse mode shows "count + unit", for example 12 IDs in a worker list give "12位工人", and
	 * an enterprise list with curCoId "-1" gives "12位同事朋友".
	 */
	@SuppressLint("InflateParams") protected void setFootView() {
		if (getIntentData() == null) {
			// The null check keeps repeated calls from adding a second footer view.
			if (tvFooter == null) {
				tvFooter = (TextView) LayoutInflater.from(ctx).inflate(R.layout.view_member_footerview, null);
				getLvContact().addFooterView(tvFooter);
			}
			String footText = getMidAdapter().getMidDataSize() + "位";
			if (contactType == ContactType.WORKER.value()) {
				footText += "工人";
			} else if (contactType == ContactType.PROJECT_MEMBER.value()
							|| contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
				footText += "项目成员";
			} else {
				footText += "同事";
				if (StrUtil.notEmptyOrNull(getCurCoId()) && getCurCoId().equalsIgnoreCase("-1")) {
					footText += "朋友";
				}
			}
			tvFooter.setText(footText);
		}
	}

	/**
	 * Each push refreshes the bottom bar; only the LOCAL_SUM_SHOW message type reloads the list
	 * from the database.
	 */
	public void getMsgDo(PushData data) {
		ContactDataUtil.refreshBottom(ctx);
		if (data != null && data.getMsgType().intValue() == LocalPushType.LOCAL_SUM_SHOW.order()) {
			loadData();
		}
	}

	/**
	 * Ends the refresh animation first, then starts the sync that matches the mode; the sync runs
	 * elsewhere, and this method does not reload the list itself.
	 */
	public void syncDo() {
		loadComplete();

		// Project mode syncs project members; without a company parameter the current company is
		// synced unless getFullContacts returns true.
		if (ContactApplicationLogic.isProjectMode()) {
			ContactUtil.syncProjectMember(ContactApplicationLogic.gWorkerPjId());
		} else {
			if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
				if (!ContactUtil.getFullContacts(ctx)) {
					ContactUtil.syncContact(getCurCoId());
				}
			} else {
				// "-1" is the friends list and syncs members; another company ID is synced only
				// when the host is ContactActivity, and hosts of other types do nothing here.
				if (ctx.getCoIdParam().equalsIgnoreCase("-1")) {
					if (!ContactUtil.getFullContacts(ctx)) {
						ContactUtil.syncMembers();
					}
				} else {

					if (ctx instanceof ContactActivity) {
						// With department display the company is always synced and the department
						// contacts are fetched; otherwise the full-contacts check applies as
						// above.
						if (((ContactActivity) ctx).getCoConfigData().getContact_show() == ContactEnum.DEP.order()) {
							ContactUtil.syncContact(getCurCoId());
							((ContactActivity) ctx).getDepContact();
						} else {
							if (!ContactUtil.getFullContacts(ctx)) {
								ContactUtil.syncContact(getCurCoId());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps etSearch in a RoundSearchView bound to the current company and to the search type and
	 * class chosen by getSType and getSClass.
	 */
	public void addSearchView() {
		serContact = new RoundSearchView(ctx, etSearch);
		serContact.setSerCoId(getCurCoId());
		serContact.setSearchInfo(getSType(), getSClass(), new SearchDataListener() {

			@Override
			public void clearSearch() {
				clearSearchDo();
			}

			@Override
			public void havaSearchData(List<?> datas) {
				// Search results are shown without header entries; buildMids with search set
				// refills searchIndexs so the letter bar tracks the results.
				getHeadContacts().clear();

				if (StrUtil.listNotNull(datas)) {
					List<String> buildedMids = buildMids(datas, true);
					if (StrUtil.listIsNull(buildedMids)) {
						getMidAdapter().setItems(getHeadContacts(), null, getIntentData());
					} else {
						if (getIntentData() != null && getIntentData().getCanSelctMids() != null) {
							// Keeps the search order but drops IDs outside the request's allowed
							// list.
							buildedMids.retainAll(getIntentData().getCanSelctMids());
						}
						getMidAdapter().setItems(getHeadContacts(), buildedMids, getIntentData());
					}
				} else {
					getMidAdapter().setItems(getHeadContacts(), null, getIntentData());
				}
			}
		});
	}

	/**
	 * True for a person-type plug configuration or for enterprise external staff; it gates the
	 * worker header entries.
	 */
	public static boolean isWorkPj() {
		PlugConfig config = ContactApplicationLogic.getInstance().getPlugConfig();
		return config.isPerson() || CommonXUtil.isEnterpriseExternalStaff();
	}

	/**
	 * Rebuilds the header entries from scratch; the host class is checked before contactType, so a
	 * worker host gets worker entries whatever its type.
	 */
	public void addHeads() {
		getHeadContacts().clear();
		if (ctx instanceof WorkMemberActivity) {
			// Worker hosts get the over-age and safety-training entries when browsing, or when the
			// request has a non-empty pass type other than "breakMan".
			if ((getIntentData() == null) || (StrUtil.notEmptyOrNull(getIntentData().getPassType())
							&& !getIntentData().getPassType().equals("breakMan"))) {
				getHeadContacts().add(workerOverage);
				getHeadContacts().add(workerSafetyTraining);
			}
		} else if (ctx instanceof ConstructionContactActivity) {
			// The construction contact host always shows discussion, label and friend entries.
			getHeadContacts().add(discussContact);
			getHeadContacts().add(labelContact);
			getHeadContacts().add(friendContact);
		} else if (contactType == ContactType.PROJECT_MEMBER.value()) {
			// 项目成员头部那三个
			getHeadContacts().add(groupContact);
			// Joined projects follow the three fixed project-member entries.
			getHeadContacts().add(friendContact);
			getHeadContacts().add(workerContact);
			getJoinProjects();
		} else if (contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
			// 子页面头部那两个
			getHeadContacts().add(groupContact);
			getHeadContacts().add(workerContact);
		} else {
			// Browse mode below; for example, a company parameter of "-1" shows only the
			// new-friend entry.
			PlugConfig config = ContactApplicationLogic.getInstance().getPlugConfig();
			if (getIntentData() == null) {
				if (StrUtil.notEmptyOrNull(ctx.getCoIdParam())) {
					if (ctx.getCoIdParam().equalsIgnoreCase("-1")) {
						getHeadContacts().add(newContact);
					} else {
						// 同事
						if (!CommonXUtil.isEnterpriseExternalStaff()) {
							// Internal staff browsing a real company see new co-workers and
							// departments, plus worker registration when isWorkPj holds.
							getHeadContacts().add(coWorkContact);
							getHeadContacts().add(depContact);
							if (isWorkPj()) {
								getHeadContacts().add(workerJoin);
							}
						}
					}
				} else {
					// With no company parameter the entries depend on staff kind and
					// configuration, and joined companies are appended last.
					if (config.isMeeting() && !CommonXUtil.isEnterpriseExternalStaff()) {
						getHeadContacts().add(discussContact);
					}

					if (!CommonXUtil.isEnterpriseExternalStaff()) {
						getHeadContacts().add(depContact);
						getHeadContacts().add(labelContact);
						if (CoConfig.want_friend) {
							getHeadContacts().add(friendContact);
						}
					}
					if (isWorkPj()) {
						if (CommonXUtil.isEnterpriseExternalStaff()) {
							getHeadContacts().add(workerContactMy);
						} else {
							getHeadContacts().add(workerContact);
						}
					}
					getJodinCos();
				}

			} else {
				// Picker mode; the label entry is withheld for "tag" requests, since that request
				// picks tags.
				if (StrUtil.notEmptyOrNull(ctx.getCoIdParam())) {
					// 传过来的coid，不为空
					if (ctx.getCoIdParam().equalsIgnoreCase("-1")) {
						if (!"tag".equalsIgnoreCase(getIntentData().getPassType())) {
							getHeadContacts().add(labelContact);
						}

					} else {
						// These entries appear only when the request has no allowed-ID list;
						// "inspect" returns at once and leaves the header empty.
						if (getIntentData().getCanSelctMids() == null) {
							String passType = getIntentData().getPassType();
							if (StrUtil.notEmptyOrNull(passType) && passType.equalsIgnoreCase("inspect")) {
								return;
							}

							getHeadContacts().add(depContact);

							// Labels are withheld for the friends company, admin picks, and the
							// "punch" and "tag" pass types.
							boolean wantLabal = true;
							if (StrUtil.notEmptyOrNull(getCurCoId()) && getCurCoId().equalsIgnoreCase("-1")) {
								wantLabal = false;
							}
							if (getIntentData().isAdmin()) {
								wantLabal = false;
							}

							if (StrUtil.notEmptyOrNull(passType)
											&& (passType.equalsIgnoreCase("punch") || passType
															.equalsIgnoreCase("tag"))) {
								wantLabal = false;
							}
							if (wantLabal) {
								getHeadContacts().add(labelContact);
							}
						}

						// The all-contacts entry, when wanted, is put first.
						if (getIntentData() != null && getIntentData().isWantAll()
										&& !getHeadContacts().contains(allContact)) {
							getHeadContacts().add(0, allContact);
						}

						if (getIntentData() == null
										|| !(StrUtil.notEmptyOrNull(getIntentData().getPassType()) && "tag"
														.equals(getIntentData().getPassType()))) {

							// Worker entries need isWorkPj, a company parameter equal to the main
							// company, and a request that shows workers.
							if (isWorkPj() && ctx.getCoIdParam().equals(ContactApplicationLogic.getgMCoId())) {
								boolean bShowWker = getIntentData().isShowWorker();
								if (bShowWker) {
									if (CommonXUtil.isEnterpriseExternalStaff()) {
										getHeadContacts().add(workerContactMy);
									} else {

										getHeadContacts().add(workerContact);
									}
								}
							}
						}
					}
				} else {
					// A picker with no company parameter lists joined companies unless an
					// allowed-ID list is set.
					if (getIntentData().getCanSelctMids() == null) {
						getJodinCos();
					}
				}

			}
		}
	}

	/**
	 * Appends one MemberData header entry per joined company after the fixed entries.
	 */
	private void getJodinCos() {
		List<CompanyInfoData> coInfos = ContactDataUtil.getJoinCoInfos();
		if (StrUtil.listNotNull(coInfos)) {
			for (CompanyInfoData tmpInfo : coInfos) {
				MemberData tmpMemData = new MemberData(tmpInfo);
				getHeadContacts().add(tmpMemData);
			}
		}
	}

	/**
	 * Appends joined projects, but the fourth position holds a MemberData(true) entry instead of
	 * that project; with five projects the order is p1, p2, p3, that entry, p5.
	 */
	private void getJoinProjects() {
		List<WorkerProject> workerProjects = ContactDataUtil.getJoinProjects();
		if (StrUtil.listNotNull(workerProjects)) {
			for (int i = 0; i < workerProjects.size(); i++) {
				WorkerProject tmpInfo = workerProjects.get(i);
				if (i == 3) {
					getHeadContacts().add(new MemberData(true));
				} else {
					MemberData tmpMemData = new MemberData(tmpInfo);
					getHeadContacts().add(tmpMemData);
				}
			}
		}
	}

	private View getfHeader() {
		return fHeader;
	}

	/**
	 * One instance per fixed entry; addHeads adds these same objects again each time, which is
	 * what the contains check on allContact compares against.
	 */
	private MemberData coWorkContact = new MemberData(MemberEnum.NEW_CO_WORKER);
	private MemberData depContact = new MemberData(MemberEnum.DEPARTMENT);
	private MemberData labelContact = new MemberData(MemberEnum.LABEL);
	private MemberData discussContact = new MemberData(MemberEnum.DISCUSS);
	private MemberData allContact = new MemberData(MemberEnum.ALL_CONTACT);
	private MemberData newContact = new MemberData(MemberEnum.NEW_FRIEND);

	private MemberData groupContact = new MemberData(MemberEnum.CCBIM_GROUP);
	private MemberData workerContact = new MemberData(MemberEnum.WORKER_CONTACT);
	private MemberData workerContactMy = new MemberData(MemberEnum.WORKER_CONTACT_MY);

	private MemberData workerJoin = new MemberData(MemberEnum.WORKER_JOIN);
	private MemberData workerOverage = new MemberData(MemberEnum.WORKER_OVERAGE);

	private MemberData workerSafetyTraining = new MemberData(
					MemberEnum.WORKER_SAFETY_TRAINING);

	private MemberData friendContact = new MemberData(MemberEnum.MY_FRIEND);

	/**
	 * Loads all rows and redraws; headers come from whatever addHeads last built.
	 */
	public void loadData() {
		getAllDatas();
	}

	/**
	 * The bubble is non-focusable and non-touchable, so touches fall through to the list beneath;
	 * mDialogText is null until initIndexBar, and then nothing is added.
	 */
	private void addTipLetterText() {
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
										| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);

		// Failures, such as adding a view that is already attached, are printed and ignored.
		try {
			if (mWindowManager != null && mDialogText != null) {
				mWindowManager.addView(mDialogText, lp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called from onPause; any failure, such as a view that was never attached, is ignored
	 * silently.
	 */
	private void removeTipLetterText() {
		try {
			if (mWindowManager != null && mDialogText != null) {
				// 移除悬浮窗口
				mWindowManager.removeView(mDialogText);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Links the bar to the list and adapter, and gives it the hidden bubble to show the current
	 * letter in.
	 */
	@SuppressLint("InflateParams") private void initIndexBar() {
		indexBar.setListView(lvContact);
		indexBar.setAdapter(getMidAdapter());
		mDialogText = (TextView) LayoutInflater.from(ctx).inflate(R.layout.view_list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		indexBar.setTextView(mDialogText);
	}

	/**
	 * Worker hosts search workers, the "-1" company searches members, and everything else searches
	 * company contacts.
	 */
	protected int getSType() {
		return ctx instanceof WorkMemberActivity ? SearchEnum.S_WORKER.value() : StrUtil.notEmptyOrNull(ctx
						.getCoIdParam()) ? ctx.getCoIdParam().equalsIgnoreCase("-1") ? SearchEnum.S_MEMBER.value()
						: SearchEnum.S_CONTACT.value() : SearchEnum.S_CONTACT.value();
	}

	/**
	 * Must stay in step with getSType, since the search view receives both and parses results into
	 * this class.
	 */
	private Class<?> getSClass() {
		return ctx instanceof WorkMemberActivity ? WorkerData.class
						: StrUtil.notEmptyOrNull(ctx.getCoIdParam()) ? ctx.getCoIdParam().equalsIgnoreCase("-1") ? MemberData.class
										: EnterpriseContact.class
										: EnterpriseContact.class;
	}

	/**
	 * In picker mode only; an allowed-ID list hides the whole header when show-only, or just the
	 * search box otherwise.
	 */
	public void initStartToView() {
		if (getIntentData() != null) {
			addSearchView();
			if (getIntentData().getCanSelctMids() != null) {
				if (getIntentData().isOnlyShow()) {
					ViewUtils.hideView(getfHeader());
				} else {
					ViewUtils.hideView(etSearch);
				}
			}

			// The title is reset without the add button, and only the back button stays.
			ctx.sharedTitleView.initTopBanner(StrUtil.notEmptyOrNull(ctx.getKey()) ? ctx.getKey() : null);
			ViewUtils.showView(ctx.sharedTitleView.getButtonLeft());
			ViewUtils.hideViews(ctx.sharedTitleView.getButtonRight(), ctx.sharedTitleView.getIvSer());
		}
	}

	/**
	 * Restores the headers and the full list after a search and drops the search letter positions.
	 */
	public void clearSearchDo() {
		addHeads();
		getSearchIndexs().clear();

		if (getIntentData() != null && getIntentData().getCanSelctMids() != null) {
			getMidAdapter().setItems(getHeadContacts(), getIntentData().getCanSelctMids(), getIntentData());
		} else {
			// An empty mids means there is nothing to redraw from, so the database is queried
			// again.
			if (StrUtil.listIsNull(getMids())) {
				if (L.D) {
					L.e("内存中已经没有之前的数据了，重新加载");
				}
				getAllDatas();
			} else {
				getMidAdapter().setItems(getHeadContacts(), getMids(), getIntentData());
			}
		}
	}

	/**
	 * The request lives in an app-wide singleton and is shared by every screen in the picking
	 * flow; null means browse mode.
	 */
	public ContactIntentData getIntentData() {
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	public void setIntentData(ContactIntentData intentData) {
		ContactApplicationLogic.getInstance().setmAtData(intentData);
	}

	/**
	 * Created on first use; the same applies to getCommonIndexs.
	 */
	@SuppressLint("UseSparseArrays") public HashMap<Integer, Integer> getSearchIndexs() {
		if (searchIndexs == null) {
			searchIndexs = new HashMap<Integer, Integer>();
		}
		return searchIndexs;
	}

	@SuppressLint("UseSparseArrays") public HashMap<Integer, Integer> getCommonIndexs() {
		if (commonIndexs == null) {
			commonIndexs = new HashMap<Integer, Integer>();
		}
		return commonIndexs;
	}

	/**
	 * Request codes come from the screens started in this class: 120 for departments or workers,
	 * 121 for labels, 2 for friends or companies, 1000 to 1002 for detail pages.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// In browse mode code 58 closes the open MemberActivity, if one exists.
		if (getIntentData() == null) {
			if (requestCode == 58) {
				if (MemberActivity.getInstanse() != null) {
					MemberActivity.getInstanse().finish();
				}
			}
		} else {
			// BUTTON_POSITIVE is -1, the same value as Activity.RESULT_OK, and every picker screen
			// here returns it on confirm.
			if (resultCode == Dialog.BUTTON_POSITIVE) {
				// 点击确定回来的
				if (getIntentData().isbAt()) {

				}
				if (requestCode == 120) {
					// A department child that already finished an admin single pick (maxMan 1) is
					// passed straight back to the caller.
					if (getIntentData().isAdmin() && getIntentData().getMaxMan() != null
									&& getIntentData().getMaxMan().intValue() == 1) {
						ctx.setResult(Dialog.BUTTON_POSITIVE);
						ctx.finish();
						return;
					}
				}

				// Otherwise the child's confirm also confirms this screen.
				buttonSureClick();

			} else {

				if (requestCode == 120 || requestCode == 121) {
					// Cancelling a department pick in department-only mode closes this screen and
					// MemberActivity; other cancelled 120 or 121 results refresh the picked strip
					// and the list, so changes made in the child appear.
					if (requestCode == 120 && getIntentData().isOnlyDep()) {
						if (!(ctx instanceof MemberActivity)) {
							if (MemberActivity.getInstanse() != null) {
								MemberActivity.getInstanse().finish();
							}
						}
						ctx.finish();
						return;
					} else {
						initPartView();
						getMidAdapter().notifyDataSetChanged();
					}

				} else {
					// Other codes only refresh when no company was picked and the request is not
					// member-only; otherwise the screen chain closes.
					if (getIntentData().getSelCoId() == null && !getIntentData().isOnlyMember()) {
						initPartView();
						getMidAdapter().notifyDataSetChanged();
					} else {

						if (ctx instanceof MemberActivity) {
							ContactIntentData intentData = ContactApplicationLogic.getInstance().getmAtData();
							if (intentData != null && StrUtil.notEmptyOrNull(intentData.getPassType())
											&& intentData.getPassType().equalsIgnoreCase("punch")) {
								ctx.finish();
								return;
							}
							// A request from "PartInContactActivity" is saved to the temp slot
							// before it may be cleared below.
							if (intentData != null && StrUtil.notEmptyOrNull(intentData.getMyClass())
											&& intentData.getMyClass().equals("PartInContactActivity")) {
								ContactApplicationLogic.getInstance().setmAtDataTemp(intentData);
							}
							// Titles with "项目成员" keep the request; other MemberActivity exits
							// clear it.
							if (StrUtil.notEmptyOrNull(ContactApplicationLogic.getInstance().getmAtData()
											.getAtTitle())
											&& ContactApplicationLogic.getInstance().getmAtData().getAtTitle()
															.contains("项目成员")) {
								ctx.finish();
								return;
							} else {
								ContactApplicationLogic.getInstance().setmAtData(null);
							}
						} else {
							if (MemberActivity.getInstanse() != null) {
								MemberActivity.getInstanse().finish();
							}
						}
						ctx.finish();
					}
				}
			}
		}

	}

	/**
	 * Uses the request's own wantConfirm flag.
	 */
	private void itemAdminClick(final SelData contact) {
		itemAdminClick(contact, getIntentData().isWantConfirm());
	}

	/**
	 * 远程选取单个成员的返回
	 */
	public void itemAdminClick(final SelData contact, boolean wantConfirm) {
		// A null contact is ignored; otherwise the contact becomes the request's admin contact and
		// the screen returns a positive result, after a "确定{title}{name}吗?" dialog when
		// confirmation is wanted.
		if (contact != null) {
			if (wantConfirm) {
				Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case Dialog.BUTTON_POSITIVE:
								getIntentData().setAdminContact(contact);
								ctx.setResult(Dialog.BUTTON_POSITIVE);
								ctx.finish();
								break;

						}
						dialog.dismiss();
					}
				}, "确定" + getIntentData().getAtTitle() + contact.getmName() + "吗?");
				mDialog.show();
			} else {
				getIntentData().setAdminContact(contact);
				ctx.setResult(Dialog.BUTTON_POSITIVE);
				ctx.finish();
			}
		}
	}

	/**
	 * 确认选择：发起聊天或会议，或返回选中结果
	 */
	public void buttonSureClick() {
		// Decides what confirming the selection does; with no request it cancels with a toast.
		if (getIntentData() != null) {
			// A department-only pick returns at once.
			if (getIntentData().isOnlyDep()) {
				ctx.setResult(Dialog.BUTTON_POSITIVE);
				ctx.finish();
			} else if (StrUtil.listNotNull(getIntentData().getSelMids())) {

				String passType = getIntentData().getPassType();
				L.e("getIntentData:" + getIntentData().getPassType());
				// Any pass type containing "discuss" leads to a chat or meeting; other pass types
				// clear the all-contacts flag and return the selection.
				if (passType != null && passType.contains("discuss")) {

					// One-to-one chat needs exactly one picked ID, the "discusss" pass type and no
					// department key among the picks.
					if (getIntentData().getSelMids().size() == 1 && passType.equalsIgnoreCase("discusss")
									&& !isOneTag(getIntentData().getSelMids())) {
						L.e("单聊" + passType);

						ContactRouterUtil.router().toTalk(ctx, getIntentData().getParamMidStr(null, true));
						ctx.finish();
					} else {

						// The count comes from splitting the comma-joined ID string; for example,
						// 101 IDs asks for confirmation before starting the meeting.
						String[] midArr = getIntentData().getParamMidStr("", false).split(",");
						if (midArr.length > 100) {

							Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case Dialog.BUTTON_POSITIVE:

											discussClick();
											break;

										case Dialog.BUTTON_NEGATIVE:
											L.e("取消发起微会议操作！");
											break;

									}
									dialog.dismiss();
								}
							}, "成员已经超过100人，确定要发起会议吗?");
							mDialog.show();
						} else {
							discussClick();
						}
					}
				} else {
					getIntentData().setAllContacts(false);
					ctx.setResult(Dialog.BUTTON_POSITIVE);
					ctx.finish();
				}

			} else {
				// With nothing picked: all-contacts or admin modes still finish (admin through its
				// own pick), "breakMan" stays open with a toast, and any other case returns an
				// empty selection.
				if (getIntentData().isAllContacts()) {
					ctx.setResult(Dialog.BUTTON_POSITIVE);
					ctx.finish();
				} else if (getIntentData().isAdmin()) {
					itemAdminClick(getIntentData().getAdminContact());
				} else {
					if (StrUtil.notEmptyOrNull(getIntentData().getPassType())
									&& getIntentData().getPassType().equals("breakMan")) {
						L.toastShort("请选择违规人员~");
					} else {
						ctx.setResult(Dialog.BUTTON_POSITIVE);
						ctx.finish();
					}
				}
			}

		} else {
			L.toastShort("请选择人员~");
			ctx.setResult(Activity.RESULT_CANCELED);
			ctx.finish();
		}
	}

	/**
	 * True when any picked ID contains "=", the key form that stringModleClick treats as a
	 * department; a null or empty set gives false.
	 */
	private boolean isOneTag(Set<String> set) {
		if (StrUtil.listNotNull(set)) {
			for (String mid : set) {
				if (mid.contains("=")) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}

	private void discussClick() {
		ContactRouterUtil.router().contactDiscussClick(ctx);
	}

	/**
	 * Rows are MemberData or WorkerData for header entries and String IDs for people; anything
	 * else, such as the footer's null item, is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);

		if (obj instanceof MemberData || obj instanceof WorkerData) {
			hMemberItemClick(obj);
		} else if (obj instanceof String) {
			stringModleClick(view, (String) obj);
		}
	}

	private void hMemberItemClick(Object obj) {
		MemberData memberData = (MemberData) obj;
		// Fixed entries keep their MemberEnum mid as text in friend_member_id; a non-numeric value
		// is caught and the tap does nothing.
		if (memberData.isbHead()) {
			try {
				int headMid = Integer.parseInt(memberData.getFriend_member_id());
				// 新朋友
				if (headMid == MemberEnum.NEW_FRIEND.getMid()) {

					ctx.startToActivity(MemberReqAc.class, "新朋友", getCurCoId());

				}
				// 新同事
				else if (headMid == MemberEnum.NEW_CO_WORKER.getMid()) {
					// 新同事
					ctx.startToActivity(ContactNewActivity.class, "新同事", getCurCoId());

				}
				// 微会议
				else if (headMid == MemberEnum.DISCUSS.getMid()) {
					ContactRouterUtil.router().toDiscussActivity(ctx, 2);

				}

				// 标签选择
				else if (headMid == MemberEnum.LABEL.getMid()) {
					// 标签
					if (getIntentData() != null) {
						// When picking, labels open for result 121 so the picks made there come
						// back through onActivityResult.
						Intent intent = new Intent(ctx, MemberTagActivity.class);
						intent.putExtra("param_coid", getCurCoId());
						intent.putExtra("selectMemberTag", true);
						ctx.startActivityForResult(intent, 121);
					} else {
						ctx.startToActivity(MemberTagActivity.class, "标签", getCurCoId());
					}
				}

				// 部门选择
				else if (headMid == MemberEnum.DEPARTMENT.getMid()) {
					// When picking, departments open for result 120; when browsing, the call to
					// getMsgUnArrived follows the open.
					if (getIntentData() != null) {
						ctx.startToActivityForResult(GroupActivityNew.class, "选择部门/部门人员", getCurCoId(), 120);
					} else {
						ctx.startToActivity(GroupActivityNew.class, null, getCurCoId());
						ReceiveMsgUtil.getMsgUnArrived(null);
					}
				}

				// 项目部门
				else if (headMid == MemberEnum.CCBIM_GROUP.getMid()) {
					// 项目部门
					ctx.startToActivity(ProjectGroupActivityNew.class, null, getCurPjId());
					ReceiveMsgUtil.getMsgUnArrived(null);
				}

				// 全部联系人
				else if (headMid == MemberEnum.ALL_CONTACT.getMid()) {
					// Clears any picks, marks the request as all contacts and returns a positive
					// result.
					if (getIntentData() != null) {
						getIntentData().clear();
						getIntentData().setAllContacts(true);
						ctx.setResult(Dialog.BUTTON_POSITIVE);
						ctx.finish();
					}
				}

				// 我的朋友
				else if (headMid == MemberEnum.MY_FRIEND.getMid()) {

					// Opens the friends list (company "-1") with the current request, so picking
					// continues there.
					ctx.startToActivityForResult(ContactActivity.class, "我的朋友", "-1", getIntentData(), 2);
				}

				// 超龄工人
				else if (headMid == MemberEnum.WORKER_OVERAGE.getMid()) {
					// 超龄工人
					ctx.startToActivity(WorkerOverAgeActivity.class, "", getCurCoId());
				}

				else if (headMid == MemberEnum.WORKER_SAFETY_TRAINING.getMid()) {
					// 安全培训
					ContactRouterUtil.router().toWorkerSafetyTraining(ctx, getCurCoId());
				}

				// 工人通讯录
				else if (headMid == MemberEnum.WORKER_CONTACT.getMid()
								|| headMid == MemberEnum.WORKER_CONTACT_MY.getMid()) {
					// 工人通讯录
					if (getIntentData() != null) {
						// When picking, workers open for result 120; project modes pass the
						// project ID instead of the company ID.
						getMidAdapter().setShowCheck(true);
						ctx.startToActivityForResult(WorkerWorkerActivity.class, "选择工人", getCurCoId(), 120);
					} else {
						if (contactType == ContactType.PROJECT_MEMBER.value()
										|| contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {

							ctx.startToActivity(WorkerWorkerActivity.class, "", getCurPjId());
						} else {
							ctx.startToActivity(WorkerWorkerActivity.class, "", getCurCoId());
						}
					}
				}
				// 登记工人
				else if (headMid == MemberEnum.WORKER_JOIN.getMid()) {
					// 登记工人
					ctx.startToActivity(WorkerJoinActivity.class, "", getCurCoId());

				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		} else {
			// Joined company or project entries open a sub-list; in project-member mode the "more"
			// entry lists all projects, and a project opens as a child member list.
			if (memberData.isCoInfo()) {
				// 当前帐号有其他有效单位
				if (contactType == ContactType.PROJECT_MEMBER.value()) {
					if (memberData.isCoInfoMore()) {
						ctx.startToActivity(MoreProjectActivity.class);
					} else {
						Intent newIntent = new Intent(ctx, ProjectMemberActivity.class);
						newIntent.putExtra("title", memberData.getmName());
						newIntent.putExtra("contactType", ContactType.PROJECT_MEMBER_CHILD.value());
						newIntent.putExtra("param_coid", memberData.getFriend_member_id());
						ctx.startActivityForResult(newIntent, 2);
					}
				} else {
					ctx.startToActivityForResult(ContactActivity.class, memberData.getmName(),
									memberData.getFriend_member_id(), getIntentData(), 2);
				}
			}
		}
	}

	private void stringModleClick(View view, String obj) {

		// Keys with "=" are departments; worker lists route non-empty IDs to workerClick, and
		// every other case goes to otherClick.
		if (obj.contains("=")) {
			spitSendmediaClick(obj);
		} else {
			if (StrUtil.notEmptyOrNull(obj) && contactType == ContactType.WORKER.value()) {
				workerClick(view, obj);
			} else {
				otherClick(view, obj);
			}
		}

	}

	/**
	 * Resolves the ID in the project or company contacts; an ID with no match does nothing.
	 */
	private void otherClick(View view, String obj) {
		// 当通讯录时

		SelData tmpObj;
		if (contactType == ContactType.PROJECT_MEMBER.value()
						|| contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
			tmpObj = ContactUtil.getProjectMemberByMid(obj, getCurPjId());
		} else {
			tmpObj = ContactUtil.getCMByMid(obj, getCurCoId());
		}
		if (tmpObj != null) {

			// 远程
			if (getIntentData() != null) {

				// The admin branch does not return, so the show-only check and check-box logic
				// below still run after it.
				if (getIntentData().isAdmin()) {
					if (ContactApplicationLogic.transData != null) {
						ContactApplicationLogic.transData.setSendToData(tmpObj);
						ContactRouterUtil.router().transFileConfirm(ctx, tmpObj);
					} else {
						itemAdminClick(tmpObj);
					}
				}
				// A show-only picker with an allowed list opens details instead of toggling.
				if (StrUtil.listNotNull(getIntentData().getCanSelctMids()) && getIntentData().isOnlyShow()) {
					commonItemClick(tmpObj);
				} else {

					// The check box state comes from the row's view holder; disabled boxes ignore
					// taps.
					final CheckBox box = ((ContactViewHolder) view.getTag()).cbContact;
					if (box.isEnabled()) {
						boolean checked = box.isChecked();
						// Limits apply only when checking: "punch" rejects employees who already
						// have a rule, and otherwise, for example with maxMan 3 and 3 picked, a
						// fourth is refused with a toast.
						if (!checked) {
							if (StrUtil.notEmptyOrNull(getIntentData().getPassType())
											&& getIntentData().getPassType().equalsIgnoreCase("punch")) {
								if (ContactRouterUtil.router().bPunchRuled(tmpObj.getsId())) {
									L.toastShort("该员工已被设置规则");
									return;
								}

							} else {
								if (getIntentData().getMaxMan() != null
												&& getIntentData().getSelMids().size() == getIntentData().getMaxMan()
																.intValue()) {
									L.toastShort("最多只能选" + getIntentData().getMaxMan() + "个人");
									return;
								}
							}
						}
						// Toggles the model, updates the request's ID set, redraws, stores the
						// request back in the singleton and rebuilds the picked strip.
						tmpObj.setChecked(!checked);

						if (checked) {
							getIntentData().removeContact(tmpObj.getsId());
						} else {
							getIntentData().addContact(tmpObj.getsId());
						}

						getMidAdapter().notifyDataSetChanged();
						ContactApplicationLogic.getInstance().setmAtData(getIntentData());
						initPartView();

						// Clears both search fields when they hold text, so the list returns to
						// its full form after a pick.
						if (etSearch != null && StrUtil.notEmptyOrNull(etSearch.getText().toString())) {
							serContact.etReused.setText("");
							etSearch.setText("");
						}
					}

				}
			} else {
				commonItemClick(tmpObj);
			}
		}
	}

	/**
	 * Opens a show-only department list; "=" keys that are not departments do nothing.
	 */
	private void spitSendmediaClick(String obj) {
		// 当点击部门时
		if (ContactUtil.isDep(obj)) {
			DepartmentData data = ContactUtil.getDepartFromDb(ContactUtil.getRealKey(obj));
			// "1=0" with no stored row becomes a made-up "未分配部门" department with ID "0" in the
			// main company.
			if (data != null || obj.equals("1=0")) {
				if (data == null && obj.equals("1=0")) {
					data = new DepartmentData();
					data.setDepartmentName("未分配部门");
					data.setDepartmentId("0");
					data.setCoId(ContactApplicationLogic.getgMCoId());
				}
				if (data == null) {
					L.e("没有部门数据，返回");
				} else {
					Intent newIntent = new Intent(ctx, GroupActivityNew.class);
					newIntent.putExtra("title", data.getDepartmentName());
					newIntent.putExtra("basedata", data);
					newIntent.putExtra("param_coid", getCurCoId());
					newIntent.putExtra("onlyShow", true);
					ctx.startActivity(newIntent);
				}

			}
		}
	}

	private void workerClick(View view, String obj) {
		SelData tmpObj = WorkerData.getWkById(obj);

		// In "breakMan" picking, workers toggle as SEL_OTHER_WORKER entries, with no maxMan check;
		// otherwise a tap opens the worker's details.
		if (getIntentData() != null && "breakMan".equals(getIntentData().getPassType())) {
			getMidAdapter().setShowCheck(true);
			CheckBox box = ((ContactViewHolder) view.getTag()).cbContact;
			if (box.isEnabled()) {
				boolean checked = box.isChecked();
				tmpObj.setChecked(!checked);
				if (checked) {
					getIntentData().remove(obj, SelTypeEnum.SEL_OTHER_WORKER.getType());
				} else {
					getIntentData().add(obj, SelTypeEnum.SEL_OTHER_WORKER.getType(), tmpObj);
				}
				getMidAdapter().notifyDataSetChanged();
				ContactApplicationLogic.getInstance().setmAtData(getIntentData());
				initPartView();

				if (etSearch != null && StrUtil.notEmptyOrNull(etSearch.getText().toString())) {
					serContact.etReused.setText("");
					etSearch.setText("");
				}
			}
		} else {
			commonItemClick(tmpObj);
		}
	}

	/**
	 * Opens the detail page that matches the object's type; enterprise contacts whose sId is
	 * numeric, and any other type, do nothing.
	 */
	private void commonItemClick(Object tmpObj) {
		if (tmpObj instanceof EnterpriseContact) {
			if (StrUtil.isNumeric(((EnterpriseContact) tmpObj).getsId())) {

			} else {
				Intent newIntent = new Intent(ctx, ContactDetailActivity.class);

				newIntent.putExtra("contact", (EnterpriseContact) tmpObj);
				newIntent.putExtra("contactType", contactType);
				if (contactType == ContactType.PROJECT_MEMBER.value()
								|| contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
					newIntent.putExtra("param_coid", getCurPjId());
				} else {
					newIntent.putExtra("param_coid", getCurCoId());
				}
				ctx.startActivityForResult(newIntent, 1000);
			}
		} else if (tmpObj instanceof MemberData) {
			Intent newIntent = new Intent(ctx, MemberDetailActivity.class);
			newIntent.putExtra("KEY_BASE_DATA", (MemberData) tmpObj);
			ctx.startActivityForResult(newIntent, 1001);
		} else if (tmpObj instanceof WorkerData) {
			Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
			newIntent.putExtra("KEY_BASE_DATA", (WorkerData) tmpObj);
			ctx.startActivityForResult(newIntent, 1002);
		}
	}

	public ListView getLvContact() {
		return lvContact;
	}

	public PullToRefreshListView getPlContact() {
		return plContact;
	}

	/**
	 * Created on first use; the adapter receives this same list object.
	 */
	public List<SelData> getHeadContacts() {
		if (headContacts == null) {
			headContacts = new ArrayList<SelData>();
		}
		return headContacts;
	}

	/**
	 * Yields a fresh empty list after setMids(null).
	 */
	public List<String> getMids() {
		if (mids == null) {
			mids = new ArrayList<String>();
		}
		return mids;
	}

	public void setMids(List<String> mids) {
		this.mids = mids;
	}

	public String getCurCoId() {
		return curCoId;
	}

	public void setCurCoId(String curCoId) {
		this.curCoId = curCoId;
	}

	public String getCurPjId() {
		return curPjId;
	}

	public void setCurPjId(String curPjId) {
		this.curPjId = curPjId;
	}

	public IndexBar getIndexBar() {
		return indexBar;
	}

	/**
	 * Picks the query for the mode, runs it, rebuilds mids with their letter positions, and
	 * redraws.
	 */
	private void getAllDatas() {
		String sSql = "";
		String whereDep = "";
		if (ctx instanceof WorkMemberActivity) {
			sSql = ContactDataUtil.getWorkerQuery(ContactApplicationLogic.gWorkerPjId(),
							ContactApplicationLogic.getgMCoId());
		} else {
			if (contactType == ContactType.PROJECT_MEMBER.value()
							|| contactType == ContactType.PROJECT_MEMBER_CHILD.value()) {
				sSql = ContactDataUtil.getProjectContactQuery(null, getCurPjId(), " and status!=2");
			} else {
				if (StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
					// Browsing in MemberActivity with department display narrows the main company
					// query to the user's own department, when that department is known.
					if (getIntentData() == null && ctx instanceof MemberActivity) {
						if (((MemberActivity) ctx).getCoConfigData().getContact_show() == ContactEnum.DEP.order()) {
							EnterpriseContact me = ContactUtil.getContactByMid(ctx.getMid(),
											ContactApplicationLogic.getgMCoId());
							if (me != null && StrUtil.notEmptyOrNull(me.getDepartment_id())) {
								whereDep = "and department_id = '" + me.getDepartment_id() + "'";
							}
						}
					}

					sSql = ContactDataUtil.getContactQuery(getIntentData(), ContactApplicationLogic.getgMCoId(),
									whereDep);
				} else {
					if (ctx.getCoIdParam().equalsIgnoreCase("-1")) {
						sSql = ContactDataUtil.getMemQuery(getIntentData());
					} else {
						sSql = ContactDataUtil.getContactQuery(getIntentData(), ctx.getCoIdParam(), null);
					}
				}
			}
		}

		// With neither a main company nor a company parameter there is nothing to query, so the
		// list is emptied.
		if (StrUtil.isEmptyOrNull(ContactApplicationLogic.getgMCoId())
						&& StrUtil.isEmptyOrNull(ctx.getCoIdParam())) {
			getMids().clear();
		} else {
			List<DbModel> modelMids = ctx.getDbUtil().findDbModelListBySQL(sSql);
			// Reset first, so an empty result leaves getMids to return a new empty list.
			setMids(null);

			if (StrUtil.listNotNull(modelMids)) {
				setMids(buildMids(modelMids, false));
			}

		}

		refreshDo();
	}

	/**
	 * Built once with the contactType current at that moment.
	 */
	public SharedContactMidAdapter getMidAdapter() {
		if (midAdapter == null) {
			midAdapter = new SharedContactMidAdapter(ctx, this, contactType);
			midAdapter.notifyDataSetChanged();
		}
		return midAdapter;
	}

	public void onPause() {
		removeTipLetterText();
	}

	/**
	 * Re-adds the bubble removed in onPause and rebuilds the picked strip, which a child screen
	 * may have changed.
	 */
	public void onResume() {
		addTipLetterText();
		initPartView();
	}

	/**
	 * Turns query rows or search objects into an ordered ID list and records, in one of the two
	 * maps chosen by search, where each first letter begins.
	 */
	public List<String> buildMids(List<?> modelMids, boolean search) {

		List<String> buildMids = new ArrayList<String>();
		char lastChar = ' ';
		if (ContactConstants.DEBUG_CONTACT) {
			L.e("加载数据或搜索数据");
		}
		if (search) {
			getSearchIndexs().clear();
		} else {
			getCommonIndexs().clear();
		}
		// Rows without an ID are skipped; rows without pinyin still add their ID but record no
		// letter.
		for (int i = 0; i < modelMids.size(); i++) {
			Object model = modelMids.get(i);
			if (model == null) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.e("查询出的model有空，员工丢失一个");
				}
				continue;
			}
			String tmpMid = "";
			String indexPinyin = "";

			// Database rows fall back to abbName for pinyin and to wkId for the ID.
			if (model instanceof DbModel) {
				tmpMid = ((DbModel) model).getString("mid");
				indexPinyin = ((DbModel) model).getString("pinyin");

				if (StrUtil.isEmptyOrNull(indexPinyin)) {
					indexPinyin = ((DbModel) model).getString("abbName");
				}

				if (StrUtil.isEmptyOrNull(tmpMid)) {
					tmpMid = ((DbModel) model).getString("wkId");
				}

			} else if (model instanceof EnterpriseContact) {
				tmpMid = ((EnterpriseContact) model).getMid();
				indexPinyin = ((EnterpriseContact) model).getPinyin();

				if (StrUtil.isEmptyOrNull(indexPinyin)) {
					indexPinyin = ((EnterpriseContact) model).getAbbName();
				}
			} else if (model instanceof MemberData) {
				tmpMid = ((MemberData) model).getsId();
				indexPinyin = ((MemberData) model).getPinyin();
			} else if (model instanceof WorkerData) {
				// Workers count only when they belong to the current worker project.
				String pjId = ((WorkerData) model).getPjId();
				if (StrUtil.notEmptyOrNull(pjId) && pjId.equals(ContactApplicationLogic.gWorkerPjId())) {
					tmpMid = ((WorkerData) model).getsId();
					indexPinyin = ((WorkerData) model).getPinyin();
				}
			}

			if (StrUtil.isEmptyOrNull(tmpMid)) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.e("查询出的mid有空，员工丢失一个");
				}
				continue;
			}
			buildMids.add(tmpMid);

			if (StrUtil.isEmptyOrNull(indexPinyin)) {
				if (ContactConstants.DEBUG_CONTACT) {
					L.e("查询出的pinyin有空，索引找下一个");
				}
				continue;
			}
			// Rows are assumed to be in pinyin order, so a change of first letter marks the start
			// of a new section.
			char firstChar = indexPinyin.toUpperCase().charAt(0);

			// If the first row was skipped, the next indexed row still differs from the initial
			// space and is recorded. A letter that comes back later overwrites its earlier
			// position.
			if (i == 0) {
				// 当循环第一次时，是不需要加载偏移量
				lastChar = saveIndex(buildMids.size(), firstChar, search);

			} else {
				// 当取得当前控件的第一个视图拼音的第一个字符 和上个控件的第一个视图不相同时
				if (firstChar != lastChar) {
					// Example with two header entries and no list header views: rows Li, Liu, Wang
					// record L at size 1, giving row 2, and W at size 3, giving row 4.
					lastChar = saveIndex(buildMids.size(), firstChar, search);
				}
			}

		}
		// Empties the caller's list; search results passed in are cleared too.
		modelMids.clear();
		return buildMids;
	}

	/**
	 * Feeds the adapter the header entries plus either the allowed-ID list or mids.
	 */
	public void refreshDo() {
		if (getIntentData() != null && getIntentData().getCanSelctMids() != null) {
			getMidAdapter().setItems(getHeadContacts(), getIntentData().getCanSelctMids(), getIntentData());
		} else {
			getMidAdapter().setItems(getHeadContacts(), getMids(), getIntentData());

			// An empty friends list (without full contacts) hides the header, the index bar and,
			// on ContactActivity, the right button.
			if (StrUtil.notEmptyOrNull(ctx.getCoIdParam()) && ctx.getCoIdParam().equalsIgnoreCase("-1")) {

				if (!ContactUtil.getFullContacts(ctx) && StrUtil.listIsNull(getMids())) {
					ViewUtils.hideView(fHeader);
					ViewUtils.hideView(indexBar);
					if (ctx instanceof ContactActivity) {
						ViewUtils.hideView(ctx.sharedTitleView.getButtonStringRight());
					}
				}

			}
		}
	}

	/**
	 * 每加载一个在map中重新赋值
	 */
	private char saveIndex(int pos, char firstChar, boolean search) {
		// Stores the row under the letter's char code and returns the letter, which becomes the
		// caller's new lastChar.
		int realPos = getRealPos(pos);
		if (search) {
			getSearchIndexs().put((int) firstChar, realPos);

		} else {
			getCommonIndexs().put((int) firstChar, realPos);
		}
		if (ContactConstants.DEBUG_CONTACT) {
			L.e("首字母第一个:" + firstChar + "在弟" + realPos + "行");
		}
		char lastChar;
		lastChar = firstChar;

		return lastChar;
	}

	/**
	 * pos counts IDs from 1, so subtracting 1 gives the zero-based row, shifted past the list
	 * header views and the header entries.
	 */
	private int getRealPos(int pos) {
		return lvContact.getHeaderViewsCount() + pos + getHeadContacts().size() - 1;
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this must be called on a looper
	 * thread; the posted task then stops the refresh animation and hides the title progress bar.
	 */
	public void loadComplete() {
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				GlobalUtil.loadComplete(plContact, ctx, false);
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Rebuilds the picked-contacts strip for the current company; tapping a picked entry removes
	 * it when the request allows deletion, then redraws the list and rebuilds the strip again.
	 */
	private void initPartView() {
		
		ContactUtil.setPartIn(ctx, etSearch, getCurCoId(), new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ContactSelAdapter adapter = (ContactSelAdapter) parent.getAdapter();
				if (adapter != null && ContactApplicationLogic.getInstance().getmAtData().isCanDelete()) {
					SelData tmp = (SelData) parent.getItemAtPosition(position);
					if (tmp != null && StrUtil.notEmptyOrNull(tmp.getsId())) {
						getIntentData().removeContact(tmp.getsId());
						getMidAdapter().notifyDataSetChanged();
						initPartView();
					}
				}
			}
		});
	}
}
