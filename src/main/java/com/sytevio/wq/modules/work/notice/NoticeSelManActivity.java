/*
 * Lets the user choose who receives a notice: everyone, all workers, some departments, or some
 * worker groups. Every choice lives in one ContactIntentData held by ContactApplicationLogic, so
 * this screen and the picker screens it opens read and write the same object. Department and
 * worker group rows come from the local database, or first from the server. initDepSel and
 * initWorkerSel then rebuild each row's check mark and the section checkboxes from that shared
 * object. onResume runs them again so choices made on the pickers show on return.
 */
package com.sytevio.wq.modules.work.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.GroupActivityNew;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 公告选择接收范围界面
 * 
 */
public class NoticeSelManActivity extends SharedDetailTitleActivity {

	/**
	 * Points at this activity; the adapters and the ViewUtils calls use it as their context, so it
	 * is set before initView runs.
	 */
	private SharedDetailTitleActivity ctx;

	/**
	 * cbAllPeople mirrors the noticeAll flag and cbAllWorker mirrors noticeWorkAll; cbDep and
	 * cbWorker show whether at least one department or worker group is picked.
	 */
	private CheckBox cbAllPeople, cbWorker, cbDep, cbAllWorker;

	/**
	 * Both lists start hidden in initView and are shown when a row is already selected or when
	 * their section header is tapped.
	 */
	private ListListView lvDepartment, lvWorker;
	public FastAdapter<DepartmentData> adapterDep;
	public FastAdapter<WorkerProject> adapterWorker;

	/**
	 * Set from the "isShowWorker" intent extra; false switches the screen to picking people and
	 * hides the descriptions and the whole worker section.
	 */
	private boolean isShowWorker = true;

