/*
 * Shows a company's contact directory and, when asked, gathers the member ids of the current
 * user's department tree. onCreate turns on push delivery, hands the company id and intent data to
 * a lazily built ContactView, then sets up the title bar. Each onResume reloads the list through
 * initData when the CONTACT refresh flag is set or no mids are held yet, then forwards the resume
 * to ContactView. getDepContact walks the department tree in the local database, adding member
 * mids to ContactView, then sets the title and refreshes. Pushes, activity results, pause and the
 * confirm button are forwarded to ContactView.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.data.CoConfigData;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.ContactConstants;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.global.CoConfig;

import java.util.List;

/**
 * 通讯录主界面
 * 
 */
@SuppressLint("UseSparseArrays")
public class ContactActivity extends SharedDetailTitleActivity {

	/**
	 * Assigned in onCreate before any getContactView call, because ContactView is built with it.
	 */
	private ContactActivity ctx;

	// 通讯录类
	private ContactView contactView;
	/**
	 * Loaded once on first getCoConfigData call and cached for the life of this activity.
	 */
	private CoConfigData coConfigData;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		ctx = this;
		
		// Without this, receivePushNotifi would not hand pushes to ContactView.getMsgDo.
		this.setbReceivePushNotification(true);
		// The company id must be set before initView, which reads it to decide on the invite
		// button.
		getContactView().setCurCoId(getCoIdParam());

