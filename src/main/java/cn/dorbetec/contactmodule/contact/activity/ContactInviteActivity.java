/*
 * Offers five ways to invite colleagues: direct, QQ, phone contacts, WeChat and face to face.
 * onCreate binds every row to onClick, shows or hides rows by CoConfig flags, then looks up the
 * login user's company, first in the local database and then from the server. QQ and WeChat
 * invites need the company name from that record, so they show a toast while it is missing. The
 * other rows open their own screens without it.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.global.CoConfig;

/**
 * 邀请同事
 * 
 * 
 */
public class ContactInviteActivity extends SharedDetailTitleActivity {

	/**
	 * Stays null when there is no login company or the server call fails. The server answer
	 * arrives later, so a tap before it lands finds null.
	 */
	private CompanyInfoData coInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_invite);		

		initView();
		initData();

	}

	private void initView() {
		// All five rows route to this activity's onClick.
		ViewUtils.bindClickListenerOnViews(this, this, 
				R.id.tablerow_invite_direct,
				R.id.tablerow_invite_by_qq,
				R.id.tablerow_invite_by_contact,
				R.id.tablerow_invite_by_wexin,
				R.id.tablerow_invite_face);
		if (CoConfig.invite_qq) {
			ViewUtils.hideViews(this, R.id.tablerow_invite_by_qq);
		} else {
			ViewUtils.showViews(this, R.id.tablerow_invite_by_qq);
		}

		if (CoConfig.invite_wexin) {
			ViewUtils.hideViews(this, R.id.tablerow_invite_by_wexin);
			ViewUtils.hideViews(this,
					R.id.tablerow_invite_face);
		} else {
			ViewUtils.showViews(this, R.id.tablerow_invite_by_wexin);
			ViewUtils.showViews(this,
					R.id.tablerow_invite_face);
		}
	}

	private void initData() {
		// With no login user or company id, coInfo stays null and the share rows only show the
		// toast.
		if (this.getLoginUser() == null
				|| !StrUtil.notEmptyOrNull(this.getLoginUser().getCoId()))
			return;
		coInfo = getDbUtil().findById(this.getLoginUser().getCoId(),
				CompanyInfoData.class);

		if (coInfo == null) {
			// 网络获取数据
			ServiceParams params = new ServiceParams(ContactRequestType.GET_ENTERPRISE_INFO.order());
			// Only a successful result sets coInfo. A failure leaves it null.
			UserService.getDataFromServer(params, new ServiceRequester(this) {

				@Override
				public void onResult(ResultEx resultEx) {
					if (resultEx.isSuccess()) {
						coInfo = resultEx
								.getDataObject(CompanyInfoData.class);
					}
				}

			});
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the shared title bar clicks before the row checks.
		super.onClick(v);

		if (v.getId() == R.id.tablerow_invite_by_wexin) {// 微信邀请
			// The toast says no company has been created or joined yet.
			if (coInfo == null) {
				L.toastShort("当前还未创建或加入企业~");
				return;
			}
			ShareUtil.getInstance(this).inviteByWexin(this,
					coInfo.getCoName());
		} else if (v.getId() == R.id.tablerow_invite_by_qq) {// QQ邀请
			if (coInfo == null) {
				L.toastShort("当前还未创建或加入企业~");
				return;
			}
			ShareUtil.getInstance(this).inviteByQQ(this,
					coInfo.getCoName());
		} else if (v.getId() == R.id.tablerow_invite_direct) {
			// Direct, contacts and face-to-face invites do not need coInfo.
			startToActivity(InviteDirectActivity.class);
		} else if (v.getId() == R.id.tablerow_invite_by_contact) {
			// 手机通讯录邀请
			startToActivity(InviteAddressActivity.class,
					getString(R.string.title_invite_address));
		} else if (v.getId() == R.id.tablerow_invite_face) {
			// 面对面邀请
			startToActivity(InviteFaceActivity.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
