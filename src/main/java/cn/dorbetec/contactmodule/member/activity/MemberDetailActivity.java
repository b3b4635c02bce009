/*
 * Shows one contact member's detail screen, built from a MemberData passed in the launching intent
 * under "KEY_BASE_DATA". onCreate reads the extras, swaps in the locally stored copy when one
 * exists, and renders it through setContactView, which works out whether the viewer may add the
 * member or is already a friend and shows or hides rows and buttons to match. onResume asks the
 * server for fresh details and re-renders only when they differ. The title menu, blacklist and
 * delete actions send a status edit request and, on success, save the new status locally. The
 * memberData field is shared by every handler and server callback.
 */
package cn.dorbetec.contactmodule.member.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.activity.EnterpriseInfoActivity;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.enums.FriendStatusType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.global.CoConfig;

import java.util.List;

public class MemberDetailActivity extends SharedDetailTitleActivity {
	/**
	 * The member on screen. It is replaced by the database copy in onCreate and by a newer server
	 * copy in getMemberInfo, and most handlers use it without a null check.
	 */
	private MemberData memberData;
	/**
	 * Read from the "contact_no_talk" extra; when true, setContactView hides the send button and
	 * the tag row.
	 */
	private boolean bNoTalk = false;
	/**
	 * Default is true and setContactView recomputes it from the member's status; false hides the
	 * phone, email and tag rows and the send button.
	 */
	private boolean bFriends = true;
	private boolean bCanAdd = false;
	private TextView tvNumber;
	
	/**
	 * Captured when the phone row is clicked, so the dialog's call and SMS handlers in onClickDo
	 * act on that number.
	 */
	private String photoNumber;
	private Dialog phoneEventDialog;