		// The data parameter must be a ContactIntentData or null, or the cast throws.
		getContactView().setIntentData((ContactIntentData) getDataParam());
		initView();
	}

	@SuppressLint("InlinedApi")
	private void initView() {
		getContactView().initView();
		// A company id of "-1", compared ignoring case, hides the invite button.
		if (StrUtil.notEmptyOrNull(getContactView().getCurCoId())
				&& getContactView().getCurCoId().equalsIgnoreCase("-1")) {
			ViewUtils.hideView(this.sharedTitleView.getButtonRight());
		}

		// This check is separate from the id check, so either condition alone hides the button.
		if (!CoConfig.want_invite) {
			ViewUtils.hideView(this.sharedTitleView.getButtonRight());
		}
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		// Heads are added before initData fills the list.
		getContactView().addHeads();
		//显示数据
		getContactView().initData();
	}

	/*
	 * 初始化联系人类
	 */
	public ContactView getContactView() {
		// Created on first use, so every caller shares one ContactView.
		if (contactView == null)
			contactView = new ContactView(ctx);
		return contactView;
	}

	public CoConfigData getCoConfigData() {
		// The key is the company id appended to "key_cofing_header", so coId 12 reads
		// "key_cofing_header12".
		if (coConfigData == null)
			coConfigData = WPf.getInstance()
					.get("key_cofing_header"+getContactView().getCurCoId(), CoConfigData.class,new CoConfigData());
		return coConfigData;
	}

	/**
	 * If the user has no contact record, no mids are added, but the title is still set and the
	 * view is still refreshed.
	 */
	public void getDepContact() {
		EnterpriseContact contact = ContactUtil.getContactByMid(ctx.getMid(),
				null);
		if (contact != null) {
			this.getSubDepContact(contact.getDepartment_id(),
					contact.getDepartment_id());
		}
		setContactTitle();
		getContactView().refreshDo();
		getContactView().loadComplete();
	}

	/**
	 * Works depth first. It loads the child departments of subDepId in orderNum order, adds the
	 * mids of members in subDepId, then recurses into each child. depId is passed down unchanged.
	 * The parentId links must form a tree, because a loop would recurse forever.
	 */
	private void getSubDepContact(String depId, String subDepId) {
		List<DepartmentData> tmp = ctx
				.getDbUtil()
				.findAllByWhereN(
						DepartmentData.class,
						"coId = " + sqlQuote(getContactView().getCurCoId())
								+ " AND parentId=" + sqlQuote(subDepId),
						"orderNum");

		// Only status 1 or 3 counts. Grouping by mid gives one row per member within this
		// department.
		String query = "status in(1,3) and coId = "
				+ sqlQuote(getContactView().getCurCoId()) + " and department_id = "
				+ sqlQuote(subDepId) + " group by mid";
		
		List<EnterpriseContact> contactsInDep = ctx.getDbUtil()
				.findAllByWhereN(EnterpriseContact.class,
						query , GlobalUtil.getContactOrder());

		if (StrUtil.listNotNull(contactsInDep)) {
			for (EnterpriseContact contact : contactsInDep) {
				getContactView().getMids().add(contact.getMid());
			}
		}
		for (DepartmentData data : tmp) {
			getSubDepContact(depId, data.getDepartmentId());
		}
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any inner quote, so O'Brien
	 * becomes 'O''Brien'. String.valueOf turns null into the text 'null', not SQL NULL.
	 */
	private static String sqlQuote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * The title is the company name when a record exists, otherwise "通讯录". A non-empty at-title
	 * overrides either one.
	 */
	private void setContactTitle() {
		String coId = getContactView().getCurCoId();
		CompanyInfoData infoData = null;
		if (StrUtil.notEmptyOrNull(coId)) {
			infoData = ContactUtil.getCoInfoByCoId(coId);
		}
		String title = "通讯录";
		if (infoData != null) {
			title = infoData.getCoName();
		}
		ctx.sharedTitleView.initTopBanner(title);
		// In at mode the invite button keeps its current visibility. Otherwise it follows
		// CoConfig.want_invite.
		if (getContactView().getIntentData() != null) {
			if (getContactView().getIntentData().isbAt()
					|| StrUtil.notEmptyOrNull(getContactView().getIntentData()
							.getAtTitle())) {
				if (StrUtil.notEmptyOrNull(getContactView().getIntentData()
						.getAtTitle())) {
					title = getContactView().getIntentData().getAtTitle();
					ctx.sharedTitleView.initTopBanner(title);
				}
			} else {
				if (!CoConfig.want_invite) {
					ViewUtils.hideView(this.sharedTitleView
							.getButtonRight());
				} else {
					ViewUtils.showView(this.sharedTitleView
							.getButtonRight());
				}
			}

		} else {
			if (!CoConfig.want_invite) {
				ViewUtils.hideView(this.sharedTitleView.getButtonRight());
			} else {
				ViewUtils.showView(this.sharedTitleView.getButtonRight());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The list also reloads when no mids are held, even if no refresh was flagged.
		if (ContactApplicationLogic.wantRf(RefreshKey.CONTACT, true)
				|| StrUtil.listIsNull(getContactView().getMids())) {
			if (ContactConstants.DEBUG_CONTACT) 
				L.e("刷新联系人数据");
			initData();
		}

		// Runs after any reload, so ContactView resumes with the fresh data.
		getContactView().onResume();

	}

	@Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
		getContactView().onPause();
    }


	@Override
	public void onClick(View v) {
		// Title bar views are matched by identity to choose the action.
		if (v == this.sharedTitleView.getButtonRight()) {
			buttonInviteClick();
		} else if (v == this.sharedTitleView.getButtonStringRight()) {
			getContactView().buttonSureClick();
		} else if (v == this.sharedTitleView.getButtonLeft()) {
			// In "项目成员" mode the shared mAtData is kept. Every other back click clears it before
			// finishing.
			if (getContactView().getIntentData() != null
					&& StrUtil.notEmptyOrNull(getContactView().getIntentData()
							.getAtTitle())
					&& getContactView().getIntentData().getAtTitle().equals("项目成员")) {
				backDo();
			} else {
				ContactApplicationLogic.getInstance().setmAtData(null);
				backDo();
			}
		} else if (v == this.sharedTitleView.getIvSer()) {
			Intent intent = new Intent(ctx,
					SyteVioSearchActivity.class);
			// The search screen is told to search with the S_TALKLIST type value.
			intent.putExtra(
					"search_type",
					SearchEnum.S_TALKLIST.value());
			startActivity(intent);
		}
	}

	/**
	 * 邀请同事
	 */
	private void buttonInviteClick() {
		startToActivity(ContactInviteActivity.class,
				getString(R.string.title_invite));
	}

	/*
	 * 手机后退按钮
	 */
	@Override
	public void onBackPressed() {

		// The base class handles the back press first, then backDo finishes the screen.
		super.onBackPressed();
		backDo();
	}

	/*
	 * 关闭后退做的操作
	 */
	private void backDo() {
		finish();
	}

	@Override
	public void receivePushNotifi(PushData data) {
		super.receivePushNotifi(data);
		getContactView().getMsgDo(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so ContactView can handle results for requests it started.
		getContactView().onActivityResult(requestCode, resultCode, data);
	}

	

}
