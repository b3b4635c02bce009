/*
 * Shows the signed-in user's profile and lets each field be edited. It fetches the profile from
 * the server, caches it in infoData and fills the rows. Each row opens an editor screen or a
 * dialog. Results come back through onActivityResult or the gender dialog's dismiss callback and
 * are staged in a lazily built UserInfoParams. modifyUserInfoToNet then posts them, and on success
 * it resets the staged fields and fetches the profile again. A new avatar is uploaded from
 * refreshHeadPic, and its completion arrives as an EventBus RefreshEvent of type 74, which
 * triggers the same reset and fetch.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.CoQRActivity;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.UserInfoData;
import cn.dorbetec.contactmodule.contact.data.enums.GenderEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.QrShowData;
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
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.loginreg.params.UserInfoParams;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.imageselect.assist.CropTypeEunm;
import com.sytevio.wq.modules.loginreg.email.EmailBindActivity;
import com.sytevio.wq.modules.loginreg.email.UnBindActivity;
import com.sytevio.wq.modules.picture.PicturePagerActivity;
import com.sytevio.wq.modules.setting.assist.GendorView;
import com.sytevio.wq.modules.setting.modify.BindPhoneActivity;
import com.sytevio.wq.modules.setting.modify.ChangeCornetActivity;
import com.sytevio.wq.modules.setting.modify.ModifyProvinceActivity;
import com.sytevio.wq.modules.setting.modify.ModifyPwActivity;
import com.sytevio.wq.modules.setting.modify.ModifySignatureActivity;
import com.sytevio.wq.modules.setting.modify.ModifyUserNameActivity;
import com.sytevio.wq.modules.setting.modify.ModifySytevioNameActivity;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;
import com.sytevio.wq.service.OnDismiss;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * to modify user information
 */
