/*
 * Lists projects in a PmListFt placed in the container, narrowed by a project status and by the
 * PmSaiXuanView filter. The public field type is changed by the status popup and the filter's sure
 * button, each followed by pmListFt.onRefresh(); pmSaiXuanView.saiXuanData is also written by the
 * picker results in onActivityResult. With the isChoose extra true the screen is titled 切换项目,
 * hides the add button and title icon, and ignores title taps. The activity stays registered with
 * EventBus from onCreate until onDestroy so a refresh event can reload the list.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.change.assist.PmSaiXuanParam;
import cn.dorbetec.commonmodule.change.assist.PmSaiXuanView;
import cn.dorbetec.commonmodule.change.ft.PmListFt;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.quickaction.ActionItem;
import com.sytevio.utils.dialog.quickaction.OnActionItemClickListener;
import com.sytevio.utils.dialog.quickaction.QuickAction;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目列表
 */
public class PmListActivity extends SharedDetailTitleActivity {

	PmListActivity ctx;

	public PmSaiXuanView pmSaiXuanView;

	PmListFt pmListFt;

	/**
	 * Starts at the on-construction status value and is replaced by the actionId picked in the
	 * status popup.
	 */
	public int type = WorkerProject.enumType.ON_CONSTRUCTION.value();

	public boolean isChoose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		ctx = this;
		pmListFt = new PmListFt();
		if (null != getIntent()) {
			if (getIntent().getExtras() != null) {
				isChoose = getIntent().getExtras().getBoolean("isChoose");
			}
		}
		// After recreation the FragmentManager has already restored the list fragment, so it is
		// looked up rather than added a second time; the instance made above is then dropped.
		if (savedInstanceState != null) {
			pmListFt = (PmListFt) getSupportFragmentManager().findFragmentById(R.id.container);
		} else {
			getSupportFragmentManager().beginTransaction().add(R.id.container, pmListFt).commit();
		}

		sharedTitleView.initTopBanner(WorkerProject.enumType.ON_CONSTRUCTION.strName(), R.drawable.title_btn_add);
		ViewUtils.showView(sharedTitleView.getIvSer());
		sharedTitleView.getIvTitleIcon().setVisibility(View.VISIBLE);
		sharedTitleView.getIvTitleIcon().setImageResource(R.drawable.run_icon);
		sharedTitleView.getTextViewTitle().setOnClickListener(this);
		// Runs after the normal banner setup, so choose mode overrides both the title and the
		// visible controls.
		if (isChoose) {
			sharedTitleView.getIvTitleIcon().setVisibility(View.GONE);
			sharedTitleView.getButtonRight().setVisibility(View.GONE);
			sharedTitleView.initTopBanner("切换项目");
		}

		// 设置筛选数据
		pmSaiXuanView = new PmSaiXuanView(ctx) {
			@Override
			public void SureButtonClickListener() {
				PmSaiXuanParam pms = pmSaiXuanView.saiXuanData;
				pmListFt.onRefresh();
			}
		};
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.topbanner_button_right) {
			startToActivity(PmProjectNewAcitvity.class);
		}
		else if (view.getId() == R.id.topbanner_text_title || view.getId() == R.id.topbanner_middle_icon) {
			// The status popup is offered only outside choose mode; both the title text id and the
			// middle icon id open it.
			if (!isChoose) {
				showPopList(sharedTitleView.getTextViewTitle());
			}
		}
		else if (view == sharedTitleView.getIvSer()) {
			pmSaiXuanView.showPopSaixuan(view);
		}
	}

	/**
	 * 显示文字列表
	 * 
	 * @param v
	 */
	private void showPopList(View v) {
		// Each item's action id is the status value, so onItemClick maps it straight back with
		// enumType.valueOf; choosing the completed item sets type to BUILDING_COMPLETED.value()
		// and retitles the banner with its strName.
		ActionItem onAction = new ActionItem(WorkerProject.enumType.ON_CONSTRUCTION.value(),
				WorkerProject.enumType.ON_CONSTRUCTION.strName());
		ActionItem completedAction = new ActionItem(WorkerProject.enumType.BUILDING_COMPLETED.value(),
				WorkerProject.enumType.BUILDING_COMPLETED.strName());
		ActionItem deleteAction = new ActionItem(WorkerProject.enumType.PROJECT_DELETED.value(),
				WorkerProject.enumType.PROJECT_DELETED.strName());
		// 获取普通QuickAction Dialog实例
		QuickAction mQuickAction = new QuickAction(ctx, 1, 4);
		// 同上添加QuickAction的Item
		mQuickAction.addActionItem(onAction);
		mQuickAction.addActionItem(completedAction);
		mQuickAction.addActionItem(deleteAction);
		mQuickAction.setOnActionItemClickListener(new OnActionItemClickListener(null) {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				// With only a default branch, every item takes the same path.
				switch (actionId) {
					default:
						type = actionId;
						sharedTitleView.initTopBanner(WorkerProject.enumType.valueOf(actionId).strName());
						pmListFt.onRefresh();
						break;
				}

			}
		});
		mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		mQuickAction.show(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only events with type 67 reload the list; other RefreshEvent types are ignored here.
		switch (event.type) {
			case 67:
				if (pmListFt != null)
					pmListFt.onRefresh();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 101 the chosen department id string is stored in saiXuanData and its name
		// looked up locally for the current company, both values SQL-escaped; an empty selection
		// leaves filter and label unchanged, and an unknown department blanks the label.
		if (requestCode == 101) {
			String scDpIds = pmSaiXuanView.getSelectData().getParamDepIdStr();
			// mAtData is set to null after the selection is read, in both branches.
			ContactApplicationLogic.getInstance().setmAtData(null);
			if (StrUtil.notEmptyOrNull(scDpIds)) {
				pmSaiXuanView.saiXuanData.setDepartmentId(scDpIds);
				DepartmentData dept = ctx.getDbUtil().findByWhere(DepartmentData.class, "departmentId =" + DatabaseUtils.sqlEscapeString(scDpIds) + " and coId =" + DatabaseUtils.sqlEscapeString(String.valueOf(SytevioApplication.getgMCoId())));
				if (dept != null && StrUtil.notEmptyOrNull(dept.getDepartmentName())) {
					pmSaiXuanView.tvPjCompany.setText(dept.getDepartmentName());
				}
				else {
					pmSaiXuanView.tvPjCompany.setText("");
				}
			}
		}
		else if (requestCode == 106) {
			String midStr = ContactUtil.chooseOneReslut();
			ContactApplicationLogic.getInstance().setmAtData(null);
			if (StrUtil.notEmptyOrNull(midStr)) {
				// isManager picks the target: the member id goes to memberId and the manager
				// label, or to mIds and the member label; a contact without a name blanks that
				// same label.
				if (pmSaiXuanView.isManager) {
					pmSaiXuanView.saiXuanData.setMemberId(midStr);
				}
				else {
					pmSaiXuanView.saiXuanData.setmIds(midStr);
				}
				EnterpriseContact con = ContactUtil.getContactByMid(midStr, SytevioApplication.getgMCoId());
				if (con != null && StrUtil.notEmptyOrNull(con.getName())) {
					if (pmSaiXuanView.isManager) {
						pmSaiXuanView.tvPjManager.setText(con.getName());
					}
					else {
						pmSaiXuanView.tvPjMember.setText(con.getName());
					}
				}
				else {
					if (pmSaiXuanView.isManager) {
						pmSaiXuanView.tvPjManager.setText("");
					}
					else {
						pmSaiXuanView.tvPjMember.setText("");
					}
				}
			}
		}
	}
}
