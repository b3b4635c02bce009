/*
 * Runs third-party login and the shared routing after any login. loginFrom accepts WEIXIN (only
 * when its client app is installed) or QQ. loginStart then shows a loading dialog and asks
 * UMShareAPI for the user's platform info. The auth callback hands the returned map to
 * getInfoSuccess, which extracts open id, name, avatar and gender for loginDo to post with device
 * details. On success, the static loginSuccess fetches project data, picks project or company mode
 * and stores the user. loginSuccessDo then resets per-account stores if the account changed and
 * opens the password-change, welcome or join-organization screen. The host must forward
 * onActivityResult here so the SDK receives its auth result.
 */
package com.sytevio.wq.modules.loginreg.assist;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.dorbetec.commonmodule.msgcenter.TalkListUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.db.DBHelper;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.ShareUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MyProjectData;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.JoinOrganizationActivity;
import com.sytevio.wq.modules.WelcomeActivity;
import com.sytevio.wq.modules.loginreg.NewCoActivity;
import com.sytevio.wq.modules.loginreg.NewPwdActivity;
import com.sytevio.wq.modules.loginreg.RegActivity;
import com.sytevio.wq.modules.loginreg.RegCheckActivity;
import com.sytevio.wq.modules.loginreg.RegCoActivity;
import com.sytevio.wq.modules.loginreg.RegPwdActivity;
import com.sytevio.wq.modules.loginreg.UpdateInitPwdActivity;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginHandler {

	/**
	 * Host activity, which is used for dialogs, permission requests and starting screens, and is
	 * passed on to loginSuccess.
	 */
	private SharedTitleActivity ctx;
	private UMShareAPI mShareAPI;

	/**
	 * Created anew in each loginStart; the callbacks dismiss it, so they depend on loginStart
	 * having run first.
	 */
	private Dialog wxLoginDlg;

	public LoginHandler(SharedTitleActivity ctx) {
		this.ctx = ctx;
		ShareUtil.getInstance(ctx);
		mShareAPI = UMShareAPI.get(ctx);
	}

	/**
	 * 开始授权登陆
	 *
	 * @param platform
	 */
	public void loginFrom(SHARE_MEDIA platform) {

		// Only WEIXIN and QQ are handled; any other platform returns without a dialog or message.
		if (platform == SHARE_MEDIA.WEIXIN) {

			if (isWeixinAvilible(ctx)) {

				loginStart(platform);

			} else {

				L.toastShort("请先安装微信客户端~");
			}

		} else if(platform == SHARE_MEDIA.QQ) {

			loginStart(platform);
		}
	}

	private void loginStart(SHARE_MEDIA platform) {

        // The dialog is assigned before getPlatformInfo, so any callback that dismisses it finds
        // it set.
        wxLoginDlg = DialogUtil.commonLoadingDialog(ctx, "请稍后...");
		mShareAPI.getPlatformInfo(ctx, platform, umAuthListener);

        wxLoginDlg.show();

		// This listener does nothing, so cancelling the dialog only hides it and does not stop the
		// pending platform request.
		wxLoginDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * 判断是否安装微信
	 *
	 * @param context
	 * @return
	 */
	private static boolean isWeixinAvilible(Activity context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flag 0 asks for basic package info only. The loop scans by package name, returns true on
		// the first match, and returns false if the list is null or has no match.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * 授权回调
	 */
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

			getInfoSuccess(platform, data);
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {

			loginError();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			// Cancelling only closes the dialog, with no failure toast, unlike onError.
			wxLoginDlg.dismiss();
		}
	};

	/**
	 * 获取信息组装参数请求登陆
	 *
	 * @param platform
	 * @param map
	 */
	private void getInfoSuccess(SHARE_MEDIA platform, Map<String, String> map) {

		String name = null;
		String open_id = null;
		String mLogo = null;
		String sex = null;
		// For a platform other than QQ or WEIXIN, loginWay stays -1 and open_id stays null, so the
		// check at the end sends the flow to loginError.
		int loginWay = -1;
		if (platform == SHARE_MEDIA.QQ) {
			loginWay = EnumData.LoginWayTypeEnum.QQ.value();
			// If map is null, map.get throws, the catch swallows it, open_id stays null, and the
			// flow ends in loginError.
			try {
				name = map.get("screen_name");
				open_id = map.get("openid");
				mLogo = map.get("profile_image_url");

				String gender = map.get("gender");
				// Sex defaults to "1" when gender is missing or empty; any other non-empty value
				// than "男" gives "2". For example, "女" gives "2" and null gives "1".
				sex = "1";// 1-男，2-女

				if (StrUtil.notEmptyOrNull(gender)) {
					if (gender.equals("男")) {
						sex = "1";// 1-男，2-女
					} else {
						sex = "2";// 1-男，2-女
					}
				}

				if (StrUtil.isEmptyOrNull(name)) {
					name = "qquser";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			loginWay = EnumData.LoginWayTypeEnum.WX.value();
			try {
				name = map.get("screen_name");
				open_id = map.get("openid");
				mLogo = map.get("profile_image_url");

				String gender = map.get("gender");
				sex = "1";// 1-男，2-女
				if (StrUtil.notEmptyOrNull(gender)) {
					if (gender.equals("男")) {
						sex = "1";// 1-男，2-女
					} else {
						sex = "2";// 1-男，2-女
					}
				}

				if (StrUtil.isEmptyOrNull(name)) {
					name = "wxuser";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// open_id is the only required field: a missing name falls back to a default, and a
		// missing avatar is sent as null.
		if (StrUtil.isEmptyOrNull(open_id)) {
			loginError();
		} else {
			loginDo(open_id, name, mLogo, sex, loginWay);
		}
	}

	/**
	 * 登陆操作
	 *
	 * @param open_id
	 */
	private void loginDo(final String open_id, final String name, final String mLogo, final String sex,
			final int loginWay) {

		// order stays 0 unless loginWay is the WX or QQ value, which getInfoSuccess always
		// supplies before calling here.
		int order = 0;
		if (loginWay == EnumData.LoginWayTypeEnum.WX.value()) {

			order = RequestType.LOGIN_WX.order();

		} else if (loginWay == EnumData.LoginWayTypeEnum.QQ.value()) {

			order = RequestType.QQ_LOGIN.order();
		}

		ServiceParams serviceParams = new ServiceParams(order, "");
		serviceParams.put("wqVer", DeviceUtil.getVersionName(ctx));
		serviceParams.put("model", DeviceUtil.getDeviceModel());
		serviceParams.put("sysVer", DeviceUtil.getOSVersion());
		serviceParams.put("loginNo", open_id);
		serviceParams.put("mName", name);
		serviceParams.put("mLogo", mLogo);
		serviceParams.put("sex", sex);
		serviceParams.put("mFlag", "");

		// android 6.0
        int permissionCheck = ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE);
        // The login request is sent right away either way; when the permission is missing, this
        // request simply omits mobileId, and request code 1 comes back to the host activity.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(ctx, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            serviceParams.put("mobileId", DeviceUtil.getIMEI());
        }

		UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// The login way and open id are stored only after the server accepts the
					// login, under a separate key per platform, so each platform keeps its own
					// last id.
					WPfCommon.getInstance().put("login_way", loginWay);

					if (loginWay == EnumData.LoginWayTypeEnum.WX.value()) {

						WPfCommon.getInstance().put("wx_login_open_id", open_id);

					} else if (loginWay == EnumData.LoginWayTypeEnum.QQ.value()) {

						WPfCommon.getInstance().put("qq_login_open_id", open_id);
					}

					loginWQSuccess(result, open_id);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// A server error shows the failure toast and closes the loading dialog.
				loginError();
			}
		});
	}

	/**
	 * 登陆成功 过渡到引导页，并获取项目数据
	 */
	private void loginWQSuccess(ResultEx result, String open_id) {

		// Passes null as edStr, so loginSuccessDo skips the check for an account change that
		// typed-account logins get.
		LoginUserData loginUser = result.getDataObject(LoginUserData.class);

		loginSuccess(ctx, loginUser, null);
		wxLoginDlg.dismiss();
	}

	private void loginError() {
		L.toastShort("登录失败，请重试！");
		wxLoginDlg.dismiss();
	}

	private void finishAc() {
        ctx.finish();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

        mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * 登陆成功，获取项目信息
     *
     * @param ctx
     */
    public static void loginSuccess(SharedTitleActivity ctx, LoginUserData
            loginUser, String edStr) {

        // A second request follows every successful login; the user is stored only after it
        // returns, so the stored user carries coId and pjId from project data.
        ServiceParams serviceParams = new ServiceParams(RequestType.PROJECT_DATA.order());

        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {

                // Posted before the result is checked and again in onError, so subscribers hear
                // about the request however it ends.
                EventBus.getDefault().post(new RefreshEvent(73));

                if (result.isSuccess()) {

                    MyProjectData projectData = result.getDataObject(MyProjectData.class);

                    SytevioApplication.setgMCoId(projectData.getCoId());
                    loginUser.setCoId(projectData.getCoId());
                    loginUser.setPjId(projectData.getPjId());
                    ContactApplicationLogic.setgWorkerPjId(projectData.getPjId());

                    // 有项目时进入项目模式，否则为企业模式
                    if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
                        ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType
                                .PROJECT.value());
                    } else {
                        ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType
                                .CO.value());
                    }

                    // Must come before loginSuccessDo, which reads the user back through
                    // getLoginUser.
                    SytevioApplication.getInstance().setLoginUser(loginUser);

                    loginSuccessDo(ctx, edStr);
                }
            }

            @Override
            public void onError(Integer errCode) {
                EventBus.getDefault().post(new RefreshEvent(73));
                super.onError(errCode);
            }
        });

    }

    /**
     * Shared final step for every login path; edStr is the account the user typed, or null for
     * third-party login.
     */
    public static void loginSuccessDo(SharedTitleActivity ctx, String edStr) {

			SytevioApplication.isLogout = false;
			RouterUtil.msgRouter().buildMsgConfig(ctx);

			if (StrUtil.notEmptyOrNull(edStr)) {

                String old_account = WPfCommon.getInstance().get(
                        "user_account", String.class, "");
                // The comparison ignores case: saved "Abc" and typed "abc" keep the stores, while
                // a different account clears WPf, WPfMid and the downloaded company contacts so
                // the previous account's data is not reused.
                if (!old_account.equalsIgnoreCase(edStr)) {
                    WPf.setInstance(null);
                    WPfMid.setInstance(null);
                    CommonXUtil.removeCoDownloadContact();
                }
            }

            // 保存账号
            WPfCommon.getInstance().put("user_account", edStr);

            DBHelper.createAllTable();

            // 刷新MsgCenter最近消息列表
            TalkListUtil.getInstance().refreshMsgCenter("");

            LoginUserData userData = SytevioApplication.getInstance().getLoginUser();

            // Null role, construction and approval fields default to 0, so later readers never see
            // null.
            if (userData.getTeamRoleId() != null) {
                SytevioApplication.setTeamRoleId(userData.getTeamRoleId());
            } else {
                SytevioApplication.setTeamRoleId(0);
            }
            if (userData.getIsConstruction() != null) {
                ContactApplicationLogic.setIsConstruction(userData.getIsConstruction());
            } else {
                ContactApplicationLogic.setIsConstruction(0);
            }

            if (userData.getIsGeneralApproval() != null) {
                WPf.getInstance().put("isGeneralApproval", userData.getIsGeneralApproval());
            } else {
                WPf.getInstance().put("isGeneralApproval", 0);
            }


            // A user still on the initial password goes to UpdateInitPwdActivity and this screen
            // closes. The attendance fetch and the cleanup of registration screens below are
            // skipped on this path.
            if (userData.getIsModifypwd() != null && userData.getIsModifypwd() == EnumData
                    .LoginJoinIsModifyPwdEnum
                    .NOTEDIT_PWD.value()) {
                Intent intent = new Intent(ctx, UpdateInitPwdActivity.class);
                ctx.startActivity(intent);
                ctx.finish();
            } else {

                // 获取考勤数据
                PunchUtil.getInstance().getPunchDetail(TimeUtils.getTimesMorning(), true, null, true);
                // Join status "1" or "2" leads to the welcome screen. Any other value marks a new
                // registration and opens JoinOrganizationActivity with type "4".
                if (userData.getJoinStatus().equals("1")) {

                    PunchUtil.getInstance().getPunchDetail(TimeUtils
                            .getTimesMorning(), true, null, true);

                    Intent intent = new Intent(ctx, WelcomeActivity.class);
                    ctx.startActivity(intent);

                } else if (userData.getJoinStatus().equals("2")) {

                    Intent intent = new Intent(ctx, WelcomeActivity.class);
                    ctx.startActivity(intent);

                } else {
                    // 其他加入状态，进入加入组织页面
                    WPfCommon.getInstance().put("key_new_reg", true);

                    Intent intent = new Intent(ctx, JoinOrganizationActivity.class);
                    intent.putExtra("type", "4");
                    ctx.startActivity(intent);

                }

                // Closes any registration or reset screens that are still registered through their
                // static instances, so Back does not lead into the sign-up flow; ctx itself is not
                // finished on this branch.
                if (NewCoActivity.getInstance() != null) {
                    NewCoActivity.getInstance().finish();
                }
                if (NewPwdActivity.getInstance() != null) {
                    NewPwdActivity.getInstance().finish();
                }
                if (RegActivity.getInstance() != null) {
                    RegActivity.getInstance().finish();
                }
                if (RegCheckActivity.getInstance() != null) {
                    RegCheckActivity.getInstance().finish();
                }
                if (RegCoActivity.getInstance() != null) {
                    RegCoActivity.getInstance().finish();
                }
                if (RegPwdActivity.getInstance() != null) {
                    RegPwdActivity.getInstance().finish();
                }

            }
	}
}
