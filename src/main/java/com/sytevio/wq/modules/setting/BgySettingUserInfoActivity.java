/*
 * Shows the logged-in user's avatar, name and gender, loads them from the server, and sends
 * pending edits back. onCreate registers with EventBus and fetches the user info. A successful
 * fetch stores it in infoData, updates the login user and contact data, and then fills the views.
 * Gender edits from the dialog and name edits returning with request code 100 are collected in one
 * lazily built UserInfoParams. modifyUserInfoToNet sends them, and on success clears them and
 * fetches again. Avatar results reload the cropped image locally and upload it. A RefreshEvent of
 * type 74 then clears the pending edits and fetches again.
 */
package com.sytevio.wq.modules.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.member.activity.MemberDetailActivity;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.loginreg.params.UserInfoParams;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.setting.assist.GendorView;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;
import com.sytevio.wq.service.OnDismiss;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgySettingUserInfoActivity extends SharedDetailTitleActivity implements OnDismiss {

	/**
	 * Built once by getGendorView and reused each time the gender dialog is shown, so its checked
	 * state carries over between showings.
	 */
	private GendorView gendorView;
	/**
	 * Pending edits. A null field means nothing to send for it. Use getParamUserInfo rather than
	 * this field, because the field stays null until first use.
	 */
	private UserInfoParams paramInfoParams;
	private BgySettingUserInfoActivity ctx;

	/**
	 * Last user info received from the server. It is null until the first successful fetch, and a
	 * failed fetch leaves the previous value in place.
	 */
	private UserInfoData infoData;
	private CommonImageView ivAvatar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_activity_setting_userinfo);
		// Needed so onMessageEvent receives upload events. It is undone in onDestroy.
		EventBus.getDefault().register(BgySettingUserInfoActivity.this);
		ctx = BgySettingUserInfoActivity.this;

		initView();
		initData();
	}
	
	private void initView() {
		ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		
		ViewUtils.bindClickListenerOnViews(this, this, R.id.tablerow_userinfo_avatar,
				R.id.tablerow_userinfo_username, R.id.tablerow_userinfo_gender,R.id.iv_avatar);
	}

	private void initData() {
		getUserInfoFromNet();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pending edits are sent after the default back handling has already run.
		modifyUserInfoToNet();
	}

	private void modifyUserInfoToNet() {

		// getParamUserInfo never returns null, so the real test is the next one. A request goes
		// out only if at least one of the five fields is set; after only a gender change, for
		// example, just sex is non-null.
		if (getParamUserInfo() != null) {

			if (getParamUserInfo().getCityId() != null
					|| getParamUserInfo().getmSign() != null
					|| getParamUserInfo().getSex() != null
					|| getParamUserInfo().getmLogo() != null
					|| getParamUserInfo().getmName() != null) {
				UserService.getDataFromServer(getParamUserInfo(),
						new ServiceRequester(this) {
							@Override
							public void onResult(ResultEx result) {
								if (result.isSuccess()) {
									// Clearing the pending fields stops the same edit being sent
									// again. The fetch that follows refreshes the views from the
									// server copy.
									getParamUserInfo().reset();
									getUserInfoFromNet();
								}
							}
						});
			}
		}
	}

	/**
	 * The same object is shared by setGender, onActivityResult and modifyUserInfoToNet, so all
	 * edits collect in one request.
	 */
	public UserInfoParams getParamUserInfo() {
		if (paramInfoParams == null)
			paramInfoParams = new UserInfoParams(
					RequestType.MODIFY_USER_INFO.order());
		return paramInfoParams;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// 1001: avatar dialog, 1002: gender dialog, 1005: upload loading dialog
		if (id == 1001) {
			dialog = DialogUtil.initAvatarDialog(this, this);
		} else if (id == 1002) {
			dialog = DialogUtil.initGenderDialog(this, null, getGendorView());
		} else if (id == 1005) {
			dialog = DialogUtil.commonLoadingDialog(this, this.getString(R.string.dialog_upload));
			// The upload dialog can't be dismissed by the user.
			dialog.setCancelable(false);
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	
	public GendorView getGendorView() {
		if (gendorView == null) {
			gendorView = new GendorView(ctx);
			gendorView.setDismiss(BgySettingUserInfoActivity.this);
			// The checked value is taken from infoData only when the view is first built, and
			// only if infoData has loaded by then.
			if (infoData != null)
				gendorView.setChecked(infoData.getSex());
		}
		return gendorView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left title button sends pending edits as well as doing whatever super.onClick does
		// with it.
		if (v == sharedTitleView.getButtonLeft()) {
			modifyUserInfoToNet();
		}

		if (v.getId() == R.id.tablerow_userinfo_avatar) {
			SelectMediaUtils.addPicWithCrop(ctx, CropTypeEunm.USER_AVATAR.value());
		} else if (v.getId() == R.id.iv_avatar) {
			// Falls back to the literal "storage_people_picture" when no info is loaded or the
			// logo is empty.
			PictureUtil.showAndChangePicture(BgySettingUserInfoActivity.this,
					infoData == null || StrUtil.isEmptyOrNull(infoData.getmLogo()) ? 
					"storage_people_picture" : infoData.getmLogo(),
					CropTypeEunm.USER_AVATAR.value(), true);

		} else if (v.getId() == R.id.tablerow_userinfo_gender) {
			// Android builds the dialog through onCreateDialog on first use and reuses it after
			// that.
			showDialog(1002);

		} else if (v.getId() == R.id.tablerow_userinfo_username) {
			// The name can't be edited here. Only the toast text depends on isBip.
			if(SytevioApplication.isBip){
				L.toastShort("请通过BIP系统修改");
			}else{
				L.toastShort("请联系所在项目的项目管理员更改");
			}
		}

	}

	private void getUserInfoFromNet() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.GET_USER_INFO.order());
		UserService.getDataFromServer(params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					infoData = result.getDataObject(UserInfoData.class);
					getUserInfoSuccess();
				}
			}
		});
	}

	private void getUserInfoSuccess() {
		
		// The login user takes the server's logo and name, and is stored back in the application
		// before the contact data is refreshed.
		getLoginUser().setmLogo(infoData.getmLogo());
		getLoginUser().setmName(infoData.getmName());
		SytevioApplication.getInstance().setLoginUser(getLoginUser());

		// The contact cache and member record are refreshed only when a member id is present, but
		// syncMembers runs in every case.
		if (infoData != null
				&& StrUtil.notEmptyOrNull(infoData.getMid())) {
			ContactUtil.refeshCache(infoData.getMid());
			ContactUtil.syncContact(SytevioApplication.getgMCoId());
			MemberDetailActivity.refMemberDb(
					infoData.getMid(), infoData.getmLogo(), infoData.getmName());
		}
		ContactUtil.syncMembers();
		setUserInfoView();
	}


	private void setUserInfoView() {
		String avatar = infoData.getmLogo();
		if(ivAvatar!=null){
			if (StrUtil.notEmptyOrNull(avatar)) {
				getBitmapUtil().load(
						ivAvatar,
						avatar,
						Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
			} else {
				ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
			}
		}

		String name = getLoginUser().getmName();
		if (StrUtil.notEmptyOrNull(name)) {
			ViewUtils.setTextView(this, R.id.tv_username, name);
		} else {
			ViewUtils.setTextView(this, R.id.tv_username, "");
		}
		// Passing the loaded value makes setGender clear any pending sex, so loading alone never
		// creates an edit.
		setGender(infoData.getSex());
	}

	private void setGender(Integer gender) {
		if (gender != null) {
			// For a code GenderEnum doesn't recognise, valueOf's result fails the null check and
			// the text is left unchanged, but the pending value is still updated below.
			GenderEnum genderEnum = GenderEnum.valueOf(gender);
			if (genderEnum != null)
				ViewUtils.setTextView(this, R.id.tv_gender,
						genderEnum.strName());

			if (infoData != null) {
				// Records the gender as pending only when it is not the loaded one; choosing the
				// loaded gender again clears the pending sex so no request is made for it.
				if (infoData.getSex() != gender)
					getParamUserInfo().setSex(gender);
				else
					getParamUserInfo().setSex(null);
			} else {
				getParamUserInfo().setSex(gender);
			}

		} else {
			ViewUtils.setTextView(this, R.id.tv_gender, "");
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// refreshHeadPic runs for every OK result, even when data is null. It filters by request
		// code itself.
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {

				switch (requestCode) {

					// returned from name editing
					case 100:
						String name = data.getStringExtra("name");
						ViewUtils.setTextView(this, R.id.tv_username, name);

						getParamUserInfo().setmName(name);
						if (StrUtil.notEmptyOrNull(name))
							getLoginUser().setmName(name);
						// A name change is sent at once instead of waiting for back.
						modifyUserInfoToNet();
						break;
					default:

						break;
				}
			}
			
			refreshHeadPic(requestCode);
			
		} else if(resultCode == Activity.RESULT_CANCELED && PicturePagerActivity.bChange) {

			refreshHeadPic(requestCode);
			PicturePagerActivity.bChange = false;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void refreshHeadPic(int requestCode) {
		// The cropped file path is wrapped as a file URI. Its cache entry is cleared so the old
		// bitmap isn't shown for the same path, and then the file is uploaded. The upload result
		// is handled in onMessageEvent, not here.
		if(requestCode == 311 || requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC) {
			String avaStr = SelectMediaUtils.getCropPath(CropTypeEunm.USER_AVATAR.value());
			String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr);
			
			SytevioApplication.getInstance().getBitmapUtil().clearCache(realStr);
			SytevioApplication.getInstance().getBitmapUtil().load(ivAvatar, realStr, null);

			AttacheFragment.upLoadFile(avaStr, 
					AttachType.PICTURE.value(),
					ComponentRequestType.WEBO_UP_FILE.order(),
					RequestType.MODIFY_USER_INFO.order(), -1, ctx, SytevioApplication.getgMCoId());
		}
	}
	
	@Override
	public void dismiss() {
		// GendorView calls this as its OnDismiss, set in getGendorView. The dialog is closed
		// first, then the checked value is applied.
		dismissDialog(1002);
		setGendor();
	}

	private void setGendor() {
		setGender(getGendorView().getChecd());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ContactApplicationLogic.addRf(ModuleRefreshKey.CONTACT);
		// The flag is cleared before fetching, so each time it is set causes one reload.
		if(SytevioApplication.getInstance().isBind){
			SytevioApplication.getInstance().setBind(false);
			getUserInfoFromNet();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// 74: file upload finished
		if(event.type == 74) {
			L.toastShort("文件上传成功!");
			// Pending edits are cleared before the fetch so they aren't resent over the new
			// avatar.
			getParamUserInfo().reset();
			getUserInfoFromNet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}

}