public class SettingUserInfoActivity extends SharedDetailTitleActivity
		implements OnDismiss {

	/**
	 * Refers to this activity. It is set in onCreate before initView and used as the Context for
	 * intents, the gender view and the avatar upload.
	 */
	private SettingUserInfoActivity ctx;
	private CommonImageView ivAvatar;
	/**
	 * Holds the edits waiting to be sent. Only getParamUserInfo creates it, and reset() is called
	 * on it after a successful save or upload event.
	 */
	private UserInfoParams paramInfoParams;
	/**
	 * Holds the last profile returned by the server and stays null until the first successful
	 * fetch, so the click handlers check it before reading it.
	 */
	private UserInfoData infoData;
	private GendorView gendorView;
	/**
	 * These values are copied from infoData in setUserInfoView. bindingPhone and bindingEmail
	 * branch on the two statuses, and changeCornet passes the short code on.
	 */
	private String cornet;
	private int cornetStatus;
	private int mobileStatus;
	private String mobile;
	private int emailStatus;
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting_userinfo);
		// This registration pairs with the unregister in onDestroy, and onMessageEvent can only
		// receive upload events while it is in place.
		EventBus.getDefault().register(this);
		this.ctx = this;
		this.initView();
		this.initData();
	}

	private void initView() {
		ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);

		// Every row listed here, and the avatar image, routes its clicks to onClick, which
		// branches on the view id.
		ViewUtils.bindClickListenerOnViews(this, this,
                R.id.tablerow_userinfo_avatar,
                R.id.tablerow_user_code,
				R.id.tablerow_userinfo_username,
				R.id.tablerow_userinfo_sytevio,
                R.id.tablerow_userinfo_phone,
                R.id.tablerow_userinfo_cornet,
                R.id.tablerow_userinfo_email,
                R.id.tablerow_userinfo_gender,
				R.id.tablerow_userinfo_city,
                R.id.tablerow_userinfo_signature,
                R.id.tablerow_change_pw,
				R.id.iv_avatar);
	}

	private void initData() {
		this.getUserInfoFromNet();
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first, and any staged edits are then pushed to the server on the
		// way out.
		super.onBackPressed();
		this.modifyUserInfoToNet();
	}

	private void modifyUserInfoToNet() {
		if (this.getParamUserInfo() == null)
			return;
		// A request goes out only when at least one of city, signature, sex, logo or name is
		// staged. A staged mNo on its own, from request 102, does not meet this test.
		if (this.getParamUserInfo().getCityId() != null
				|| this.getParamUserInfo().getmSign() != null
				|| this.getParamUserInfo().getSex() != null
				|| this.getParamUserInfo().getmLogo() != null
				|| this.getParamUserInfo().getmName() != null) {
			UserService.getDataFromServer(this.getParamUserInfo(),
					new ServiceRequester(this) {

						@Override
						public void onResult(ResultEx result) {
							// After a successful save, the staged fields are reset so they are not
							// sent again, and the fresh profile repaints every row.
							if (result.isSuccess()) {
								SettingUserInfoActivity.this
										.getParamUserInfo().reset();
								SettingUserInfoActivity.this
										.getUserInfoFromNet();
							}
						}
					});
		}
	}

	/**
	 * This one instance is created on first use and shared by all edit paths, so several edits can
	 * build up before a single request.
	 */
	public UserInfoParams getParamUserInfo() {
		if (paramInfoParams == null) {
            this.paramInfoParams = new UserInfoParams(
                    RequestType.MODIFY_USER_INFO.order());
        }

		return paramInfoParams;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Dialog 1001 is the avatar chooser. Dialog 1002 is the gender picker, opened from onClick
		// and closed in dismiss(). Dialog 1005 is an upload-progress dialog that cannot be
		// cancelled.
		if (id == 1001) {
            dialog = DialogUtil.initAvatarDialog(this, this);
        } else if (id == 1002) {
            dialog = DialogUtil
                    .initGenderDialog(this, null, getGendorView());
        } else if (id == 1005) {
            dialog = DialogUtil.commonLoadingDialog(this,
                    getString(R.string.dialog_upload));
            dialog.setCancelable(false);
        } else {
            dialog = super.onCreateDialog(id);
        }
		return dialog;
	}

	/**
	 * The view is built once and preset from infoData.getSex(), so it needs infoData to be loaded.
	 * It calls back into dismiss() when a gender is chosen.
	 */
	public GendorView getGendorView() {
		if (this.gendorView == null) {
			this.gendorView = new GendorView(this.ctx);
			this.gendorView.setDismiss(this);
			this.gendorView.setChecked(this.infoData.getSex());
		}

		return this.gendorView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The left title button also pushes staged edits, and the id checks below still run after
		// it.
		if (v == this.sharedTitleView.getButtonLeft()) {
			this.modifyUserInfoToNet();
		}
		if (v.getId() == R.id.tablerow_userinfo_avatar) {
			SelectMediaUtils.addPicWithCrop(ctx, CropTypeEunm.USER_AVATAR.value());
		} else if (v.getId() == R.id.tablerow_user_code && infoData != null) {// 个人二维码显示
			String title = "个人二维码";
			QrShowData showData = new QrShowData(infoData.getmLogo(),
					infoData.getmName(), "通行证号：" + infoData.getmNo(),
					ContactRequestType.QR_URL_USERINFO.order(), null);
			showData.setTip("扫一扫上面的二维码图案，加我" + getResources().getString(cn.dorbetec.contactmodule.R.string.app_name));
			this.startToActivity(CoQRActivity.class, title, showData);
		} else if (v.getId() == R.id.iv_avatar) {// 点击头像包装
			// When there is no profile or no logo, the literal "storage_people_picture" is passed
			// instead of a URL. This tap can also lead to a new avatar, which is handled in
			// refreshHeadPic.
			PictureUtil.showAndChangePicture(this, infoData == null || StrUtil.isEmptyOrNull(infoData.getmLogo()) ? "storage_people_picture" : infoData.getmLogo(),
					CropTypeEunm.USER_AVATAR.value(), true);
		} else if (v.getId() == R.id.tablerow_userinfo_username) {
            this.modifyUsername();
        } else if (v.getId() == R.id.tablerow_userinfo_sytevio) {
            this.modifySytevioName();
        } else if (v.getId() == R.id.tablerow_userinfo_phone) {
            this.bindingPhone();
        } else if (v.getId() == R.id.tablerow_userinfo_cornet) {
            this.changeCornet();
        } else if (v.getId() == R.id.tablerow_userinfo_email) {
            this.bindingEmail();
        } else if (v.getId() == R.id.tablerow_userinfo_gender) {
            // The gender dialog is shown only once infoData is loaded, since getGendorView reads
            // the current sex from it on first build.
            if (this.infoData != null) {
                this.showDialog(1002);
            }
        } else if (v.getId() == R.id.tablerow_userinfo_city) {
            this.modifyAddress();
        } else if (v.getId() == R.id.tablerow_userinfo_signature) {
            this.modifySignature();
        } else if (v.getId() == R.id.tablerow_change_pw) {
            this.startToActivity(ModifyPwActivity.class,
                    getString(R.string.setting_change_pw));
        }
	}




    private void bindingEmail() {
        // Status 1 opens the bind screen with the current email, and status 2 opens the unbind
        // screen with type "email". Any other status does nothing on tap.
        if (emailStatus == 1) {
            Intent intent = new Intent(ctx, EmailBindActivity.class);
            intent.putExtra("type", emailStatus);
            intent.putExtra("bindEmail", email);
            startActivity(intent);
        } else if (emailStatus == 2) {
            Intent intent = new Intent(ctx, UnBindActivity.class);
            intent.putExtra("type", "email");
            startActivity(intent);
        }
    }

    /**
     * The current short code is prefilled, and the result comes back under request code 122.
     */
    public void changeCornet() {
        Intent intent = new Intent(ctx, ChangeCornetActivity.class);
        intent.putExtra("cornet", cornet);

        startActivityForResult(intent, 122);
    }

    private void bindingPhone() {
        // This follows the same scheme as bindingEmail: 1 binds with the current mobile, 2 unbinds
        // with type "phone", and other values are ignored.
        if (mobileStatus == 1) {
            Intent intent = new Intent(ctx, BindPhoneActivity.class);
            intent.putExtra("type", mobileStatus);
            intent.putExtra("bindPhone", mobile);
            startActivity(intent);
        } else if (mobileStatus == 2) {
            Intent intent = new Intent(ctx, UnBindActivity.class);
            intent.putExtra("type", "phone");
            startActivity(intent);
        }
    }

    /**
     * The province picker answers request 104 with "addressname" and "cid" extras.
     */
    private void modifyAddress() {
        this.startToActivityForResult(ModifyProvinceActivity.class,
                getString(R.string.setting_userinfo_city),
                104);
    }

    /**
     * The editor receives the number currently shown and answers request 102. The row itself is
     * disabled in setUserInfoView once no_update_count reaches 2.
     */
    private void modifySytevioName() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", getString(R.string.setting_userinfo_wequanum));
        params.put("sytevio", ViewUtils.getTextView(this.ctx, R.id.tv_weqianum));
        params.put("sytevio_count", "0");
        params.put("sytevio_flag", "0");
        this.startToActivityForResult(ModifySytevioNameActivity.class, params,
                102);
    }

    private void modifySignature() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", getString(R.string.setting_userinfo_signature));
        // The signature currently shown is handed over, and the edited text returns under request
        // 101.
        params.put("signature",
                ViewUtils.getTextView(this.ctx, R.id.tv_signature));
        this.startToActivityForResult(ModifySignatureActivity.class, params,
                101);
    }

    private void modifyUsername() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("title", getString(R.string.setting_userinfo_username));
        // The name currently shown is handed over, and the edited name returns under request 100.
        params.put("name", ViewUtils.getTextView(this.ctx, R.id.tv_username));
        this.startToActivityForResult(ModifyUserNameActivity.class, params,
                100);
    }

	private void getUserInfoFromNet() {
		ServiceParams params = new ServiceParams(
				ContactRequestType.GET_USER_INFO.order());
		// The fetch is asynchronous. On success the result replaces infoData and the views are
		// rebuilt. On failure the previous infoData and the views stay as they were.
		UserService.getDataFromServer(params, new ServiceRequester(this) {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					SettingUserInfoActivity.this.infoData = result
							.getDataObject(UserInfoData.class);
					SettingUserInfoActivity.this.getUserInfoSuccess();
				}
			}
		});
	}

	/**
	 * This copies the logo and name onto the login user and stores it on the application. When a
	 * member id is present, it also refreshes that member's contact cache and stored record before
	 * redrawing.
	 */
	private void getUserInfoSuccess() {

		if (this.infoData == null)
			return;
		this.getLoginUser().setmLogo(this.infoData.getmLogo());
		this.getLoginUser().setmName(this.infoData.getmName());
		SytevioApplication.getInstance().setLoginUser(this.getLoginUser());
		if (StrUtil.notEmptyOrNull(infoData.getMid())) {
			ContactUtil.refeshCache(infoData.getMid());
			ContactUtil.syncContact(SytevioApplication.getgMCoId());
			MemberDetailActivity.refMemberDb(infoData.getMid(),
					infoData.getmLogo(), infoData.getmName());
		}
		ContactUtil.syncMembers();// 同步下所有企业的成员
		this.setUserInfoView();
	}

	/**
	 * This relies on infoData being non-null, which getUserInfoSuccess checks. The name is taken
	 * from the login user, which was just updated from infoData.
	 */
	private void setUserInfoView() {
		String avatar = this.infoData.getmLogo();
		if (this.ivAvatar != null) {
			if (StrUtil.notEmptyOrNull(avatar)) {
				getBitmapUtil().load(this.ivAvatar, avatar, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				this.ivAvatar.setImageResource(GlobalUtil.getPeopleRes(this));
			}
		}
		String name = this.getLoginUser().getmName();
		if (StrUtil.notEmptyOrNull(name)) {
			ViewUtils.setTextView(this, R.id.tv_username, name);
		} else {
			ViewUtils.setTextView(this, R.id.tv_username, "");
		}

		String sytevioNum = this.infoData.getmNo();
		if (StrUtil.notEmptyOrNull(sytevioNum)) {
			ViewUtils.setTextView(this, R.id.tv_weqianum, sytevioNum);
		} else {
			ViewUtils.setTextView(this, R.id.tv_weqianum, "");
		}

		// A status other than BINDED or UNBIND leaves the phone text unchanged. The stored status
		// still drives the branch in bindingPhone.
		mobileStatus = infoData.getBindStatus();// 获取绑定状态
		mobile = infoData.getMobile();// 获取信息中的手机号

		if (mobileStatus == EnumData.BindType.BINDED.value()) {
			ViewUtils.setTextView(this, R.id.tv_phone, mobile);
		} else if (mobileStatus == EnumData.BindType.UNBIND.value()) {
			ViewUtils.setTextView(this, R.id.tv_phone, "未绑定");
		}

		emailStatus = infoData.getBindEmailStatus();
		email = infoData.getEmail();
		if (emailStatus == EnumData.BindType.BINDED.value()) {
			ViewUtils.setTextView(this, R.id.tv_email, email);
		} else if (emailStatus == EnumData.BindType.UNBIND.value()) {
			ViewUtils.setTextView(this, R.id.tv_email, "未绑定");
		}

		cornet = infoData.getShortCode();
		if (StrUtil.notEmptyOrNull(cornet)) {
			ViewUtils.setTextView(this, R.id.tv_cornet, cornet);
		} else {
			ViewUtils.setTextView(this, R.id.tv_cornet, "");
		}

		// For example, a count of 2 or more disables the row, while 0 or 1 re-enables it on every
		// refresh.
		if (infoData.getNo_update_count() >= 2) {
			this.findViewById(R.id.tablerow_userinfo_sytevio).setEnabled(
					false);
		} else {
			this.findViewById(R.id.tablerow_userinfo_sytevio).setEnabled(
					true);
		}

		// Besides setting the label, setGender also stages sex. Here it is called with the fetched
		// value, so the comparison below stages null.
		this.setGender(this.infoData.getSex());
		String city = this.infoData.getCityName();
		if (StrUtil.notEmptyOrNull(city)) {
			ViewUtils.setTextView(this, R.id.tv_city, city);
		} else {
			ViewUtils.setTextView(this, R.id.tv_city, "");
		}

		String signature = this.infoData.getmSign();
		if (StrUtil.notEmptyOrNull(signature)) {
			ViewUtils.setTextView(this, R.id.tv_signature, signature);
		} else {
			ViewUtils.setTextView(this, R.id.tv_signature, "");
		}
	}

	/**
	 * A null gender clears the label, and a code that GenderEnum does not map leaves the label
	 * unchanged. When a profile exists, sex is staged only if the value differs from
	 * infoData.getSex(); otherwise the staged sex is cleared.
	 */
	private void setGender(Integer gender) {
		if (gender != null) {
			GenderEnum genderEnum = GenderEnum.valueOf(gender.intValue());
			if (genderEnum != null) {
                ViewUtils.setTextView(this, R.id.tv_gender, genderEnum.strName());
            }
			if (this.infoData != null) {
				if (this.infoData.getSex() != gender) {
                    this.getParamUserInfo().setSex(gender);
                } else {
                    this.getParamUserInfo().setSex(null);
                }
			} else {
                this.getParamUserInfo().setSex(gender);
            }
		} else {
            ViewUtils.setTextView(this, R.id.tv_gender, "");
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result that carries data updates the matching row, stages the field and
		// pushes it at once. The avatar check below runs for every OK result, with or without
		// data.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				switch (requestCode) {
					case 100:
						String name = data
								.getStringExtra("name");
						ViewUtils.setTextView(this, R.id.tv_username, name);
						// The name is staged even when it is empty, but the login user is only
						// renamed when it is non-empty.
						this.getParamUserInfo().setmName(name);
						if (StrUtil.notEmptyOrNull(name)) {
                            this.getLoginUser().setmName(name);
                        }
						this.modifyUserInfoToNet();
						break;
					case 101:
						String signature = data
								.getStringExtra("signature");
						ViewUtils.setTextView(this, R.id.tv_signature,
								signature);
						this.getParamUserInfo().setmSign(signature);
						this.modifyUserInfoToNet();
						break;
					case 102:
						String sytevio = data
								.getStringExtra("sytevio");
						ViewUtils.setTextView(this, R.id.tv_weqianum, sytevio);
						this.getParamUserInfo().setmNo(sytevio);
						this.modifyUserInfoToNet();
						break;
					case 104:
						String addressName = data
								.getStringExtra("addressname");
						// cid defaults to 0 when it is missing, so the string "0" would be staged
						// as the city id.
						int cityId = data.getIntExtra(
								"cid", 0);
						ViewUtils.setTextView(this, R.id.tv_city, addressName);
						this.getParamUserInfo().setCityId(cityId + "");
						this.modifyUserInfoToNet();
						break;
					// The short code is not staged here. It is shown, and then the profile is
					// fetched again and contacts and members are synced, but only when the
					// returned code is non-empty.
					case 122:

						String shortCornet = data.getStringExtra("cornet");
						if (StrUtil.notEmptyOrNull(shortCornet)) {
							this.cornet = shortCornet;
							ViewUtils.setTextView(this, R.id.tv_cornet, shortCornet);
							getUserInfoFromNet();
							ContactUtil.syncContact(null);
							ContactUtil.syncMembers();
						}
						break;
					default:
						break;
				}
			}

			// refreshHeadPic ignores every request code except the two avatar codes, so calling it
			// for all OK results is harmless.
			this.refreshHeadPic(requestCode);

		} else if (resultCode == RESULT_CANCELED) {

			// A cancelled result still applies an avatar change when the picture pager has set its
			// static flag. The flag is cleared afterwards so later cancels do not upload again.
			if (PicturePagerActivity.bChange) {

				this.refreshHeadPic(requestCode);

				PicturePagerActivity.bChange = false;

			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * This runs only for request 311 or SHOW_AND_CHANGE_HEAD_PIC. It reads the cropped avatar path
	 * and wraps it as a file URI. The cached bitmap for that URI is cleared so the new file is
	 * drawn rather than a stale copy. The file is then uploaded, and completion is reported
	 * through RefreshEvent type 74.
	 */
	public void refreshHeadPic(int requestCode) {
		if (requestCode == 311
				|| requestCode == PictureUtil.SHOW_AND_CHANGE_HEAD_PIC) {
			String avaStr = SelectMediaUtils.getCropPath(CropTypeEunm.USER_AVATAR.value());
			String realStr = ImageDownloader.Scheme.FILE.wrap(avaStr);
			SytevioApplication.getInstance().getBitmapUtil().clearCache(realStr);
			SytevioApplication.getInstance().getBitmapUtil().load(ivAvatar, realStr, null);
			AttacheFragment
					.upLoadFile(
							avaStr,
							AttachType.PICTURE.value(),
							ComponentRequestType.WEBO_UP_FILE
									.order(),
							RequestType.MODIFY_USER_INFO
									.order(), -1, ctx,
							SytevioApplication.getgMCoId());

		}
	}


	private void uploadError() {
		if (L.D) {
            L.e("upload user pic error");
        }
	}

	/**
	 * GendorView calls this after a choice is made. It closes dialog 1002 and then applies the
	 * checked gender.
	 */
	@Override
	public void dismiss() {
		this.dismissDialog(1002);
		this.setGendor();
	}

	private void setGendor() {
		// The checked value goes through setGender, which updates the label and stages or clears
		// sex. Nothing is sent until modifyUserInfoToNet runs on back or on the title button.
		setGender(this.getGendorView().getChecd());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ContactApplicationLogic.addRf(ModuleRefreshKey.CONTACT);
		// The application's isBind flag is cleared before the fetch, so each time the flag is set
		// it causes only one reload.
		if (SytevioApplication.getInstance().isBind) {
			SytevioApplication.getInstance().setBind(false);
			this.getUserInfoFromNet();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Only type 74 is handled. After a successful upload, staged edits are reset and the
		// profile is fetched again so the new logo appears.
		if (event.type == 74) {
			L.toastShort("文件上传成功!");
			this.getParamUserInfo().reset();
			this.getUserInfoFromNet();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregisters the subscriber registered in onCreate, so no events reach the activity
		// once it is destroyed.
		EventBus.getDefault().unregister(this);
	}

}
