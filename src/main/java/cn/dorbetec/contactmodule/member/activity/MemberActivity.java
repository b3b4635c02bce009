/*
 * Shows a company's contact list through a ContactView, which it creates lazily and to which it
 * forwards push messages, resume and pause, activity results and the confirm button. onCreate sets
 * the company id, builds the title pop-up, and may forward at once to a member, department or
 * construction picker; the transed flag then stops onResume from loading this list. Data loads in
 * onResume when the MEMBER refresh key asks for it or the heads list is empty. EventBus refresh
 * events of type 3, 4 and 39 reload the list, redraw it or rebuild the menu. The last created
 * instance is kept in a static field and cleared on destroy.
 */
package cn.dorbetec.contactmodule.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.construction.ConstructionContactActivity;
import cn.dorbetec.contactmodule.construction.GroupActivityNew;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactInviteActivity;
import cn.dorbetec.contactmodule.contact.data.CoConfigData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.data.SearchEnum;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.qr.QRScanActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends SharedDetailTitleActivity {

	private TitlePopup titlePopup = null;
	private MemberActivity ctx;
	private CoConfigData coConfigData;
	private ContactView contactView;
	/**
	 * Last created instance, read through getInstanse; onDestroy clears it only if it still points
	 * at this activity, so a newer instance stays in place.
	 */
	private static MemberActivity instanse;

	/**
	 * Reads the config stored under the header prefix joined with the current company id, falls
	 * back to a new empty CoConfigData, and caches the result in the field.
	 */
	public CoConfigData getCoConfigData() {
		coConfigData = WPf.getInstance().get(
				"key_cofing_header"
						+ this.getContactView().getCurCoId(),
				CoConfigData.class, new CoConfigData());
		return coConfigData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		setbReceivePushNotification(true);
		// Registered so refresh events reach onMessageEvent; onDestroy pairs this with unregister.
		EventBus.getDefault().register(this);

		// An empty or null coId parameter falls back to the app-wide company id.
		if (StrUtil.isEmptyOrNull(this.getCoIdParam()))
			this.getContactView().setCurCoId(ContactApplicationLogic.getgMCoId());
		else
			this.getContactView().setCurCoId(this.getCoIdParam());
		// ctx must be set before initView, because the pop-up and its click handler use it.
		ctx = this;
		instanse = this;
		initView();
		ContactIntentData mAtData = this
				.getContactView().getIntentData();
		// Intent data can forward straight to a picker. transed records that, so onResume skips
		// loading this list. The "discuss" branch does not set transed and returns before the
		// starts below.
		if (mAtData != null) {

			// Only a construction company with the pass type discuss goes to
			// ConstructionContactActivity; any other pass type falls through to the checks below.
			if (ContactApplicationLogic.isConstructionCo()
					&& StrUtil.notEmptyOrNull(mAtData.getPassType())) {
				if ("discuss".equals(mAtData.getPassType())) {
					startToActivityForResult(ConstructionContactActivity.class,
							mAtData.getAtTitle(), mAtData.getSelCoId(),
							mAtData, 58);
					return;
				}

			}
			if (mAtData.isOnlyMember()) {// 跳转人员
				startToActivityForResult(ContactActivity.class,
						mAtData.getAtTitle(), "-1", mAtData, 58);
				transed = true;
			} else if (mAtData.isOnlyDep()) {// 跳转部门
				// Uses request code 120 instead of 58 and passes no intent data, only the selected
				// company id.
				startToActivityForResult(GroupActivityNew.class,
						"选择部门/部门人员",
						this.getContactView().getIntentData().getSelCoId(),
						120);
				transed = true;
			} else if (StrUtil.notEmptyOrNull(this.getCoIdParam())
					&& StrUtil.listIsNull(mAtData.getCanSelctMids())) {
				startToActivityForResult(ContactActivity.class,
						mAtData.getAtTitle(), mAtData.getSelCoId(), mAtData,
						58);
				transed = true;
			}
		}

	}

	private void initView() {
		this.getContactView().initView();
		ViewUtils.showView(this.sharedTitleView.getIvSer());
		// The right title button is hidden only when both invite and friend are switched off in
		// CoConfig, although the pop-up is still built.
		if (!CoConfig.want_invite && !CoConfig.want_friend) {
			ViewUtils.hideView(sharedTitleView.getButtonRight());
		}
		// 加载弹出菜单
		titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ContactViewUtil.initFriendPopData(this, titlePopup,
				new TitlePopup.OnItemOnClickListener() {

					@Override
					public void onItemClick(TitleItem item, int position) {
						// Only item ids 1 to 3 are handled; any other id does nothing.
						switch (item.id) {
						case 1:// 添加朋友
							startToActivity(MemberAddActivity.class);
							break;
						case 2:// 添加同事
							startToActivity(ContactInviteActivity.class,
									"添加同事");
							break;
						case 3:// 二维码名片
							Intent codeIntent = new Intent(ctx,
									QRScanActivity.class);
							ctx.startActivity(codeIntent);
							break;
						}

					}
				});
	}

	/**
	 * Adds the header rows first, then loads the list data for the current company.
	 */
	private void initData() {
		this.getContactView().addHeads();
		this.getContactView().initData();
	}

	/**
	 * Created on first use, because onCreate and getCoConfigData can reach it before any other
	 * setup.
	 */
	public ContactView getContactView() {
		if (contactView == null)
			contactView = new ContactView(this);
		return contactView;
	}

	@Override
	public void receivePushNotifi(PushData msg) {
		super.receivePushNotifi(msg);
		this.getContactView().getMsgDo(msg);
	}

	@Override
	public void onClickDo(View v) {
		if (v.getId() == R.id.topbanner_button_right) {
			if (titlePopup != null)
				titlePopup.show(v);
		} else if (v == this.sharedTitleView.getIvSer()) {
			Intent intent = new Intent(ctx, SyteVioSearchActivity.class);
			intent.putExtra("search_type", SearchEnum.S_CONTACT.value());
			startActivity(intent);
		} else if (v == this.sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) {
			this.getContactView().buttonSureClick();
		}
	}

	@Override
	public void onBackPressed() {
		// backDo still runs after the superclass handling, so a back press can clear the shared
		// intent data.
		super.onBackPressed();
		backDo();
	}

	/**
	 * A punch pass type finishes without clearing. Otherwise the app-wide intent data is cleared
	 * unless its myClass is PartInContactActivity.
	 */
	private void backDo() {
		ContactIntentData mAtData = ContactApplicationLogic.getInstance().getmAtData();
		// 判断是否从考勤页面跳转过来
		if (mAtData != null && StrUtil.notEmptyOrNull(mAtData.getPassType())
				&& mAtData.getPassType().equalsIgnoreCase("punch")) {
			finish();
		} else {
			// Example: myClass "PartInContactActivity" keeps the data for that screen, while an
			// empty myClass or any other name clears it.
			if (mAtData == null
					|| (!StrUtil.notEmptyOrNull(mAtData.getMyClass()) || !mAtData
							.getMyClass().equals("PartInContactActivity")))
				ContactApplicationLogic.getInstance().setmAtData(null);
			finish();
		}
	}

	/**
	 * Set when onCreate forwards to a picker. Nothing in this class resets it, so that instance
	 * never loads or resumes the list.
	 */
	private boolean transed = false;

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(ctx);
		if (!transed) {
			// wantRf with MEMBER and true decides whether a reload is due; an empty or null heads
			// list forces a load anyway.
			if (ContactApplicationLogic.wantRf(RefreshKey.MEMBER, true)
					|| StrUtil.listIsNull(this.getContactView()
							.getHeadContacts())) {
				// The company id is applied again before each reload, with the same fallback as in
				// onCreate.
				if (StrUtil.isEmptyOrNull(this.getCoIdParam()))
					this.getContactView().setCurCoId(
							ContactApplicationLogic.getgMCoId());
				else
					this.getContactView().setCurCoId(this.getCoIdParam());
				initData();
			}
			// Runs on every resume that is not forwarded, whether or not data was reloaded.
			this.getContactView().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(ctx);
		this.getContactView().onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.getContactView().onActivityResult(requestCode, resultCode, data);
	}

	public static MemberActivity getInstanse() {
		return instanse;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Type 3 refreshes the bottom bar and reloads, type 4 only redraws the member adapter,
		// type 39 rebuilds the pop-up, and any other type goes to logoutEvent.
		if (event.type == 3) {
			ContactDataUtil.refreshBottom(this);
			L.i("通讯录界面刷新");
			// The subscriber already runs on the main thread, where runOnUiThread calls initData
			// at once.
			ctx.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initData();
				}
			});
		} else if (event.type == 4) {// 好友界面刷新
			this.getContactView().getMidAdapter().notifyDataSetChanged();
		} else if (event.type == 39) {
			initTitlepPop();
		} else {
			logoutEvent(event);
		}
	}

	/**
	 * 重新加载弹出菜单
	 */
	public void initTitlepPop() {

		// 加载弹出菜单
		titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ContactViewUtil.initFriendPopData(this, titlePopup,
				new TitlePopup.OnItemOnClickListener() {

					@Override
					public void onItemClick(TitleItem item, int position) {
						switch (item.id) {
						case 1:// 添加朋友
							startToActivity(MemberAddActivity.class);
							break;
						case 2:// 添加同事
							startToActivity(ContactInviteActivity.class,
									"添加同事");
							break;
						case 3:// 二维码名片
							Intent codeIntent = new Intent(ctx,
									QRScanActivity.class);
							ctx.startActivity(codeIntent);
							break;
						}

					}
				});
	}

	/**
	 * Looks up the contact for ctx.getMid() and adds the mids of that contact's department and of
	 * every sub-department to the ContactView. It then refreshes and ends loading; with no contact
	 * found, only the refresh and load end run.
	 */
	public void getDepContact() {
		EnterpriseContact con = ContactUtil.getContactByMid(
				ctx.getMid(), null);

		if (con != null) {
			getSubDepContact(con.getDepartment_id(), con.getDepartment_id());
		}
		this.getContactView().refreshDo();
		this.getContactView().loadComplete();
	}

	/**
	 * 收集部门及其下属部门的人员
	 * 
	 * @param pid
	 * @param uuid
	 */
	private void getSubDepContact(String pid, String uuid) {
		// Child departments of uuid in the current company, ordered by orderNum. pid is only
		// passed down and is never used in a query.
		List<DepartmentData> tmp = ctx
				.getDbUtil()
				.findAllByWhereN(
						DepartmentData.class,
						"coId = '"
								+ this.getContactView().getCurCoId()+ "' AND parentId='" + uuid
								+ "'", "orderNum");
		// Members with status 1 or 3 in this department, one row per mid through group by.
		String query = "status in(1,3) and coId = '"
				+ this.getContactView().getCurCoId()
				+ "' and department_id = '" + uuid
				+ "' group by mid";
		List<EnterpriseContact> contactsInDep = ctx
				.getDbUtil().findAllByWhereN(EnterpriseContact.class, query,
						GlobalUtil.getContactOrder());
		if (StrUtil.listNotNull(contactsInDep))
			for (EnterpriseContact contact : contactsInDep)
				this.getContactView().getMids().add(
						contact.getMid());
		// Depth-first: for department A with children B and C, A's members are added first, then
		// B's subtree, then C's.
		for (DepartmentData data : tmp) {
			getSubDepContact(pid, data.getDepartmentId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (instanse == this)
			instanse = null;
	}
}