	private TitlePopup titlePopup = null;
	/**
	 * Comma-separated company ids of the member's workmate records, passed as the "coIds" extra;
	 * ids 3 and 7 give "3,7".
	 */
	private StringBuffer coIds = new StringBuffer();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_detail);
		initView();
		if (memberData != null) {
			// Looks the member up in the local database by friend_member_id and prefers that copy
			// over the intent extra when it is found.
			if (StrUtil.notEmptyOrNull(memberData.getFriend_member_id())) {
				MemberData tmp = getDbUtil().findById(memberData.getFriend_member_id(), MemberData.class);
				if (tmp != null) {
					this.memberData = tmp;
				}
			}
			initData();
		}
	}

	private void initView() {
		sharedTitleView.initTopBanner("详细资料");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			memberData = (MemberData) extras.getSerializable("KEY_BASE_DATA");
			bNoTalk = extras.getBoolean("contact_no_talk");
		}
		ViewUtils.bindClickListenerOnViews(this, this, R.id.button_contact_send, 
				R.id.trTag, R.id.button_contact_add, R.id.iv_avatar, R.id.llWorkmateInfo);

		// This activity is passed as the click listener, so the dialog's buttons arrive in
		// onClickDo under their own ids.
		phoneEventDialog = DialogUtil.initPhoneDialog(this, this);
	}

	/**
	 * Builds a fresh popup on each call. The switch below matches items by position, so positions
	 * 0, 1 and 2 must follow the order the items are added in.
	 */
	private void titleOp(View v) {
		titlePopup = new TitlePopup(MemberDetailActivity.this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titlePopup.addAction(new TitleItem(this, "设置备注及标签", R.drawable.icon_tag));

		// Item 1 is labelled by the current status; both labels run memberEditDo, which chooses
		// the action from the same status.
		if (FriendStatusType.BLACKLIST.value() == this.memberData.getStatus()) {
			titlePopup.addAction(new TitleItem(this, "移除黑名单", R.drawable.icon_heimingdan));
		} else {
			titlePopup.addAction(new TitleItem(this, "加入黑名单", R.drawable.icon_heimingdan));
		}
		titlePopup.addAction(new TitleItem(this, "删除", R.drawable.icon_amputate));
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(TitleItem item, int position) {
				switch (position) {
				case 0:
					setTagAndRemark();
					break;
				case 1:
					memberEditDo();
					break;
				case 2:
					// Delete sends the request, then evicts the cache, removes the local row and
					// finishes without waiting for the server reply. The id is escaped with
					// sqlEscapeString before it is put into the where clause.
					editFriendStatus(FriendStatusType.DELETE.value());
					ContactUtil.refeshCache(memberData.getFriend_member_id());
					getDbUtil().deleteByWhere(MemberData.class,"friend_member_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(memberData.getFriend_member_id())));
					finish();
					break;
				default:
					break;
				}

			}
		});
		titlePopup.show(v);
	}

	/**
	 * Leaving the blacklist is sent at once; joining it first needs the positive button of a
	 * confirmation dialog.
	 */
	protected void memberEditDo() {
		if (FriendStatusType.BLACKLIST.value() == this.memberData.getStatus()) {
			editFriendStatus(FriendStatusType.NORMAL.value());
		} else {
			Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {
		
				@Override
				public void onClick(DialogInterface dialog, int which) {
		
					switch (which) {
		
					case DialogInterface.BUTTON_POSITIVE:
						editFriendStatus(FriendStatusType.BLACKLIST.value());
						break;
		
					default:
						break;
					}
					// Dismisses on every button, positive or not.
					dialog.dismiss();
				}
			}, "加入黑名单，你将不再收到对方的消息，并且你们相互看不到对方工作圈更新");
			mDialog.show();
		}
	}

	private void setTagAndRemark() {
		Intent newIntent = new Intent(MemberDetailActivity.this, MemberRemarkEditAc.class);
		newIntent.putExtra("KEY_BASE_DATA", memberData);
		startActivity(newIntent);
	}

	private void initData() {
		if (this.memberData != null) {
			setContactView(memberData);
		}
	}

	private void setContactView(final MemberData data) {
		// No member id means nothing to render and nothing to request, so the view stays as
		// inflated.
		if (data == null || StrUtil.isEmptyOrNull(data.getFriend_member_id())) {
			return;
		}

		// A null status means there is no friend relation, and it is handled like DELETE or NONE
		// below.
		if (data.getStatus() == null) {
			bCanAdd = true;
			bFriends = false;
		}
		if (data.getStatus() != null) {

			// DELETE and NONE allow adding and mark not-friend; BLACKLIST and NORMAL mark friend.
			// Any other status keeps the field values as they were. Example: status DELETE for
			// another member shows the add button and hides the phone, email, tag and send views.
			if (data.getStatus() == FriendStatusType.DELETE.value() || data.getStatus() == FriendStatusType.NONE.value()) {
				bCanAdd = true;
				bFriends = false;
			} else if (data.getStatus() == FriendStatusType.BLACKLIST.value() || data.getStatus() == FriendStatusType.NORMAL.value()) {
				bCanAdd = false;
				bFriends = true;
			}
		}
		// A member viewing their own record can never add themselves; bFriends is left unchanged.
		if (getMid().equals(data.getFriend_member_id())) {
			bCanAdd = false;
		}
		// For ids accepted by judgeWqTeam, adding is turned off and the member counts as a friend,
		// whatever the status is.
		if (ContactDataUtil.judgeWqTeam(data.getFriend_member_id())) {
			bCanAdd = false;
			bFriends = true;
		}
		if (bCanAdd) {
			ViewUtils.showViews(this, R.id.button_contact_add);
		} else {
			ViewUtils.hideViews(this, R.id.button_contact_add);
		}
		if (!bFriends) {
			ViewUtils.hideViews(this, R.id.trPhone, R.id.trPhoneDiv, R.id.trEmail, R.id.trEmailDiv, R.id.trTag, R.id.trTagDiv);
		}
		// The send button is hidden for self, the no-talk mode and non-friends. Otherwise the
		// title gets a right button, which onClickDo turns into the titleOp menu; judgeWqTeam ids
		// get no right button.
		if (getMid().equals(data.getFriend_member_id()) || bNoTalk || !bFriends) {
			ViewUtils.hideViews(this, R.id.button_contact_send);
		} else {
			if(!ContactDataUtil.judgeWqTeam(data.getFriend_member_id())){
				sharedTitleView.initTopBanner("详细资料", R.drawable.selector_btn_details);
			}
		}

		CommonImageView ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		// Loads the logo as a very small thumbnail, and otherwise falls back to the default people
		// image.
		if (ivAvatar != null && StrUtil.notEmptyOrNull(data.getmLogo())) {
			getBitmapUtil().load(ivAvatar, data.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
		} else {
			ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
		}
		// A non-empty summary becomes the display name, and the nick name is then shown on its own
		// line. Without a summary, mName or an empty string is shown and the nick line is hidden.
		if (StrUtil.notEmptyOrNull(data.getSummary())) {
			ViewUtils.setTextView(this, R.id.tv_contact_name, data.getSummary());
			if (StrUtil.notEmptyOrNull(data.getNick_name())) {
				ViewUtils.showViews(this, R.id.tvNick);
				ViewUtils.setTextView(this, R.id.tvNick, "姓名：" + data.getNick_name());
			} else {
				ViewUtils.hideViews(this, R.id.tvNick);
			}
		} else {
			if (StrUtil.notEmptyOrNull(data.getmName())) {
				ViewUtils.setTextView(this, R.id.tv_contact_name, data.getmName());
			} else {
				ViewUtils.setTextView(this, R.id.tv_contact_name, "");
			}
			ViewUtils.hideViews(this, R.id.tvNick);
		}
		

		// 卫其号
		if (StrUtil.notEmptyOrNull(data.getNo())) {
			ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, getString(R.string.text_sytevio_title) + data.getNo());
		} else {
			ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, "");
		}

		// The sex icon is shown only when the value matches the MALE or FEMALE order; any other
		// value or null hides it.
		if (data.getSex() != null) {
			findViewById(R.id.ivSex).setVisibility(View.VISIBLE);
			if (data.getSex() == GenderEnum.MALE.order()) {
				((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nan);
			} else if (data.getSex() == GenderEnum.FEMALE.order()) {
				((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nv);
			} else {
				findViewById(R.id.ivSex).setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.ivSex).setVisibility(View.GONE);
		}

		// 手机号码
		if (StrUtil.notEmptyOrNull(data.getMobile())) {
			// These steps run after the friend check, so a non-empty mobile shows the phone row
			// again even when it was hidden above for non-friends. The number is set to be
			// copyable, and a click on it starts a call.
			tvNumber = (TextView) findViewById(R.id.tv_contact_phonenum);
			tvNumber.setText(ExpressionUtil.getExpressionString(this, data.getMobile()));
			ViewUtils.showViews(this, R.id.trPhone, R.id.trPhoneDiv);
			CommonXUtil.copyTextView(this, tvNumber, data.getMobile());
			tvNumber.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CommonXUtil.callPhoneNumber(MemberDetailActivity.this, data.getMobile());
				}
			});
		} else {
			ViewUtils.setTextView(this, R.id.tv_contact_phonenum, "");
			ViewUtils.hideViews(this, R.id.trPhone, R.id.trPhoneDiv);
		}

		// 用户签名
		if (StrUtil.notEmptyOrNull(data.getMember_sign())) {
			ViewUtils.setTextView(this, R.id.tv_details_contact_signature, data.getMember_sign());
			ViewUtils.showViews(this, R.id.trSign);
		} else {
			ViewUtils.setTextView(this, R.id.tv_details_contact_signature, "");
			ViewUtils.hideViews(this, R.id.trSign);
		}

		// 标签
		if (StrUtil.notEmptyOrNull(data.getTag()) && !bNoTalk) {
			// Hidden in no-talk mode even when tags exist; tagListToStr formats the raw tag value
			// for display.
			String tag = ContactDataUtil.tagListToStr(data.getTag());
			ViewUtils.setTextView(this, R.id.tvTag, tag);
			ViewUtils.showViews(this, R.id.trTag, R.id.trTagDiv);
		} else {
			ViewUtils.setTextView(this, R.id.tvTag, "");
			ViewUtils.hideViews(this, R.id.trTag, R.id.trTagDiv);
		}

		// 邮箱
		if (StrUtil.notEmptyOrNull(data.getEmail())) {
			ViewUtils.setTextView(this, R.id.tvEmail, data.getEmail());
			ViewUtils.showViews(this, R.id.trEmail, R.id.trEmailDiv);
		} else {
			ViewUtils.setTextView(this, R.id.tvEmail, "");
			ViewUtils.hideViews(this, R.id.trEmail, R.id.trEmailDiv);
		}

		// 城市
		if (StrUtil.notEmptyOrNull(data.getCity_name())) {
			ViewUtils.setTextView(this, R.id.tvCity, data.getCity_name());
			ViewUtils.showViews(this, R.id.trCity, R.id.trCityDiv);
		} else {
			ViewUtils.setTextView(this, R.id.tvCity, "");
			ViewUtils.hideViews(this, R.id.trCity, R.id.trCityDiv);
		}
		// 工作信息
		List<EnterpriseContact> workmate = ContactUtil.getManyContactsByMid(data.getFriend_member_id());
		// Cleared first because initData can run again after getMemberInfo, and the old ids would
		// otherwise be kept.
		coIds.setLength(0);
		if (StrUtil.listNotNull(workmate)) {
			for (EnterpriseContact tmp: workmate) {
				if (coIds.length() == 0) {
					coIds.append(tmp.getCoId());
				} else {
					coIds.append("," + tmp.getCoId());
				}
			}
			
			ViewUtils.showViews(this, R.id.llWorkmateInfo);
		} else {
			ViewUtils.hideViews(this, R.id.llWorkmateInfo);
		}
		
		// Checked last, so the global config hides the add button whatever the status logic
		// decided.
		if (!CoConfig.want_friend) {
			ViewUtils.hideViews(this, R.id.button_contact_add);
		}

	}

	@Override
	protected void onClickDo(View v) {
		// There is no else after this branch, so the id checks below still run after finish.
		if (v == sharedTitleView.getButtonLeft()) {
			setResult(RESULT_OK);
            finish();
		}
		if (v.getId() == R.id.button_contact_send) {
			buttonSendClick();
		} else if (v.getId() == R.id.llWorkmateInfo) {
			// Opens the enterprise screen with the ids collected in setContactView and the member
			// id.
			if (this.memberData != null) {
				Intent newIntent = new Intent(MemberDetailActivity.this, EnterpriseInfoActivity.class);
				newIntent.putExtra("coIds", coIds.toString());
				newIntent.putExtra("mid", this.memberData.getFriend_member_id());
				startActivity(newIntent);
			}
		} else if (v.getId() == R.id.trTag) {
			setTagAndRemark();
		} else if (v.getId() == R.id.button_contact_add) {
			addFriend();
		} else if (v.getId() == R.id.trPhone) {
			if (this.memberData != null) {
				photoNumber = this.memberData.getMobile();
				if (StrUtil.notEmptyOrNull(photoNumber)) {
					phoneEventDialog.show();
				}
			}
		} else if (v.getId() == R.id.iv_avatar) {
			refreshMemberHead();
		} else if (v.getId() == 10004) {
			// 电话
			DeviceUtil.goCallUI(this, photoNumber);
			phoneEventDialog.dismiss();
		} else if (v.getId() == 10005) {
			// 短信
			DeviceUtil.sms(this, photoNumber);
			phoneEventDialog.dismiss();
		}else if(v.getId() == R.id.topbanner_button_right){
			// The menu opens only when a status is known, since titleOp and its actions read the
			// status.
			if(memberData!=null&&memberData.getStatus()!=null){
				titleOp(v);
			}
		}
	}

	/**
	 * 刷新通讯录好友头像
	 * 
	 */
	public void refreshMemberHead() {
		// Fetches the member's current user info and opens the picture viewer with the server
		// logo, or the "storage_people_picture" key when there is none. A different non-empty logo
		// is written to memberData, the cache is refreshed by sId, members are synced and the
		// record is saved. On error the viewer opens with the stored logo instead.
		ServiceParams params = new ServiceParams(ContactRequestType.GET_UNKNOWN_USER_INFO.order());
		params.put("oid", this.memberData.getFriend_member_id());

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					UserInfoData tmpData = result.getDataObject(UserInfoData.class);
					if (tmpData != null) {
						PictureUtil.viewPicture(MemberDetailActivity.this, StrUtil.isEmptyOrNull(
								tmpData.getmLogo()) ? "storage_people_picture" : tmpData.getmLogo(),null);
						if (StrUtil.notEmptyOrNull(tmpData.getmLogo()) && !tmpData.getmLogo().equals(memberData.getmLogo())) {
							SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
							memberData.setmLogo(tmpData.getmLogo());
							ContactUtil.refeshCache(memberData.getsId());
							ContactUtil.syncMembers();
							dbUtil.save(memberData, true);
						}
					}
				}
			}
			
			@Override
			public void onError(Integer resultcode) {
				super.onError(resultcode);
				PictureUtil.viewPicture(MemberDetailActivity.this,StrUtil.isEmptyOrNull(memberData.getmLogo())?
						"storage_people_picture" : memberData.getmLogo(),null);
			}
		});
	}

	private void addFriend() {
		// Adding is handed to MemberAddSerAvtivity.joinDialog with the member id.
		MemberAddSerAvtivity.joinDialog(this, this.memberData.getFriend_member_id());
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set on back as on the left title button, so the caller gets the same result
		// either way.
		setResult(RESULT_OK);
		super.onBackPressed();
        finish();
	}

	private void buttonSendClick() {
		if(memberData!=null){
			// Opens the chat with this member through the router and closes the detail screen.
			ContactRouterUtil.router().toTalk(this, memberData.getFriend_member_id());
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes from the server on each resume, except for judgeWqTeam ids and the viewer's
		// own record.
		if(memberData!=null&&!ContactDataUtil.judgeWqTeam(memberData.getFriend_member_id())&&!getMid().equals(memberData.getFriend_member_id())){
			getMemberInfo();
		}	
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void getMemberInfo() {
		// Requests the friend details without a company id. The reply is applied only when its
		// toString differs, ignoring case, from the current member. Then the member is replaced,
		// the cache is refreshed, the record is saved, the screen is re-rendered, contacts are
		// synced for every company from getCos, and a TALK_STATE refresh is flagged.
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FRIEND_DETAILS.order());
		serviceParams.put("fmid", memberData.getFriend_member_id());
		serviceParams.setHasCoId(false);

		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					MemberData tmp = result.getDataObject(MemberData.class);
					if (tmp != null && !memberData.toString().equalsIgnoreCase(tmp.toString())) {
						memberData = tmp;
						ContactUtil.refeshCache(memberData.getFriend_member_id());
						getDbUtil().save(tmp);
						initData();
						for (CompanyInfoData info : ContactApplicationLogic.getInstance().getCos()) {
							ContactUtil.syncContact(info.getCoId());
						}
						ContactApplicationLogic.addRf(RefreshKey.TALK_STATE);
					}
				}
			}
		});
	}

	private void editFriendStatus(final int status) {
		// The status is sent as a decimal string. Local status, database and the MEMBER refresh
		// flag change only after a successful reply; on failure nothing local changes. A new
		// status of BLACKLIST or DELETE clears the friend's data through the router and closes the
		// screen.
		ServiceParams serviceParams = new ServiceParams(ContactRequestType.FRIEND_STATUS_EDIT.order());
		serviceParams.put("fmid", memberData.getFriend_member_id());
		serviceParams.put("status", String.valueOf(status));
		serviceParams.setHasCoId(false);

		UserService.getDataFromServer(serviceParams, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					memberData.setStatus(status);
					getDbUtil().save(memberData);
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
					if (FriendStatusType.BLACKLIST.value() == memberData.getStatus()
							|| FriendStatusType.DELETE.value() == memberData.getStatus()) {
						ContactRouterUtil.router().clearFirendData(memberData.getFriend_member_id());
						finish();
					}
				}
			}
		});
	}
	
	
	/**
	 * Updates the stored member with this id to the given name and logo; when no row exists
	 * nothing is written. The logo is overwritten even when it is null, and any exception is
	 * printed and swallowed.
	 */
	public static void refMemberDb(String mid, final String mLogo, final String name) {
		try {
			final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
			if (dbUtil != null) {
				MemberData tmp = dbUtil.findById(mid, MemberData.class);
				if (tmp != null) {
					if (tmp.getmName() == null || !tmp.getmName().equals(name)) {
						tmp.setmName(name);
					}
					tmp.setmLogo(mLogo);
					dbUtil.save(tmp);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