	/**
	 * Creates the shared selection the first time it is needed, so no caller ever gets null; it
	 * lives on the ContactApplicationLogic instance rather than on this activity.
	 */
	public ContactIntentData getSelectData() {
		if (ContactApplicationLogic.getInstance().getmAtData() == null)
			ContactApplicationLogic.getInstance()
					.setmAtData(new ContactIntentData());
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notice_selman);
		sharedTitleView.initTopBanner("选择范围", "完成");
		// With no extras at all, isShowWorker keeps its default of true.
		if (null != getIntent().getExtras()) {
			isShowWorker = getIntent().getExtras()
					.getBoolean("isShowWorker", true);
		}
		ctx = NoticeSelManActivity.this;
		initView();
		// Runs after initView so the views it hides or renames already exist; it also replaces the
		// banner title set above.
		if (!isShowWorker) {
			sharedTitleView.initTopBanner("选择人员", "完成");
			ViewUtils.hideViews(ctx, R.id.allDesc, R.id.depDesc, R.id.llWorker);
			ViewUtils.setTextView(ctx, R.id.depTitle, "部分同事");
		}
		// Only syncs the two "all" checkboxes from the shared flags; the lists were already filled
		// in initView.
		initData(); // 初始化数据
	}


	/**
	 * departments is replaced as a whole by each database query, while getWorkerPjFromDb appends
	 * to workerProjects.
	 */
	List<DepartmentData> departments = new ArrayList<DepartmentData>();
	List<WorkerProject> workerProjects = new ArrayList<WorkerProject>();

	private void initView() {

		// Each of these rows sends its clicks to onClick below.
		ViewUtils.bindClickListenerOnViews(NoticeSelManActivity.this, NoticeSelManActivity.this,
				R.id.trAllPeople,R.id.trAllWorker, R.id.trDepartment, R.id.trWorker, R.id.trDepartmentCb, R.id.trWorkerCb);

		cbAllPeople = (CheckBox) findViewById(R.id.cbAllPeople);
		cbDep = (CheckBox) findViewById(R.id.cbDep);
		cbWorker = (CheckBox) findViewById(R.id.cbWorker);
		cbAllWorker = (CheckBox) findViewById(R.id.cbAllWorker);

		// 是否显示全部同事
		if (ContactDataUtil.judgeMiniAdmin(SytevioApplication.getgMCoId())
				&& isShowWorker) {
			// When judgeMiniAdmin is true for the current company and workers are shown, the two
			// "all" rows are hidden, leaving only department and group picks.
			ViewUtils.hideViews(NoticeSelManActivity.this, R.id.trAllPeople , R.id.trAllWorker);
		}

		lvDepartment = (ListListView) findViewById(R.id.lvDepartment);
		lvWorker = (ListListView) findViewById(R.id.lvWorker);

		// The checkbox shows the item's checked flag, which initDepSel sets from the shared
		// selection; a department with an empty name shows no title.
		adapterDep = new FastAdapter<DepartmentData>(ctx,
				R.layout.notice_mansel_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper, DepartmentData item,
					int position) {
				if (null == item)
					return;
				CheckBox cbSel = helper.getView(R.id.cbSel);
				TextView tvTitle = helper.getView(R.id.tvTitle);
				if (StrUtil.notEmptyOrNull(item.getDepartmentName())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getDepartmentName());

				} else {
					tvTitle.setVisibility(View.GONE);
				}
				if (item.getChecked()) {
					cbSel.setChecked(true);
				} else {
					cbSel.setChecked(false);
				}
			}

		};

		lvDepartment.setAdapter(adapterDep);
		lvDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap adds or removes the department id under the SEL_DEP type in the shared
				// selection; initDepSel then recomputes every row's flag and refreshes the
				// adapter.
				DepartmentData tmp = departments.get(position);
				if (null == tmp)
					return;
				if (tmp.getChecked()) {
					getSelectData().remove(tmp.getDepartmentId(),
							SelTypeEnum.SEL_DEP.getType());
				} else {
					getSelectData().add(tmp.getDepartmentId(),
							SelTypeEnum.SEL_DEP.getType(), tmp);
				}
				initDepSel();
			}
		});

		// Both lists stay hidden unless initDepSel or initWorkerSel finds an existing selection.
		lvDepartment.setVisibility(View.GONE);
		lvWorker.setVisibility(View.GONE);
		// 部门人员
		getDepartFromDb();
		// On the judgeMiniAdmin path departments is still unfilled here because that data arrives
		// by callback; the callback calls initDepSel again when it does.
		initDepSel();

		adapterWorker = new FastAdapter<WorkerProject>(ctx,
				R.layout.notice_mansel_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper, WorkerProject item,
					int position) {
				if (null == item)
					return;
				CheckBox cbSel = helper.getView(R.id.cbSel);
				TextView tvTitle = helper.getView(R.id.tvTitle);
				if (StrUtil.notEmptyOrNull(item.getTitle())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getTitle());

				} else {
					tvTitle.setVisibility(View.GONE);
				}
				if (item.getChecked()) {
					cbSel.setChecked(true);
				} else {
					cbSel.setChecked(false);
				}
			}

		};
		lvWorker.setAdapter(adapterWorker);
		lvWorker.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same toggle as for departments, keyed by the worker group's gId under the
				// SEL_WORKPJ type.
				WorkerProject tmp = workerProjects.get(position);
				if (null == tmp)
					return;
				if (tmp.getChecked()) {
					getSelectData().remove(tmp.getWorkerGroup().getgId(),
							SelTypeEnum.SEL_WORKPJ.getType());
				} else {
					getSelectData().add(tmp.getWorkerGroup().getgId(),
							SelTypeEnum.SEL_WORKPJ.getType(), tmp);
				}
				initWorkerSel();
			}
		});

		// With no worker groups cached for the company, they are fetched and saved first;
		// otherwise rows are built straight from the cache.
		List<WorkerGroup> tmp = this.getDbUtil().findAllByCo(
				WorkerGroup.class);
		if (!StrUtil.listNotNull(tmp)) {
			this.getGroupData();
		} else {
			// 用工组
			this.getWorkerPjFromDb();
		}
	}

	/**
	 * Requests WORKER_GROUP_SYNC, saves any groups returned, then rebuilds the rows from the
	 * database. A failed or empty response leaves the worker list empty.
	 */
	public void getGroupData() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.WORKER_GROUP_SYNC.order(), 1000);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<WorkerGroup> tmp = result.getDataArray(WorkerGroup.class);
					if (StrUtil.listNotNull(tmp)) {
						SytevioApplication.getInstance().getDbUtil()
								.saveAll(tmp);
						getWorkerPjFromDb();
					}
				}
			}
		});
	}

	/**
	 * 选部门 勾选
	 * 
	 * 
	 */
	private void initDepSel() {
		// isCbSel ends true when at least one department is in the shared selection. Example: A
		// selected and B not gives A checked, B unchecked, cbDep checked, and noticeAll cleared.
		// With nothing selected, cbDep is unchecked but list visibility and noticeAll stay as they
		// were.
		boolean isCbSel = false;
		if (StrUtil.listNotNull(departments)) {
			for (DepartmentData tmp : departments) {
				if (null != tmp && StrUtil.notEmptyOrNull(tmp.getDepartmentId())
						&& getSelectData().contains(tmp.getDepartmentId(),
								SelTypeEnum.SEL_DEP.getType())) {
					tmp.setChecked(true);
					isCbSel = true;
				} else {
					tmp.setChecked(false);
				}
			}
			adapterDep.setItems(departments);
			cbDep.setChecked(isCbSel);
			if (isCbSel) {
				lvDepartment.setVisibility(View.VISIBLE);
				ViewUtils.showViews(ctx, R.id.trDepartment);
				cbAllPeople.setChecked(false);
				this.getSelectData().setNoticeAll(false);
			}
		}
	}

	/**
	 * 选 劳务组
	 * 
	 */
	private void initWorkerSel() {
		// Mirrors initDepSel for worker groups; a row whose group is missing or has an empty gId
		// always shows unchecked.
		boolean isCbSel = false;
		if (StrUtil.listNotNull(workerProjects)) {
			for (WorkerProject tmp : workerProjects) {
				if (null != tmp && null != tmp.getWorkerGroup()
						&& StrUtil.notEmptyOrNull(tmp.getWorkerGroup().getgId())
						&& getSelectData().contains(tmp.getWorkerGroup().getgId(),
								SelTypeEnum.SEL_WORKPJ.getType())) {
					tmp.setChecked(true);
					isCbSel = true;
				} else {
					tmp.setChecked(false);
				}
			}
			adapterWorker.setItems(workerProjects);
			cbWorker.setChecked(isCbSel);
			if (isCbSel) {
				lvWorker.setVisibility(View.VISIBLE);
				ViewUtils.showViews(ctx, R.id.trWorker);
				cbAllWorker.setChecked(false);
				this.getSelectData().setNoticeWorkAll(false);
			}
		}
	}

	/**
	 * Users who pass judgeMiniAdmin get departments from the server through canAdminDep; others
	 * get the company's top-level departments from the local database.
	 */
	protected void getDepartFromDb() {

		if (ContactDataUtil.judgeMiniAdmin(SytevioApplication.getgMCoId())) {
			canAdminDep();
		} else {
			// Top level means parentId is null or '0'; only status 1 rows for the current company
			// are kept, sorted by orderNum.
			String strWhere = "status = 1 and coId = '"
					+ SytevioApplication.getgMCoId() + "' AND (parentId ISNULL or parentId='0')";
			departments = this.getDbUtil().findAllByWhereN(DepartmentData.class,
					strWhere, "orderNum");
		}
	}

	/**
	 * Wraps at most the first 20 cached groups in WorkerProject rows. For example, 35 groups give
	 * 20 rows and 7 give 7. Each row copies the project id, company id and name, keeps its group,
	 * and uses gId as selId.
	 */
	protected void getWorkerPjFromDb() {
		List<WorkerGroup> tmp = this.getDbUtil().findAllByCo(
				WorkerGroup.class);
		if (StrUtil.listNotNull(tmp)) {
			int maxSize = tmp.size();
			if (maxSize >= 20)
				maxSize = 20;
			for (int i=0; i<maxSize; i++) {
				WorkerGroup group = tmp.get(i);
				WorkerProject workerProject = new WorkerProject();
				workerProject.setPjId(group.getPjId());
				workerProject.setCoId(group.getgCoId());
				workerProject.setTitle(group.getName());
				workerProject.setWorkerGroup(group);
				workerProject.setSelId(group.getgId());
				workerProject.setsType(WorkerProject.selType.GROUP.value());
				workerProjects.add(workerProject);
			}
		}
		// Refreshes check marks and the adapter so the new rows appear.
		initWorkerSel();
	}

	/**
	 * The picker screens change the shared selection, so both lists are rebuilt each time this
	 * screen comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initDepSel();
		initWorkerSel();

	}

	private void initData() {
		initSel();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
			finish();
		}
		// Toggles the matching "all" flag, then initSel copies both flags onto their checkboxes.
		if (v.getId() == R.id.trAllPeople) {
			checkAllPeople();
			initSel();
		} else if (v.getId() == R.id.trAllWorker) {
			checkWorker();
			initSel();
		} else if (v.getId() == R.id.trDepartmentCb) {
			// Tapping a section header shows or hides its list. It always checks the section box
			// and clears the matching "all" flag, even when collapsing.
			if (lvDepartment.getVisibility() == View.GONE) {
				lvDepartment.setVisibility(View.VISIBLE);
				ViewUtils.showViews(ctx, R.id.trDepartment);
			} else {
				lvDepartment.setVisibility(View.GONE);
				ViewUtils.hideViews(ctx, R.id.trDepartment);
			}
			cbDep.setChecked(true);
			this.getSelectData().setNoticeAll(false);
			cbAllPeople.setChecked(false);
		} else if (v.getId() == R.id.trWorkerCb) {
			if (lvWorker.getVisibility() == View.GONE) {
				lvWorker.setVisibility(View.VISIBLE);
				ViewUtils.showViews(ctx, R.id.trWorker);
			} else {
				lvWorker.setVisibility(View.GONE);
				ViewUtils.hideViews(ctx, R.id.trWorker);
			}
			cbWorker.setChecked(true);
			this.getSelectData().setNoticeWorkAll(false);
			cbAllWorker.setChecked(false);
		}

		else if (v.getId() == R.id.trDepartment) {
			// Clears "all people" and fills the shared fields that the department picker reads,
			// then opens it with request code 1.
			getSelectData().setNoticeAll(false);
			initSel();
			// 选择选择部门人员后，跳到部门界面
			getSelectData().setAtTitle("选择部门/部门人员");
			getSelectData().setSelCoId(SytevioApplication.getgMCoId());
			getSelectData().setClickable(false);
			getSelectData().setPassType("notice");
			getSelectData().setCanSelWorkPJ(true);
			if (!isShowWorker) {
				getSelectData().setDisEnabledMe(false);
			}
			ctx.startToActivityForResult(GroupActivityNew.class,
					"选择部门/部门人员",
					SytevioApplication.getgMCoId(), 1);

		} else if (v.getId() == R.id.trWorker) {
			// Same preparation for the worker picker, opened with request code 2; the disabled-me
			// setting is not touched on this path.
			getSelectData().setNoticeWorkAll(false);
			initSel();
			// 选择劳务人员后，跳到劳务界面
			getSelectData().setAtTitle("选择部门/部门人员");
			getSelectData().setSelCoId(SytevioApplication.getgMCoId());
			getSelectData().setClickable(false);
			getSelectData().setPassType("notice");
			getSelectData().setCanSelWorkPJ(true);
			ctx.startToActivityForResult(
					WorkerWorkerActivity.class, "选择部门/部门人员",
					SytevioApplication.getgMCoId(), 2);

		} else if (v == sharedTitleView.getButtonStringRight()) {
			// The "done" button only closes the screen; the choices are already held by the shared
			// selection.
			finish();
		}
	}

	/**
	 * "全选" 劳务
	 */
	private void checkWorker() {
		// Turning "all workers" on empties the picked groups and unchecks every row; turning it
		// off only clears the flag.
		if (getSelectData().isNoticeWorkAll()) {
			getSelectData().setNoticeWorkAll(false);
		} else {
			getSelectData().setNoticeWorkAll(true);
			cbWorker.setChecked(false);
			this.getSelectData().getWorkPjMap().clear();
			initWorkerSel();
		}
	}

	/**
	 * "全选"
	 */
	private void checkAllPeople() {
		// Same pattern as checkWorker, for "all people" and the department map.
		if (getSelectData().isNoticeAll()) {
			getSelectData().setNoticeAll(false);
		} else {
			getSelectData().setNoticeAll(true);
			cbDep.setChecked(false);
			this.getSelectData().getDepartMap().clear();
			initDepSel();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void backDo() {

	}

	/**
	 * 根据已选数据给全选状态赋值
	 */
	private void initSel() {
		// Copies only the two "all" flags onto their checkboxes; the per-item boxes are left
		// alone.
		cbAllPeople.setChecked(getSelectData().isNoticeAll());
		cbAllWorker.setChecked(getSelectData().isNoticeWorkAll());
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside it, so a'b becomes 'a''b'. A
	 * null value would throw, so callers check for non-empty ids first.
	 */
	private static String toSqlLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Asks the server for this user's departments, passing the company id directly instead of
	 * through the hasCoId setting. From the reply it keeps only departments whose parent is not
	 * also in the reply. Example: A, B with parent A, and C with parent X give A and C. Those ids
	 * are then used to load full rows from the local database.
	 */
	private void canAdminDep() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.GET_ADMIN_DEP.order(), 100);
		params.setHasCoId(false);
		params.setmCoId(SytevioApplication.getgMCoId());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onError(Integer stateCode) {
			}

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					try {
						List<DepartmentData> tmp = result
								.getDataArray(DepartmentData.class);
						StringBuffer sbDepIds = new StringBuffer();
						if (StrUtil.listNotNull(tmp)) {
							for (DepartmentData data : tmp) {
								// Compares every pair, so each department whose parentId matches
								// any returned id is flagged as a child.
								for (DepartmentData dataChild : tmp) {
									if (null != data
											&& StrUtil
													.notEmptyOrNull(data
															.getDepartmentId())) {

										if (null != dataChild
												&& StrUtil
														.notEmptyOrNull(dataChild
																.getParentId())) {
											if (dataChild
													.getParentId()
													.equals(data.getDepartmentId())) {
												dataChild.setChild(true);
											}
										}
									}
								}
							}

							// Removing through the iterator lets entries be dropped while the loop
							// walks the list.
							Iterator<DepartmentData> it = tmp.iterator();
							while (it.hasNext()) {
								DepartmentData item = it.next();
								if (item.isChild()) {
									it.remove();
								}
							}

							for (DepartmentData data : tmp) {
								if (null != data
										&& StrUtil.notEmptyOrNull(data
												.getDepartmentId())) {
									sbDepIds.append(toSqlLiteral(data.getDepartmentId()))
											.append(",");
								}
							}

							String depStr = sbDepIds.toString();
							if (StrUtil.notEmptyOrNull(depStr)) {
								// Drops the trailing comma so the joined ids, such as 'A','C',
								// form a valid IN list.
								if (depStr.endsWith(",")) {
									depStr = depStr.substring(0,
											depStr.length() - 1);
								}
								String strWhere = "status = 1 and coId = '"
										+ SytevioApplication.getgMCoId()
										+ "' AND departmentId in (" + depStr
										+ ")";
								// Loads the kept departments with status 1 for the current
								// company, sorted by orderNum, then marks their check state; any
								// exception is printed and the list stays as it was.
								departments = NoticeSelManActivity.this.getDbUtil()
										.findAllByWhereN(DepartmentData.class,
												strWhere, "orderNum");
								initDepSel();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
