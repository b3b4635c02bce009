/*
 * Shows the result page after applying to join a company, resetting a password, creating a company
 * or creating an account, and logs the user in from its next button. onCreate picks the title and
 * texts from the type extra, and any other or missing type leaves the layout's defaults. The next
 * button checks the saved login_way: the QQ and WX ways go through qq_login with the stored open
 * id. Every other way runs LoginTask, which logs in with the account and password saved in
 * WPfCommon, fetches project data and hands off to LoginHandler. The loading dialog and the task
 * belong to the activity and are released in onDestroy.
 */
package com.sytevio.wq.modules.loginreg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.commonmodule.CommonModuleUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TelephonyUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MyProjectData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.loginreg.assist.LoginHandler;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class RegSuccessActivity extends SharedDetailTitleActivity {
    Button btn_next;
    TextView tv_show,tv_inCo;
    /**
     * Same object as this, kept so the anonymous callbacks can pass the activity without
     * qualifying this.
     */
    private  RegSuccessActivity ctx;
    String userFlag;
    /**
     * 1:申请 2:重置密码 3:创建 4:账号创建
     */
    String type = "";
    String coName = "";
    /**
     * Created on the first password-login tap and reused; LoginTask hides it when done and
     * onDestroy dismisses it.
     */
    private Dialog mLoadingDialog;
    /**
     * Holds the running password login so onDestroy can cancel it.
     */
    public AsyncTask loginTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_success);
        ctx = this;
        btn_next = (Button) findViewById(R.id.reg_success_btn_next);
        tv_show = (TextView) findViewById(R.id.reg_success_tv_tips);
        tv_inCo = (TextView) findViewById(R.id.tv_inCo);
        Intent intent = getIntent();
        // type and coName may be null; a null type skips every branch, and coName is only shown
        // for types 1 and 3.
        type = intent.getStringExtra("type");
        coName = intent.getStringExtra("coName");

        if (type != null) {
            if (type.equals("1")) {
                sharedTitleView.initTopBanner("申请加入企业");
                ViewUtils.showView(tv_inCo);
                tv_inCo.setText("等待\"" + coName + "\"企业审核");
                tv_show.setText("申请成功");
            } else if (type.equals("2")) {
                sharedTitleView.initTopBanner("重置密码成功");
                tv_show.setText("密码设置成功！");
                ViewUtils.hideView(tv_inCo);
            } else if (type.equals("3")) {
                sharedTitleView.initTopBanner("创建企业");
                tv_show.setText("创建成功");
                ViewUtils.showView(tv_inCo);
                tv_inCo.setText("企业名称：" + coName);
                CommonModuleUtil.initYaoqing();// 生成邀请码
            } else if (type.equals("4")) {
                sharedTitleView.initTopBanner("账号创建成功");
                ViewUtils.hideView(tv_inCo);
                tv_show.setText("恭喜你，成功开启"+getString(R.string.sytevio_str)+"之旅！");
            }
        }

        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that TelephonyUtil judges to be a fast double click are dropped.
                if (!TelephonyUtil.isFastDoubleClick()) {
                    // Defaults to 0 when nothing is stored; any value other than the QQ or WX
                    // codes, including that default, takes the password path.
                    Integer login_way = WPfCommon.getInstance().get("login_way", Integer.class,0);
                    if (login_way.intValue() == EnumData.LoginWayTypeEnum.QQ.value().intValue() || login_way.intValue() == EnumData.LoginWayTypeEnum.WX.value().intValue()) {
                        qq_login(login_way);
                    } else {
                        if (mLoadingDialog == null) {
                            mLoadingDialog = DialogUtil.commonLoadingDialog(RegSuccessActivity.this, "请稍候...");
                            mLoadingDialog.setCancelable(false);
                        }
                        // Checked before the dialog is shown, so an offline tap only shows a toast
                        // and leaves no spinner on screen.
                        if (!isConnected()) {
                            DialogUtil.toastShort(ctx, "请检查网络！");
                            return;
                        }

                        mLoadingDialog.show();
                        // Clears the contact module's user before the new login fills in the
                        // application's user.
                        ContactApplicationLogic.getInstance().setLoginUser(null);
                        loginTask = new LoginTask(RegSuccessActivity.this);
                        loginTask.execute();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's left button closes this page without logging in.
        if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    private void qq_login(int login_way) {
        ServiceParams serviceParams = null;
        // Only the QQ and WX ways reach this method, so one of the two branches always builds
        // serviceParams before the puts below.
        if (login_way==EnumData.LoginWayTypeEnum.QQ.value()){
            serviceParams = new ServiceParams( RequestType.QQ_LOGIN.order(), "");
            serviceParams.put("loginNo", WPfCommon.getInstance().get("qq_login_open_id", String.class));
        }else if (login_way==EnumData.LoginWayTypeEnum.WX.value()){
            serviceParams = new ServiceParams( RequestType.LOGIN_WX.order(), "");
            serviceParams.put("loginNo", WPfCommon.getInstance().get("wx_login_open_id", String.class));
        }
        serviceParams.put("wqVer", DeviceUtil.getVersionName(this));
        serviceParams.put("model", DeviceUtil.getDeviceModel());
        serviceParams.put("sysVer", DeviceUtil.getOSVersion());
        serviceParams.put("mFlag", "");
        int permissionCheck = ContextCompat.checkSelfPermission(RegSuccessActivity.this,
                Manifest.permission.READ_PHONE_STATE);
        // requestPermissions returns at once without waiting for the user, so when the permission
        // is missing this request goes out without mobileId and the grant only helps a later
        // attempt.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(RegSuccessActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            serviceParams.put("mobileId", DeviceUtil.getIMEI());
        }

        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {

                // Only success is handled here; LoginHandler.loginSuccess receives the user parsed
                // from the response data.
                if (result.isSuccess()) {

                    LoginUserData loginUser = result.getDataObject(LoginUserData.class);
                    LoginHandler.loginSuccess(ctx, loginUser,null);
                }
            }
        });
    }


    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives a null info and so false, as does a network that exists but is
        // not connected.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束之前的线程
        if (loginTask != null) {
            // cancel(true) may interrupt doInBackground, and after a cancel onPostExecute is not
            // called, so the dialog is released here instead.
            loginTask.cancel(true);
            loginTask = null;
        }
        if (mLoadingDialog != null) {
            // Dismissing rather than hiding removes the dialog's window before the activity goes
            // away.
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
    //在后台线程中登录
    static class LoginTask extends AsyncTask<Object, Integer, String> {
        /**
         * The task class is static and reaches the activity only through this weak reference, so a
         * running login does not keep a closed activity alive; each use checks for null and
         * isFinishing.
         */
        private WeakReference<Activity> weakAty;

        public LoginTask(Activity activity) {
            weakAty = new WeakReference<Activity>(activity);
        }

        @Override
        protected String doInBackground(Object... params) {
            // Ends as the message to show, or an empty string on full success; when the activity
            // is already gone, the generic error set below is returned untouched.
            String rtval = null;
            try {
                String errorMsg = "登录出错,请重试";

                String account = WPfCommon.getInstance().get("user_account", String.class);
                String pwd = WPfCommon.getInstance().get("user_pwd", String.class);
                RegSuccessActivity mActivity = (RegSuccessActivity) weakAty.get();
                if (null != mActivity && !mActivity.isFinishing()) {
                    WPfCommon.getInstance().remove("lastkk--k--k");
                    // Marks this as a password login, so the next tap on the button takes the same
                    // path.
                    WPfCommon.getInstance().put("login_way", EnumData.LoginWayTypeEnum.OTHER.value());
                    ServiceParams serviceParams = new ServiceParams(RequestType.LOGIN.order());
                    serviceParams.put("loginNo", account);
                    serviceParams.put("wqVer", DeviceUtil.getVersionName(mActivity.getApplication()));
                    serviceParams.put("model", DeviceUtil.getDeviceModel());
                    serviceParams.put("sysVer", DeviceUtil.getOSVersion());
                    // 保存本地用
                    WPfCommon.getInstance().put("user_pwd", pwd);
                    // 登录用
                    pwd = MD5Util.md32(MD5Util.md32(pwd));
                    // The stored text is hashed twice with md32 for the request, while the
                    // preference keeps the unhashed value written just above.
                    serviceParams.put("pwd", pwd);

                    serviceParams.put("mobileId", DeviceUtil.getIMEI());

                    // Runs synchronously on this background thread; null means no response and
                    // becomes the network message.
                    ResultEx result = UserService.getSyncInfo(serviceParams);

                    if (null == result)
                        errorMsg = "登陆失败，请检查网络";
                    else {
                        if (result.isSuccess()) {
                            L.i("登陆成功 = " + result.toString());
                            // 得到数据对象
                            LoginUserData loginUser = result.getDataObject(LoginUserData.class);
                            // Set before the project request so later code sees a user; each
                            // failing branch below, and the catch, resets it to null.
                            SytevioApplication.getInstance().setLoginUser(loginUser);

                            // 登陆信息
                            serviceParams = new ServiceParams(RequestType.PROJECT_DATA.order());
                            // Ties the project request to the member id that login just returned.
                            serviceParams.setMid(loginUser.getMid());
                            result = UserService.getSyncInfo(serviceParams);

                            if (null == result){
                                SytevioApplication.getInstance().setLoginUser(null);
                                errorMsg = "获取登陆信息失败，请检查网络";
                            }
                            else {
                                if (result.isSuccess()) {
                                    L.i("获取登陆信息 = " + result.toString());
                                    EventBus.getDefault().post(new RefreshEvent(73));
                                    MyProjectData myProjectData = result.getDataObject(MyProjectData.class);

                                    // When project data is missing, the user keeps the ids from
                                    // the login response, and the mode below depends on whatever
                                    // gWorkerPjId already holds.
                                    if (null != myProjectData) {
                                        SytevioApplication.setgMCoId(myProjectData.getCoId());
                                        loginUser.setCoId(myProjectData.getCoId());
                                        loginUser.setPjId(myProjectData.getPjId());
                                        loginUser.setJoinStatus(myProjectData.getJoinStatus());
                                        ContactApplicationLogic.setgWorkerPjId(myProjectData.getPjId());
                                    }

                                    // 自动设置当前界面
                                    if (StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId()))
                                        ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.PROJECT.value());
                                    else
                                        ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.CO.value());
                                    // Stored again after the project fields have been copied in.
                                    SytevioApplication.getInstance().setLoginUser(loginUser);
                                    // 登陆成功跳转
                                    LoginHandler.loginSuccessDo(mActivity, account);
                                    // An empty string tells onPostExecute there is nothing to
                                    // show.
                                    errorMsg = "";
                                } else {
                                    SytevioApplication.getInstance().setLoginUser(null);
                                    errorMsg = result.getMsg();
                                    if (StrUtil.isEmptyOrNull(errorMsg))
                                        errorMsg = "服务器错误，请稍后";
                                }
                            }
                        } else {
                            // A failed login with a blank server message falls back to a generic
                            // server-error text.
                            errorMsg = result.getMsg();
                            if (StrUtil.isEmptyOrNull(errorMsg))
                                errorMsg = "服务器错误，请稍后";
                        }
                    }
                }
                rtval = errorMsg;
            } catch (Exception e) {
                SytevioApplication.getInstance().setLoginUser(null);
                // Any exception, whether from a request, parsing or the handoff, clears the user
                // and returns its message, or the generic login error when that message is blank.
                rtval = StrUtil.isEmptyOrNull(e.getMessage()) ? "登录出错,请重试" : e.getMessage();
            }
            return rtval;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            RegSuccessActivity mActivity = (RegSuccessActivity) weakAty.get();
            if (null != mActivity && !mActivity.isFinishing()) {
                // Runs on the UI thread; hide keeps the dialog object for the next tap instead of
                // dismissing it.
                mActivity.mLoadingDialog.hide();
                // Success leaves an empty string, so only failures produce a toast.
                if (!StringUtil.isEmpty(result))
                    DialogUtil.toastShort(mActivity, result);
            }
        }

        @Override
        protected void onCancelled() {
            // Adds nothing to the default; once the task is cancelled, no result reaches
            // onPostExecute.
            super.onCancelled();
        }
    }
}
