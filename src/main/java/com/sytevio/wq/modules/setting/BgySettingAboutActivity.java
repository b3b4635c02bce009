/*
 * Shows the About screen: the app icon, a version line, links to the store, terms, guide and QR
 * download, and a manual update check. onCreate builds the views, then asks the server for the
 * support phone and email, which fill two rows when the reply comes back. Support tools share the
 * static copyLog flag and mHandler: a long press on the title, or two menu-key presses within one
 * second, copies the database files and passes the crash log to StrUtil.copyText. When isBgy is
 * false, a double-tap on the version line shows a diagnostic toast.
 */
package com.sytevio.wq.modules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.dorbetec.contactmodule.contact.CoDownQRActivity;
import cn.dorbetec.remotemsgmodule.data.PushConfig;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.file.NativeFileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.UnCheckedExceptiondHandler;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoubleClickImp;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.autoupdate.UpdateUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WebViewData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.html.WebViewActivity;
import com.sytevio.wq.modules.setting.data.BgyAboutInfo;

import java.io.File;

public class BgySettingAboutActivity extends SharedDetailTitleActivity {

	private UpdateUtil mUpdateUtil;
	/**
	 * Static, so the menu-key press window is shared by every instance of this screen; mHandler
	 * clears it one second after the first press.
	 */
	private static boolean copyLog = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_activity_about);
        sharedTitleView.hideSubTitle();
        CommonImageView iview = (CommonImageView) findViewById(R.id.ivIcon);
        ViewUtils.setImageRes(iview, GlobalUtil.getIconRes(this));
		// Must be set before the update row can be tapped, since goUpdate uses it without a null
		// check.
		mUpdateUtil = SytevioApplication.getInstance().getUpdateUtil().init(this);
        initView();
        getBgyAboutInfoData();
	}

	private void initView() {
        ViewUtils.hideViews(this, R.id.about_guide);
		String testVersionName = null;
		try {
			ApplicationInfo appInfo = this
					.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// Any failure is swallowed, including a missing meta-data bundle, and testVersionName
			// then stays null.
			testVersionName = appInfo.metaData.getString("TEST_VERSION_NAME");
		} catch (Exception e) {

		}

		String fullVersionName = getString(R.string.app_name) + " "
				+ getVersionName();
		// With app name "X", version "1.2", test name "t3" and mid "m9", the label becomes "X 1.2
		// t3" followed by a line "m9". Without a test name it is just "X 1.2".
		if (StrUtil.notEmptyOrNull(testVersionName)) {
			fullVersionName += (" " + testVersionName + "\n" + getLoginUser()
					.getMid());
		}

		if (!SytevioApplication.isBgy) {
			DoubleClickImp.registerDoubleClickListener(
                    this.findViewById(R.id.tv_version),
					new DoubleClickImp.OnDoubleClickListener() {

						@Override
						public void OnSingleClick(View v) {
						}

						@Override
						public void OnDoubleClick(View v) {
							StringBuilder sbInfo = new StringBuilder();
							String buildTime = "2019-07-16 11:07:44";
							boolean hasLog = false;
                            String no_crash_log = "no crash_log !";
							String logStr = UnCheckedExceptiondHandler
									.readLog();
							// The placeholder text counts as no log. A real log is copied and its
							// file deleted, so the next double-tap reports "[log] false" unless a
							// new crash has been written.
							if (StrUtil.notEmptyOrNull(logStr) && !logStr.equals(no_crash_log)) {
								hasLog = true;
								StrUtil.copyText(logStr);

                                String CRASH_LOG = PathUtil.getCrashPath() + "crash.log";
                                File f = new File(CRASH_LOG);
                                if (f.exists())
                                    f.delete();
							}

							sbInfo.append("[version name]").append("   ")
									.append(getVersionName()).append("\n");
							sbInfo.append("[version code]").append("   ")
									.append(getVersionCode()).append("\n");
							sbInfo.append("[time]").append("   ")
									.append(buildTime).append("\n");
							sbInfo.append("[host]").append("   ")
									.append(UserService.httpServ)
									.append("\n");
							sbInfo.append("[mid]").append("   ")
									.append(getLoginUser().getMid()).append("\n");
							sbInfo.append("[db version]").append("   ")
									.append(SytevioDbUtil.getDbVersion())
									.append("\n");
							sbInfo.append("[push type]").append("   ")
									.append(PushConfig.pushType).append("\n");
							sbInfo.append("[log]").append("   ").append(hasLog);

							// The builder always holds the labels, so the toast always shows.
							if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
								DialogUtil.toastShort(BgySettingAboutActivity.this, "", sbInfo.toString());
							}
						}
					});
		}
		ViewUtils.setTextView(this, R.id.tv_version, fullVersionName);
        ViewUtils.setTextView(this, R.id.down_company_form_code, "下载" + getString(R.string.app_name) );

		// This activity is the listener, so each bound id is handled in onClick below after
		// super.onClick.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.bt_safe_tip,
				R.id.about_go_mark, R.id.about_guide, R.id.about_kf, R.id.about_qq,
                R.id.tvKfNumber, R.id.tvQQGroup, R.id.about_guide, R.id.tablerow_down_erweima, R.id.about_update);

        // Unlike the double-tap, this runs on every build and copies whatever readLog returns,
        // even the placeholder.
        sharedTitleView.getTextViewTitle().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                copyDb();
                String logStr = UnCheckedExceptiondHandler.readLog();
                StrUtil.copyText(logStr);

                return true;
            }
        });
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The menu key is never consumed here and always returns false. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            exit();
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    private void exit() {
        // The first press opens a one-second window. A press inside it cancels the pending reset
        // and copies the data. The flag is not cleared after the copy, so later presses keep
        // copying until a scheduled reset runs.
        if (copyLog == false) {
            copyLog = true;
            mHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            mHandler.removeMessages(0);
            // 复制数据库
            copyDb();

            // 复制日志
            String logStr = UnCheckedExceptiondHandler.readLog();
            StrUtil.copyText(logStr);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only reached if no second press removed message 0 first.
            copyLog = false;

        }
    };

	private void goMark() {
		try {
			// With no app able to handle the store URI, startActivity throws and the toast is
			// shown instead.
			Uri uri = Uri.parse("market://details?id=cn.dorbetec.zz");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} catch (Exception e) {
			Toast.makeText(this, "很抱歉没能找着匹配的Android市场!", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v.getId() == R.id.about_go_mark) {
			goMark();
		} else if (v.getId() == R.id.about_update) {
			goUpdate();
		} else if (v.getId() == R.id.bt_safe_tip) {
			// The terms page opens only when CoConfig.about_provision is false. Otherwise the
			// button does nothing here.
			if (!CoConfig.about_provision) {
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("WebViewData", new WebViewData("云峰智慧工地系统平台服务条款", "http://terms.example/u.htm"));
				// Extra read by WebViewActivity, by its name to hide its extra menu.
				intent.putExtra("bHideMore", true);
				startActivity(intent);
			}
        } else if (v.getId() == R.id.about_guide) {
            Intent intent = new Intent(this, GuideViewPager.class);
            // Tells GuideViewPager it was opened from this screen rather than at first launch.
            intent.putExtra("is_from_about", true);
            startActivity(intent);
        } else if (v.getId() == R.id.tablerow_down_erweima) {
            showCode();
        }
	}

	/****************
	 * 发起手Q客户端申请加群
	 * @param key 加群用的key
	 * @return 返回true表示呼起手Q成功，返回false表示呼起失败
	 ******************/
	public boolean joinQQGroup(String key) {

		Intent intentQQ = new Intent();
		// The key is appended as the last, already URL-encoded query value of the embedded link.
		intentQQ.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));

		boolean bStart = false;
		try {
			// A missing QQ client or one that can't handle the scheme makes startActivity throw,
			// which gives false.
			startActivity(intentQQ);
			bStart = true;
		} catch (Exception e) {
			L.toastShort("未安装手Q或安装的版本不支持");
			bStart = false;
		}

		return bStart;
	}

	public void showCode() {
		Intent intent = new Intent(this, CoDownQRActivity.class);
		startActivity(intent);
	}

	private void goUpdate() {
		mUpdateUtil.checkAppUpdate(true, true);
	}

	private void copyDb() {
		try {
			// Failures are only printed, so the long-press and menu-key tools copy the log even
			// when this fails.
			NativeFileUtil.copyAllFiles(GlobalUtil.getDbFile(this), PathUtil.getDataPath() + "/db");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		String s = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Both version getters return "" if the package lookup fails, so the labels degrade to
            // empty text.
            s = packInfo.versionName;
		} catch (Exception e) {

		}
        return s;
	}

	private String getVersionCode() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo;
		String s = "";
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			s = String.valueOf(packInfo.versionCode);
		} catch (Exception e) {

		}
		return s;
	}

	// 获取关于页相关的信息数据(如公司客服热线、公司客服邮箱)
    public void getBgyAboutInfoData() {
        ServiceParams params = new ServiceParams(RequestType.COMPANY_PHONE_EMAIL.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {

					BgyAboutInfo data = resultEx.getDataObject(BgyAboutInfo.class);
					// The phone goes to tvKfNumber and the email to tvQQGroup. Failed or empty
					// replies leave both rows as the layout set them.
					if (data != null) {
						VUtils.setTextIfNullSetGone((TextView) findViewById(R.id.tvKfNumber),data.getPhone());
						VUtils.setTextIfNullSetGone((TextView) findViewById(R.id.tvQQGroup),data.getCompany_email());
					}
                }
            }
        });
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Session tracking pairs this with onPause for the analytics library.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
