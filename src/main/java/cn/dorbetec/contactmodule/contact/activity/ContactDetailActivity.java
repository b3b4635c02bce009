/*
 * Shows the detail screen for one contact, which is either a company contact or a project member
 * depending on the contactType extra. It lets a user with a high enough role change that contact's
 * admin role or remove them from the company. onCreate reads the contact from the intent and may
 * swap a partial record for the stored one. It then renders at once for project members, or
 * fetches company info first and renders in the callback. initData is the shared render path: it
 * fills the views and rebuilds the title-bar action popup. It runs again on every onResume and
 * after each successful role change.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.ExpressionUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.EnterpriseInfo;
import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.ContactType;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.contact.data.enums.RoleStatusEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.member.activity.MemberAddSerAvtivity;
import cn.dorbetec.contactmodule.member.activity.MemberAddTagActivity;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;
import cn.dorbetec.contactmodule.member.data.MemberData;
import cn.dorbetec.contactmodule.member.data.TagsMidData;
import cn.dorbetec.contactmodule.member.data.enums.EmpStatsType;
import cn.dorbetec.contactmodule.member.data.enums.FriendStatusType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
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
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.PlugConfig;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.global.CoConfig;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends SharedDetailTitleActivity {

	/**
	 * When true (the contact_no_talk extra), the send and add-friend buttons are hidden and the
	 * tag text is left blank.
	 */
	private boolean bNoTalk = false;

	/**
	 * The contact being shown. Role-change callbacks mutate it in place, so later initData calls
	 * reflect the new role.
	 */
	private EnterpriseContact contact;

	/**
	 * Holds a ContactType value from the intent, default 0. The project-member types switch every
	 * lookup, role check and view to the project variants.
	 */
	private int contactType;

	/**
	 * Scratch list shared by setDep/setCategory and the recursive getSupDep/getSupProjectDep
	 * walks. It is recreated before each walk and filled leaf-first.
	 */
	private ArrayList<String> depList;

	/**
	 * Rebuilt from scratch on each showRightButton call, so actions from an earlier role never
	 * pile up.
	 */
	private TitlePopup titlePopup = null;

	/**
	 * Raw tag string from the album/attention response. setTag passes it on so the tag editor
	 * starts from the current tags.
	 */
	private String tag = "";
	
	/**
	 * When true, initData hides the right title button and the send and add-friend buttons,
	 * whatever the roles allow.
	 */
	private boolean onlyShow = false;

	/**
	 * Starts as an empty object rather than null, so setContactView can read the telephone before
	 * getContactInCo returns or if it fails.
	 */
	private EnterpriseInfo info = new EnterpriseInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
        Bundle bData = getIntent().getExtras();
        if(bData != null){
			contact = (EnterpriseContact) bData.getSerializable("contact");
			contactType = bData.getInt("contactType", 0);
			// A record with mid and coId but an empty mNo is treated as incomplete and replaced by
			// the locally stored one. If no stored record is found, the intent's copy is kept.
			if(contact!=null && StrUtil.notEmptyOrNull(contact.getMid()) && StrUtil.notEmptyOrNull(contact.getCoId()) && StrUtil.isEmptyOrNull(contact.getmNo())){
				EnterpriseContact contactTmp=null;
				if(contactType==ContactType.PROJECT_MEMBER.value() || contactType==ContactType.PROJECT_MEMBER_CHILD.value()){
					contactTmp = ContactUtil.getProjectMemberByMid(contact.getMid(),getCoIdParam());	
				}else{
					contactTmp = ContactUtil.getContactByMid(contact.getMid(),getCoIdParam());
				}
				if(contactTmp != null){
					contact = contactTmp;
				}
				
			}
        	bNoTalk = bData.getBoolean("contact_no_talk");
        	// This reads the intent directly rather than the bundle, but both come from the same
        	// extras.
        	onlyShow = getIntent().getBooleanExtra("onlyShow", false);
        }
        sharedTitleView.initTopBanner("详细资料");
        initView();
        // Project members render straight from local data. Company contacts wait for
        // getContactInCo, whose callback calls initData.
        if (isProjectContact()) {
            initData();
        }else {
            getContactInCo();
        }
	}
	
	private void initView(){
		ViewUtils.bindClickListenerOnViews(this,this, R.id.button_contact_send,R.id.trTag, R.id.button_contact_addfriend,R.id.tablerow_photo,R.id.iv_avatar,R.id.llMemberInfo);
		if(contact!=null){
			// The send and add-friend buttons are hidden when viewing your own record or when
			// talking is disabled.
			if(getMid().equals(contact.getMid()) || bNoTalk)ViewUtils.hideViews(this,R.id.button_contact_send, R.id.button_contact_addfriend);
			if(bNoTalk) ViewUtils.hideViews(this,R.id.button_contact_addfriend);
		}
	}

    /**
     * Fetches company info for the contact's own company rather than the current default one,
     * because setHasCoId(false) plus setmCoId overrides it. On failure info keeps its empty
     * default and initData is not called from here. onResume still renders the rest of the screen.
     */
    private void getContactInCo() {

        // 联系人跨企业
        ServiceParams params = new ServiceParams(ContactRequestType.GET_ENTERPRISE_MORE_INFO.order());
        params.put("memberId", contact.getMid());
        params.setHasCoId(false);
        params.setmCoId(contact.getCoId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    EnterpriseInfo tmpInfo = result.getDataObject(EnterpriseInfo.class);
                    if (tmpInfo != null) {
                        info = tmpInfo;
                    }
                    // initData re-runs setContactView, so the company telephone row appears only
                    // after this call.
                    initData();
                }
            }

        });
    }
	
	/**
	 * Every step depends on contact, so nothing happens when the intent carried none. Visibility
	 * rules are applied in order, and later hides win over earlier shows. Add-friend is first
	 * shown from the friend status, then hidden again by onlyShow or the want_friend config flag.
	 */
	private void initData() {
		if(contact!=null){
			setContactView(contact);
			// The friend record is looked up by sId, while isFriend below uses mid. Add-friend
			// stays visible only when there is no record, no status, or a NONE or DELETE status.
			MemberData memberData = ContactUtil.getMemberByMid(contact.getsId());
			if(memberData != null && memberData.getStatus() != null && memberData.getStatus().intValue() != FriendStatusType.NONE.value() && memberData.getStatus().intValue() != FriendStatusType.DELETE.value()){
				ViewUtils.hideViews(this, R.id.button_contact_addfriend);
			}else{
				ViewUtils.showViews(this, R.id.button_contact_addfriend);
			}
			showRightButton();
			if(ContactUtil.isFriend(contact.getMid())){
				ViewUtils.showViews(this, R.id.llMemberInfo);
			}else{
				ViewUtils.hideViews(this, R.id.llMemberInfo);
			}
			if(onlyShow){
				ViewUtils.hideView(sharedTitleView.getButtonRight());
				ViewUtils.hideViews(this, R.id.button_contact_send, R.id.button_contact_addfriend);
			}
			
			if(!CoConfig.want_friend){
				ViewUtils.hideViews(this, R.id.button_contact_addfriend);
			}
		}
	}
	
	/**
	 * Chooses which role actions the current user may apply to this contact, based on both users'
	 * roles. The matching items go into a fresh popup that the right title button opens. The early
	 * returns when the current user's own record is missing leave the button's visibility as it
	 * was and attach no listener.
	 */
	private void showRightButton(){
		titlePopup = new TitlePopup(ContactDetailActivity.this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if(contactType==ContactType.PROJECT_MEMBER.value()||contactType==ContactType.PROJECT_MEMBER_CHILD.value()){
			EnterpriseContact myContact = ContactUtil.getProjectMemberByMid(getMid(),getCoIdParam());
			if(myContact==null){
				L.e(getMid()+"::");
				return ;
			}

			sharedTitleView.getButtonRight().setImageResource(R.drawable.selector_btn_details);
			// The button is hidden on your own record or when your project role is unknown.
			// Managers, charge and creator roles can demote a MANAGER or promote a JOINER. Any
			// other target role hides the button.
			if(getMid().equalsIgnoreCase(contact.getMid()) || myContact.getProjectMemberType()==null){
				ViewUtils.hideView(sharedTitleView.getButtonRight());
			}else{
				if(myContact.getProjectMemberType()==ProjectRoleTypeEnum.MANAGER.value() || myContact.getProjectMemberType()==ProjectRoleTypeEnum.CHARGE.value() || myContact.getProjectMemberType()==ProjectRoleTypeEnum.CREATER.value()){
					int cRole = contact.getProjectMemberType();
					if(cRole==ProjectRoleTypeEnum.MANAGER.value()){
						ViewUtils.showView(sharedTitleView.getButtonRight());
						titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.CANCEL_PROJECT_ADMIN.value(), EmpStatsType.CANCEL_PROJECT_ADMIN.strName(),null));
					}else if(cRole==ProjectRoleTypeEnum.JOINER.value()){
						ViewUtils.showView(sharedTitleView.getButtonRight());
						titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.SET_PROJECT_ADMIN.value(), EmpStatsType.SET_PROJECT_ADMIN.strName(),null));
					}else{
						ViewUtils.hideView(sharedTitleView.getButtonRight());
					}
				}else{
					ViewUtils.hideView(sharedTitleView.getButtonRight());
				}
			}
		}else{
			EnterpriseContact myContact = ContactUtil.getContactByMid(getMid(),getCoIdParam());
			if(myContact==null){
				L.e(getMid()+"::");
				return ;
			}
			
			sharedTitleView.getButtonRight().setImageResource(R.drawable.selector_btn_details);
			// Enterprise branch: the button is hidden for yourself or when either role is unknown.
			// An ADMIN can only toggle ADMIN and EMPLOYEE. BUSI_ADMIN and SUPER_ADMIN can act on
			// anyone except a SUPER_ADMIN. A current user with any other role leaves the button's
			// visibility unchanged.
			if(getMid().equalsIgnoreCase(contact.getMid()) || myContact.getRole_id()==null || contact.getRole_id()==null){
				ViewUtils.hideView(sharedTitleView.getButtonRight());
			}else{
				int myRole = myContact.getRole_id();
				int cRole = contact.getRole_id();
				if(myRole==RoleStatusEnum.ADMIN.value()){
					if(cRole==RoleStatusEnum.ADMIN.value() || cRole==RoleStatusEnum.EMPLOYEE.value()){
						ViewUtils.showView(sharedTitleView.getButtonRight());
						if(cRole==RoleStatusEnum.ADMIN.value()){
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.CANCELMANAGER.value(), EmpStatsType.CANCELMANAGER.strName(),null));
						}else{
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.SETADMIN.value(), EmpStatsType.SETADMIN.strName(),null));
						}
					}else{
						ViewUtils.hideView(sharedTitleView.getButtonRight());
					}
				}else if(myRole==RoleStatusEnum.BUSI_ADMIN.value() || myRole==RoleStatusEnum.SUPER_ADMIN.value()){
					if(cRole==RoleStatusEnum.SUPER_ADMIN.value()){
						ViewUtils.hideView(sharedTitleView.getButtonRight());
					}else{
						ViewUtils.showView(sharedTitleView.getButtonRight());
						if(cRole==RoleStatusEnum.ADMIN.value()){
							// Id 0 is reserved for the remove-from-company action. The click
							// listener routes it to outEnterConfirm instead of setEmpStatus.
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, 0, "移出公司",null));
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.CANCELMANAGER.value(), EmpStatsType.CANCELMANAGER.strName(),null));
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.SET_BUSI_ADMIN.value(), EmpStatsType.SET_BUSI_ADMIN.strName(),null));
						}else if(cRole==RoleStatusEnum.BUSI_ADMIN.value()){
						    titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.CANCELMANAGER.value(), EmpStatsType.CANCELMANAGER.strName(),null));
						}else{
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, 0, "移出公司",null));
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.SETADMIN.value(), EmpStatsType.SETADMIN.strName(),null));
							titlePopup.addAction(new TitleItem(ContactDetailActivity.this, EmpStatsType.SET_BUSI_ADMIN.value(), EmpStatsType.SET_BUSI_ADMIN.strName(),null));
						}
					}
				}
			}
		
		}
		
		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			
			@Override
			public void onItemClick(TitleItem item, int position) {
				// Project admin ids go to editProjectMan, id 0 to the removal confirmation, and
				// every other id is sent as the status code to setEmpStatus.
				if(item.id!=null){
					int itemId = item.id;
					if(itemId==EmpStatsType.CANCEL_PROJECT_ADMIN.value()||itemId==EmpStatsType.SET_PROJECT_ADMIN.value()){
						editProjectMan(itemId, contact.getMid());
					}else{
						if(itemId==0){
							outEnterConfirm(contact);
						}else{
							setEmpStatus(contact.getMid(), itemId);
						}
					}
				}
			}
		});
	}

	/**
	 * 设置项目管理员
	 */
	public void editProjectMan(int paramType, String mid) {
		ServiceParams params = new ServiceParams(ContactRequestType.PM_MAN_EDIT_NEW.order());
		params.put("pjId", getCoIdParam());
		// The requested type is the role the member will hold afterwards. For example,
		// CANCEL_PROJECT_ADMIN sends JOINER and any other item sends MANAGER, and i is kept for
		// the local update in the callback.
		final int i = paramType == EmpStatsType.CANCEL_PROJECT_ADMIN.value() ? ProjectRoleTypeEnum.JOINER.value():ProjectRoleTypeEnum.MANAGER.value();
		params.put("projectManType",i);
		params.put("mIds", mid);
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("修改成功");
					// The local role is updated before showRightButton, so the rebuilt popup
					// offers the opposite action. initData then renders the new badge and rebuilds
					// the popup once more.
					contact.setProjectMemberType(i);
					showRightButton();
					initData();
					ContactUtil.syncProjectMember(getCoIdParam());
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
				}
			}
		});
	}
	
	/**
	 * Walks up the department tree from depId and appends each non-empty name to depList. The walk
	 * stops when parentId is null or "0", or when no row matches. The id is passed through
	 * sqlEscapeString so it is quoted as a literal in the where clause.
	 */
	private void getSupDep(String depId) {
		DepartmentData tmp = getDbUtil().findByWhere(DepartmentData.class,"departmentId = "	+ DatabaseUtils.sqlEscapeString(String.valueOf(depId)));
		if (tmp != null) {
			if (StrUtil.notEmptyOrNull(tmp.getDepartmentName())) {
				depList.add(tmp.getDepartmentName());
			}
			if(tmp.getParentId()!=null && !tmp.getParentId().equals("0")){
				getSupDep(tmp.getParentId());
			}
		}
	}

	/**
	 * The walk is limited to the current project's organization rows. Recursion ends when parentId
	 * is null or a root marker ("-100", "-101"), or when no row matches.
	 */
	private void getSupProjectDep(String depId) {
		PmDep tmp = getDbUtil().findByWhere(PmDep.class,"organizeId = "	+ DatabaseUtils.sqlEscapeString(String.valueOf(depId)) + " AND pjId = "+DatabaseUtils.sqlEscapeString(String.valueOf(getCoIdParam())));
		if (tmp != null) {
			if (StrUtil.notEmptyOrNull(tmp.getName())) {
				depList.add(tmp.getName());
			}
			if(tmp.getParentId()!=null && (!tmp.getParentId().equalsIgnoreCase("-100") && !tmp.getParentId().equalsIgnoreCase("-101"))){
				getSupProjectDep(tmp.getParentId());
			}
		}
	}
	
	/**
	 * Asks for confirmation first. Only the positive button triggers the removal request, and the
	 * dialog is dismissed for every button.
	 */
	private void outEnterConfirm(final EnterpriseContact tmpContact) {
		Dialog mDialog = DialogUtil.initCommonDialog(ContactDetailActivity.this,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:// 确定
							outFromEnterpise(tmpContact);
							break;
						default:
							break;
						}
						dialog.dismiss();
					}

				}, "确定要将" + tmpContact.getmName() + "移出本公司?");
		mDialog.show();
	}

	/**
	 * On success the contact is deleted locally and both contact and member lists are flagged for
	 * refresh. RESULT_OK is set before finishing so the caller can reload.
	 */
	private void outFromEnterpise(final EnterpriseContact contact) {
		ServiceParams params = new ServiceParams(
				ContactRequestType.REMOVE_CONTACT.order());
		params.put("mids", contact.getMid());
        params.setHasCoId(false);
        params.setmCoId(contact.getCoId());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastLong("移出成功");
					getDbUtil().delete(contact);
					ContactApplicationLogic.addRf(RefreshKey.CONTACT);
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
					setResult(RESULT_OK);
					finish();
				}
			}

		});
	}
	
	/**
	 * The status code is the selected popup item id and is sent as a string. On success the
	 * matching role is mirrored into contact, so the badge and popup update without a refetch.
	 */
	private void setEmpStatus(final String mid,final int status) {
		ServiceParams params = new ServiceParams(
				ContactRequestType.CONTACT_SET_ADMIN.order());
		params.put("mids", mid);
		params.put("status", "" + status);
		params.setHasCoId(false);
		if(StrUtil.notEmptyOrNull(contact.getCoId())){
			params.setmCoId(contact.getCoId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Only these three statuses change the local role. Any other successful status
					// leaves role_id unchanged, though the cache is still refreshed.
					if(status == EmpStatsType.CANCELMANAGER.value()){
						contact.setRole_id(RoleStatusEnum.EMPLOYEE.value());
					}else if(status == EmpStatsType.SETADMIN.value()){
						contact.setRole_id(RoleStatusEnum.ADMIN.value());
					}else if(status == EmpStatsType.SET_BUSI_ADMIN.value()){
						contact.setRole_id(RoleStatusEnum.BUSI_ADMIN.value());
					}
					if(getDbUtil() != null){
						getDbUtil().update(contact);
					}
					ContactUtil.refeshCache(mid, getCoIdParam());
					L.toastLong("操作成功");
					// Re-rendering rebuilds the popup for the new role. For example, after
					// SETADMIN an ADMIN viewer is next offered CANCELMANAGER.
					initData();
					ContactApplicationLogic.addRf(RefreshKey.MEMBER);
					ContactApplicationLogic.addRf(RefreshKey.CONTACT);
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				L.e("设为管理员",t);
			}
			
		});
	}

	private boolean isProjectContact(){
		return contactType==ContactType.PROJECT_MEMBER.value()||contactType==ContactType.PROJECT_MEMBER_CHILD.value();
	}
	
	/**
	 * Fills every section of the detail view from contact and the company info. Each optional row
	 * is shown only when its value is non-empty, and each phone-like row gets both a tap-to-call
	 * and a copy action. Project members skip the signature, photo and tag rows, and their
	 * category path is built from project organisation data rather than company departments.
	 */
	private void setContactView(final EnterpriseContact contact) {
		findViewById(R.id.rlInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ContactDetailActivity.this, EnterpriseInfoActivity.class);
                intent.putExtra("mid", contact.getMid());
                intent.putExtra("param_coid",contact.getCoId());
				startActivity(intent);
			}
		});
		CommonImageView ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
			getBitmapUtil().load(ivAvatar, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
		}else{
			ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
		}

		TextView tvName = (TextView) findViewById(R.id.tv_contact_name);
		tvName.setText(contact.getmName());
		if(isProjectContact()){
			setProjectRoleView(contact);
		}else{
			setRoleView(contact);
		}
		if (StrUtil.notEmptyOrNull(contact.getNo())) {
			ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num,getString(R.string.text_sytevio_title) + contact.getNo());
		} else {
			ViewUtils.setTextView(this, R.id.tv_contact_sytevio_num, "");
		}
		if(contact.getSex()!=null){
			findViewById(R.id.ivSex).setVisibility(View.VISIBLE);
			if (contact.getSex() == GenderEnum.MALE.order()) {
				((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nan);
			}else if(contact.getSex() == GenderEnum.FEMALE.order()){
				((ImageView) findViewById(R.id.ivSex)).setImageResource(R.drawable.iv_sex_nv);
			}else{
				findViewById(R.id.ivSex).setVisibility(View.GONE);
			}
			
		}else{
			findViewById(R.id.ivSex).setVisibility(View.GONE);
		}
		if (StrUtil.notEmptyOrNull(contact.getMobile())) {
			TextView tvPhone = (TextView) findViewById(R.id.tv_contact_phonenum);
			tvPhone.setText(ExpressionUtil.getExpressionString(this, contact.getMobile()));
			ViewUtils.showViews(this, R.id.tablerow_phonenum);
			tvPhone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonXUtil.callPhoneNumber(ContactDetailActivity.this, contact.getMobile());
				}
			});
			CommonXUtil.copyTextView(this, tvPhone, contact.getMobile());
		} else {
			ViewUtils.hideViews(this, R.id.tablerow_phonenum);
		}
		// This number comes from info, not contact, so it stays hidden until getContactInCo has
		// filled info. For project members info is never fetched, so the row stays hidden.
		if (StrUtil.notEmptyOrNull(info.getTelephone())) {
			TextView tvPhone = (TextView) findViewById(R.id.tv_contact_linknum);
			tvPhone.setText(ExpressionUtil.getExpressionString(this, info.getTelephone()));
			ViewUtils.showViews(this, R.id.tablerow_linknum);
			tvPhone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonXUtil.callPhoneNumber(ContactDetailActivity.this, info.getTelephone());
				}
			});
			CommonXUtil.copyTextView(this, tvPhone, info.getTelephone());
		} else {
			ViewUtils.hideViews(this, R.id.tablerow_linknum);
		}
		
		if(StrUtil.notEmptyOrNull(contact.getShort_number())){
			TextView tvNumber = (TextView) findViewById(R.id.tv_contact_short_number);
			tvNumber.setTextColor(getResources().getColor(R.color.main_color_dark));
			tvNumber.setText(ExpressionUtil.getExpressionString(this, contact.getShort_number()));
			ViewUtils.showViews(this, R.id.tablerow_short_number);
			CommonXUtil.copyTextView(this, tvNumber, contact.getShort_number());
			tvNumber.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CommonXUtil.callPhoneNumber(ContactDetailActivity.this, contact.getShort_number());
				}
			});
		}else{
			ViewUtils.hideViews(this, R.id.tablerow_short_number);
		}

		if(isProjectContact()){
			ViewUtils.hideViews(this, R.id.tablerow_signature);
			ViewUtils.hideViews(this, R.id.tablerow_photo);
			ViewUtils.hideViews(this, R.id.trTag);
		}else{
			String sign = "";
			// Your own signature is read from ContactDataUtil rather than the contact record.
			if (getMid().equals(contact.getMid())) {
				sign = ContactDataUtil.getMySign();
			} else {
				sign = contact.getSign();
			}
			if (StrUtil.notEmptyOrNull(sign)) {
				ViewUtils.setTextView(this, R.id.tv_details_contact_signature, sign);
				ViewUtils.showViews(this, R.id.tablerow_signature);
			} else {
				ViewUtils.hideViews(this, R.id.tablerow_signature);
			}
			PlugConfig config = ContactApplicationLogic.getInstance().getPlugConfig();
			// The photo row and the album/attention request depend on the plug config's weibo
			// flag. That request also fills the tag row, so with the flag off the tag text is
			// never set here.
			if(!config.isWeibo()){
				ViewUtils.hideViews(this, R.id.tablerow_photo);
			}else{
				getAlbumAndAttention();				
				ViewUtils.showViews(this, R.id.tablerow_photo);
				
			}
		}
		
		if(isProjectContact()){
			setCategory(contact);
		}else{
			setDep(contact);
		}
	}

	/**
	 * A TEAM member with no teamId just shows the TEAM role name. A non-team member with no
	 * organizeId hides the row. Otherwise the stored PmDep row, keyed as id + "_" + project id,
	 * starts a walk up to the root.
	 */
	private void setCategory(EnterpriseContact contact) {
		if(contact.getProjectMemberType() == ProjectRoleTypeEnum.TEAM.value() && StrUtil.isEmptyOrNull(contact.getTeamId())){
			ViewUtils.setTextView(this, R.id.tvDep, ProjectRoleTypeEnum.TEAM.strName());
			ViewUtils.showViews(this, R.id.tablerow_dep);
		}else if(contact.getProjectMemberType() != ProjectRoleTypeEnum.TEAM.value() && StrUtil.isEmptyOrNull(contact.getOrganizeId())){
			ViewUtils.hideViews(this, R.id.tablerow_dep);
		}else{
			PmDep departmentData = null;
			ViewUtils.showViews(this, R.id.tablerow_dep);
			if (contact.getProjectMemberType() == ProjectRoleTypeEnum.TEAM.value()) {
				if(StrUtil.notEmptyOrNull(contact.getTeamId())){
					departmentData = getDbUtil().findById(contact.getTeamId() + "_" + getCoIdParam(), PmDep.class);
				}
			}else{
				if(StrUtil.notEmptyOrNull(contact.getOrganizeId())){
					departmentData = getDbUtil().findById(contact.getOrganizeId() + "_" + getCoIdParam(), PmDep.class);
				}
			}
			
			TextView tvDep = (TextView)findViewById(R.id.tvDep);
	        StringBuilder sbDep = new StringBuilder();
	        depList = new ArrayList<String>();
	        if (departmentData != null) {
	        	depList.add(departmentData.getName());
	        	getSupProjectDep(departmentData.getParentId());
	        	// depList is leaf-first, so reading it backwards gives a root-first path. For
	        	// example, [Team A, Site, Project] becomes "Project/Site/Team A".
	        	for (int i = depList.size() - 1; i >= 0; i--) {
	        		if(i != 0){
	        			sbDep.append(depList.get(i)).append("/");
	        		}else{
	        			sbDep.append(depList.get(i));
	        		}
	        	}
	        	
	        	if(StrUtil.notEmptyOrNull(sbDep.toString())){
	        		tvDep.setText(sbDep.toString());
	
	        		float textLength = ViewUtils.getTextLength(tvDep.getTextSize(),sbDep.toString());
	        		// The threshold is 240 density-independent pixels in px. At density 2.0, text
	        		// measured wider than 480 px is left-aligned so its start stays visible, and
	        		// anything shorter is right-aligned.
	        		if(textLength>240*DeviceUtil.getDeviceDensity()){
	        			tvDep.setGravity(Gravity.LEFT);
	        		}else{
	        			tvDep.setGravity(Gravity.RIGHT);
	        		}
	        	}else{
	        		ViewUtils.setTextView(this, R.id.tvDep, "");
	        	}
	        }else{
	    		ViewUtils.setTextView(this, R.id.tvDep, "");
	    	}				
		}
	}

	/**
	 * Same as setCategory but for company departments: the row is hidden when there is no
	 * department_id. When the department row is missing locally, the text is blank but the row
	 * stays visible.
	 */
	private void setDep(EnterpriseContact contact) {
		if(StrUtil.isEmptyOrNull(contact.getDepartment_id())){
			ViewUtils.hideViews(this, R.id.tablerow_dep);
		}else{
			ViewUtils.showViews(this, R.id.tablerow_dep);
			DepartmentData departmentData = getDbUtil().findById(contact.getDepartment_id(), DepartmentData.class);
			TextView tvDep = (TextView)findViewById(R.id.tvDep);
	        StringBuilder sbDep = new StringBuilder();
	        depList = new ArrayList<String>();
	        if (departmentData != null) {
	        	depList.add(departmentData.getDepartmentName());
	        	getSupDep(departmentData.getParentId());
	        	for (int i = depList.size() - 1; i >= 0; i--) {
	        		if(i != 0){
	        			sbDep.append(depList.get(i)).append("/");
	        		}else{
	        			sbDep.append(depList.get(i));
	        		}
	        		
	        	}
	        	
	        	if(StrUtil.notEmptyOrNull(sbDep.toString())){
	        		tvDep.setText(sbDep.toString());
	
	        		float textLength = ViewUtils.getTextLength(tvDep.getTextSize(),sbDep.toString());
	        		if(textLength>240*DeviceUtil.getDeviceDensity()){
	        			tvDep.setGravity(Gravity.LEFT);
	        		}else{
	        			tvDep.setGravity(Gravity.RIGHT);
	        		}
	        	}else{
	        		ViewUtils.setTextView(this, R.id.tvDep, "");
	        	}
	        }else{
	    		ViewUtils.setTextView(this, R.id.tvDep, "");
	    	}				
		}
	}

	/**
	 * Only CHARGE and MANAGER get a coloured badge. Any other or null project role hides it.
	 */
	private void setProjectRoleView(EnterpriseContact contact) {
		int adminRes=0;
		Integer roldId = contact.getProjectMemberType();

		if(roldId != null){
			if(roldId == ProjectRoleTypeEnum.CHARGE.value()){
				adminRes = R.color.role_3;
			}else if(roldId == ProjectRoleTypeEnum.MANAGER.value()){
				adminRes = R.color.role_4;
			}
		}
		String roleName = "";
		TextView tvRole = (TextView) findViewById(R.id.tvRole);
		if(adminRes != 0){
			tvRole.setVisibility(View.VISIBLE);
			tvRole.setBackgroundColor(getResources().getColor(adminRes));
			ProjectRoleTypeEnum projectRoleTypeEnum = ProjectRoleTypeEnum.valueOf(roldId);
			if(projectRoleTypeEnum != null){
				roleName = projectRoleTypeEnum.strName();
			}
			tvRole.setText(roleName);
		}else{
			tvRole.setVisibility(View.GONE);
		}
	}

	/**
	 * ADMIN, SUPER_ADMIN and BUSI_ADMIN get badge colours. A non-empty clickUrl forces the role_4
	 * colour and supplies the label. The enum name then overrides that label whenever roldId maps
	 * to a known role, so the clickUrl text shows only when the role is null or unrecognised.
	 */
	private void setRoleView(EnterpriseContact contact) {
		int adminRes=0;
		Integer roldId = contact.getRole_id();

		if(roldId != null){
			if(roldId == RoleStatusEnum.ADMIN.value()){
				adminRes = R.color.role_2;
			}else if(roldId == RoleStatusEnum.SUPER_ADMIN.value()){
				adminRes = R.color.role_3;
			}else if(roldId == RoleStatusEnum.BUSI_ADMIN.value()){
				adminRes = R.color.role_4;
			}
		}
		String roleName = "";
		if(StrUtil.notEmptyOrNull(contact.getClickUrl())){
			adminRes = R.color.role_4;
			roleName = contact.getClickUrl();
		}

		if(roldId != null){
			RoleStatusEnum roleStatusEnum = RoleStatusEnum.valueOf(roldId);
			if(roleStatusEnum != null){
				roleName = roleStatusEnum.strName();
			}
		}
		TextView tvRole = (TextView) findViewById(R.id.tvRole);
		if(adminRes != 0){
			tvRole.setVisibility(View.VISIBLE);
			tvRole.setBackgroundColor(getResources().getColor(adminRes));
			tvRole.setText(roleName);
		}else{
			tvRole.setVisibility(View.GONE);
		}
	}

	/**
	 * If the contact has no coId, the request falls back to the global current company id.
	 */
	private void getAlbumAndAttention() {
		ServiceParams params = new ServiceParams(ContactRequestType.ALBUMAND_ATTENTION.order());
		params.put("memberId",contact.getMid());
		params.setHasCoId(false);
		if(StrUtil.notEmptyOrNull(contact.getCoId())){
			params.setmCoId(contact.getCoId());
		}else{
			params.setmCoId(SytevioApplication.getgMCoId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					getAlbumSuccess(result);
				}
			}
		});
	}

	/**
	 * The tag text is cleared when talking is disabled. The response is saved locally and triggers
	 * member and contact sync. Only lists of one to three attachments fill the icons, each slot
	 * shown or hidden by its URL. A list of four or more matches no size branch, so all three
	 * icons are hidden. An empty list leaves them untouched.
	 */
	private void getAlbumSuccess(ResultEx result) {
		EnterpriseContact info = result.getDataObject(EnterpriseContact.class);
		if(info != null){
			if(StrUtil.notEmptyOrNull(info.getTag()) && !bNoTalk){
				tag = info.getTag();
				String tmp = ContactDataUtil.tagListToStr(tag);
				ViewUtils.setTextView(this, R.id.tvTag, tmp);
			}else{
				ViewUtils.setTextView(this, R.id.tvTag, "");
			}
			getDbUtil().save(info);
			ContactUtil.syncMembers();
			ContactUtil.syncContact(null);
			ContactApplicationLogic.addRf(RefreshKey.TALK_STATE);
			List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, info.getFileList());
			if(StrUtil.listNotNull(gFiles)){
				int size = gFiles.size();
				String url1 = null;
				String url2 = null;
				String url3 = null;
				if(size == 1){
		    		url1 = gFiles.get(0).getUrl();
		    	}else if(size == 2){
		    		url1 = gFiles.get(0).getUrl();
		    		url2 = gFiles.get(1).getUrl();
		    	}else if(size == 3){
		    		url1 = gFiles.get(0).getUrl();
		    		url2 = gFiles.get(1).getUrl();
		    		url3 = gFiles.get(2).getUrl();
		    	}
				if(StrUtil.notEmptyOrNull(url1)){
					findViewById(R.id.ivIcon1).setVisibility(View.VISIBLE);
					getBitmapUtil().load(findViewById(R.id.ivIcon1), url1, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}else{
					findViewById(R.id.ivIcon1).setVisibility(View.GONE);
				}
				if(StrUtil.notEmptyOrNull(url2)){
					findViewById(R.id.ivIcon2).setVisibility(View.VISIBLE);
					getBitmapUtil().load(findViewById(R.id.ivIcon2), url2, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}else{
					findViewById(R.id.ivIcon2).setVisibility(View.GONE);
				}
				if(StrUtil.notEmptyOrNull(url3)){
					findViewById(R.id.ivIcon3).setVisibility(View.VISIBLE);
					getBitmapUtil().load(findViewById(R.id.ivIcon3), url3, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				}else{
					findViewById(R.id.ivIcon3).setVisibility(View.GONE);
				}
			}
		}
	}

	private void setTag(){
		Intent newIntent = new Intent(this, MemberAddTagActivity.class);
		// The friend-side id sId is sent together with the current tag string, and the coId lets
		// the tag screen work in the contact's own company.
		newIntent.putExtra("KEY_BASE_DATA", new TagsMidData(contact.getsId(),tag));
        newIntent.putExtra("param_coid", contact.getCoId());
		startActivity(newIntent);
	}
	
	@Override
	protected void onClickDo(View btn) {
		// There is no else here. After the left button finishes the activity, the id checks below
		// still run, but none of them matches it.
		if (btn == sharedTitleView.getButtonLeft()) {
			setResult(RESULT_OK);
			finish();
		}
		if(btn.getId()==R.id.button_contact_send){
			buttonSendClick();
		}else if(btn.getId()==R.id.llMemberInfo){
			Intent newIntent = new Intent(this, MemberDetailActivity.class);
			newIntent.putExtra("KEY_BASE_DATA", new MemberData(contact.getMid(),contact.getmName(),contact.getmLogo()));
			startActivity(newIntent);
		}else if (btn.getId() == R.id.trTag) {
			setTag();
		}else if(btn.getId() == R.id.tablerow_short_number || btn.getId() == R.id.tv_contact_short_number){
			// the short number row handles its own click
		}else if (btn.getId()==R.id.button_contact_addfriend) {
			MemberAddSerAvtivity.joinDialog(this, contact.getsId());
		}else if(btn.getId()==R.id.tablerow_photo){
			photoClick();
		}else if(btn.getId() == R.id.iv_avatar){
            refreshUserHead();
        }else if(btn.getId()==R.id.topbanner_button_right){
			// titlePopup is set by showRightButton during initData, which runs on every onResume
			// before the user can tap this button.
			titlePopup.show(btn);
		}
    }

    /**
     * Fetches the latest user info and always opens a picture viewer, using the fetched logo or
     * the placeholder key when it is empty. When a new non-empty logo differs from the stored one,
     * the contact is updated in cache and database and the company's contacts are resynced.
     */
    public void refreshUserHead() {
        ServiceParams params = new ServiceParams(ContactRequestType.GET_UNKNOWN_USER_INFO.order());
        params.put("oid", contact.getMid());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    UserInfoData tmpData = result.getDataObject(UserInfoData.class);
                    if (tmpData != null) {
                        PictureUtil.viewPicture(ContactDetailActivity.this, StrUtil.isEmptyOrNull(tmpData.getmLogo()) ? "storage_people_picture" : tmpData.getmLogo(), null);
                        if (StrUtil.notEmptyOrNull(tmpData.getmLogo()) && !tmpData.getmLogo().equals(contact.getmLogo())) {
                            SytevioDbUtil dbUtil = ContactApplicationLogic.getInstance().getDbUtil();
                            contact.setmLogo(tmpData.getmLogo());
                            ContactUtil.refeshCache(contact.getsId());
                            dbUtil.save(contact, true);
                            ContactUtil.syncContact(contact.getCoId());
                        }
                    }
                }

            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                // On error the viewer falls back to the locally known logo or the placeholder, so
                // tapping the avatar still shows something.
                PictureUtil.viewPicture(ContactDetailActivity.this, StrUtil.isEmptyOrNull(contact.getmLogo()) ? "storage_people_picture" : contact.getmLogo(), null);
            }
        });
    }
	
	private void photoClick() {
		if (contact != null) {
			ContactRouterUtil.router().toWbZone(this, contact);
		}
	}

	@Override
	public void onBackPressed() {
		// RESULT_OK is set before super so it is the result delivered to the caller on back
		// navigation.
		setResult(RESULT_OK);
		super.onBackPressed();
		finish();
	}
	
    private void buttonSendClick(){
    	ContactRouterUtil.router().toTalk(this, contact.getMid());
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// initData runs again here so changes made on screens opened from here show on return.
		// Because onCreate already rendered, this is the second initData call at startup.
		initData();
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
