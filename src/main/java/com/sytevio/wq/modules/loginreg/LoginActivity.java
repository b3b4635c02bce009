/*
 * Drives the login screen: account and password entry, a pop-up menu of other sign-in options, and
 * a background task that signs the user in. A login click checks the inputs and the network, shows
 * a non-cancelable loading dialog and starts LoginTask. The task fetches a key, calls LOGIN and
 * then PROJECT_DATA, and stores the user in application state. Along the way it posts RefreshEvent
 * 73, which onMessageEvent receives, and it returns an error string that onPostExecute shows as a
 * toast. The popup must be built by showpop() in onCreate before showPop() or hidePop() run, and
 * the static instance must be set before showpop() uses it as its Context.
 */
package com.sytevio.wq.modules.loginreg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.activity.SimpleInfoActivity;

import com.alibaba.fastjson.JSON;
import com.jrmf360.tools.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.MD5Util;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TelephonyUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoubleClickImp;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.LoginProjectData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.MyProjectData;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.loginreg.assist.LoginHandler;
import com.sytevio.wq.modules.loginreg.email.EmailInputActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The popup cells and the buttons share the onClick below, because showpop registers this activity
 * as the listener for every menu row.
 */
public class LoginActivity extends SharedDetailTitleActivity {

    private LoginActivity ctx;
    private Button btn_login;
    private LoginHandler loginHandler;
    private Dialog mLoadingDialog;
    private Button btn_forget;
    private Button btn_new;
    private EditText et_account;
    private EditText et_pwd;
    private ImageView ivDelete;
    /**
     * Kept so onDestroy can cancel a login still in flight; LoginTask itself holds the activity
     * only weakly.
     */
    public AsyncTask loginTask;
    /**
     * Read from the "canBack" intent extra only when the intent has extras, so it stays true
     * otherwise; onBackPressed uses it to choose between finish() and System.exit(0).
     */
    private boolean canBack = true;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy; showpop and
     * showPop use it as their Context and window source.
     */
    private static LoginActivity instance;
    /**
     * Prefix of the tags on popup rows: the rows are tagged POP_0 to POP_3 in the order of the
     * items array in showpop, and onClick matches on these exact strings.
     */
    static final String tagClick = "POP_";
    private android.widget.PopupWindow popWindow;

    public static LoginActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EventBus.getDefault().register(this);

        instance = this;
        ctx = this;

        // Without extras the default of true is kept, so back simply finishes the screen.
        if (null != getIntent().getExtras()) {
            canBack = getIntent().getBooleanExtra("canBack", true);
        }

        initView();

        initMain();
        showpop();
        // Created after the views exist and reused for every login attempt; LoginTask hides it
        // rather than dismissing it, so it can be shown again.
        mLoadingDialog = DialogUtil.commonLoadingDialog(this, "请稍候...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older screen that is destroyed late from clearing the handle
        // of a newer one.
        if (instance == this) instance = null;

        // cancel(true) may interrupt the background thread; onPostExecute is then not called, so
        // the dialog is dismissed separately below.
        if (null != loginTask) {
            loginTask.cancel(true);
            loginTask = null;
        }

        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Already delivered on the main thread, so the runOnUiThread call only queues the work on the
     * same thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 73 is posted by LoginTask once PROJECT_DATA succeeds; any other event type goes to
        // logoutEvent.
        if (event.type == 73) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switchLoadingDialog(false);
                }
            });

        } else {
            logoutEvent(event);
        }
    }


    private void initView() {

        // The last account is read from the "user_account" preference, with "" as the default, so
        // the field starts empty on first use.
        String acc = WPfCommon.getInstance().get("user_account", String.class, "");

        btn_login = (Button) findViewById(R.id.login_btn_login);
        btn_forget = (Button) findViewById(R.id.login_btn_forget);
        btn_new = (Button) findViewById(R.id.login_btn_new);
        et_account = (EditText) findViewById(R.id.login_et_account);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_account.setText("");
                ivDelete.setVisibility(View.GONE);
            }
        });
        et_account.addTextChangedListener(mTextWatcher);


        et_pwd = (EditText) findViewById(R.id.login_et_pwd);

        LinearLayout llChangeIP = (LinearLayout) findViewById(R.id.llChangeIP);

        TextView tvMore = (TextView) findViewById(R.id.tvMore);
        ViewUtils.hideView(tvMore);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        tvMore.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                XUtil.changeServer(LoginActivity.this);
                return true;
            }
        });

        // A double tap switches the server; the view is disabled for 1000 ms so that further taps
        // cannot open the switch again straight away.
        DoubleClickImp.registerDoubleClickListener(llChangeIP, new DoubleClickImp.OnDoubleClickListener() {
            @Override
            public void OnSingleClick(View v) { }

            @Override
            public void OnDoubleClick(final View v) {
                v.setEnabled(false);
                XUtil.changeServer(LoginActivity.this);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                    }
                }, 1000);
            }
        });

        et_account.setText(acc);
        et_pwd.setText("");

        StrUtil.etSelectionLast(et_account, et_pwd);

        // The registration button appears only when CoConfig.want_registr is true; its click
        // handler stays bound in either case.
        if (!CoConfig.want_registr) {
            ViewUtils.hideView(btn_new);
        }


    }

    /**
     * Shows the clear icon while the account field has text, and hides it when the field is
     * emptied by typing or by the clear icon.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Keeps the latest text so that afterTextChanged can read its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // If temp is still null, length() throws and the empty catch leaves the icon's
                // visibility as it was.
                int retainCount = temp.length();
                // 有内容时显示清除按钮
                if (retainCount > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Forget, login and new-user clicks all route to onClick on this activity.
     */
    private void initMain() {
        ViewUtils.bindClickListenerOnViews(this, btn_forget, btn_login,
                btn_new);
    }

    private void switchLoadingDialog(boolean show) {
    }

    /**
     * The first if-chain matches button ids, and the tag check that follows handles popup rows. A
     * Button is not a LinearLayout, so a button click takes only the first path.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Where isBgy is set, the reset goes through RegActivity with type "2", the same screen id
        // 100899 opens; otherwise a find-password dialog is shown.
        if (v.getId() == R.id.login_btn_forget) {// 找回密码
            if (SytevioApplication.isBgy) {
                Intent intent = new Intent(this, RegActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            } else {
                DialogUtil.initFindPWDDialog(this, this).show();
            }

        } else if (v.getId() == 100900) {
        } else if (v.getId() == 100898) {
            // This target gets type as an int, 1, while every RegActivity launch here passes a
            // String.
            Intent intent = new Intent(this, EmailInputActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (v.getId() == 100899) {
            Intent intent = new Intent(this, RegActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);

        } else if (v.getId() == R.id.login_btn_new) {// 新用户
            Intent intent = new Intent(this, RegActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }  else if (v.getId() == R.id.llQQLogin) {

        } else if (v.getId() == R.id.login_btn_login) {
            // Drops taps that arrive too soon after the last one, so one press cannot start two
            // login tasks.
            if (TelephonyUtil.isFastDoubleClick()) return;
            if (StrUtil.isEmptyOrNull(et_account.getText().toString().trim())) {
                DialogUtil.toastShort(ctx, getString(R.string.login_account_null));
                return;
            } else if (StrUtil.isEmptyOrNull(et_pwd.getText().toString().trim())) {
                // This branch has no return, but it ends the else-if chain, so no login starts
                // when the password is blank.
                DialogUtil.toastShort(ctx, getString(R.string.login_pwd_null));
            } else {
                SytevioApplication.bHuaweiFirst = false;

                // Checked before the dialog is shown, so going offline only produces a toast and
                // leaves no dialog on screen.
                if (!isConnected()) {
                    DialogUtil.toastShort(ctx, "请检查网络！");
                    return;
                }

                // Made non-cancelable so the user cannot dismiss it while the task runs;
                // onPostExecute hides it.
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.show();

                String account = et_account.getText().toString().trim();
                String password = et_pwd.getText().toString().trim();

                // 登录 启动
                ContactApplicationLogic.getInstance().setLoginUser(null);
                // The trimmed account and password go in that order, matching params[0] and
                // params[1] in doInBackground.
                loginTask = new LoginTask(this);
                loginTask.execute(account, password);

            }
        }

        // Popup rows are LinearLayouts tagged in showpop; any tag that contains POP_ first
        // dismisses the popup, then the exact tag picks the action.
        if (null != v && v instanceof LinearLayout) {
            String tag = (String) v.getTag();
            if (!StrUtil.isEmptyOrNull(tag)) {

                if (tag.contains(tagClick)) {
                    hidePop();
                }


                // POP_0 is the first menu entry (SMS code login) and opens RegActivity with type
                // "-1".
                if (tag.equals(tagClick + "0")) {
                    Intent intent = new Intent(this, RegActivity.class);
                    intent.putExtra("type", "-1");
                    startActivity(intent);
                } else if (tag.equals(tagClick + "1")) {// qq登陆
                    getLoginHandler().loginFrom(SHARE_MEDIA.QQ);
                } else if (tag.equals(tagClick + "2")) {// 更改服务器
                    XUtil.changeServer(this);
                } else if (tag.equals(tagClick + "3")) {// 登陆遇到问题
                    String info = "遇到问题了？联系桩桩客服帮你处理哦。\n电话：000-0000-0000\n" +
                            "ＱＱ：100000000\n";
                    Intent newIntent = new Intent(this, SimpleInfoActivity.class);
                    newIntent.putExtra("title", "登录遇到问题");
                    newIntent.putExtra("remark", info);
                    startActivity(newIntent);
                }
            }
        }

    }



    /**
     * Builds the menu once, in onCreate, and only shows or hides it later. Each row is inflated
     * from view_item_logintype, labelled from items and tagged POP_ followed by its index. Tapping
     * the top area (llTop) dismisses it.
     */
    private void showpop() {

        final View inflate = android.view.View.inflate(instance, R.layout.logintype_popwindow, null);
        LinearLayout llItem = (LinearLayout) inflate.findViewById(R.id.llItem);
        LinearLayout llTop = (LinearLayout) inflate.findViewById(R.id.llTop);
        llTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });



        // The order of this array fixes the tag numbers that onClick expects: 0 SMS code, 1 QQ, 2
        // server config, 3 login help. Reordering it changes which action each row runs.
        String[] items ={"短信验证码登录","QQ登录","服务器配置","登录遇到问题"};

        for (int i = 0; i < items.length; i++) {
            View cellView = LayoutInflater.from(instance).inflate(R.layout.view_item_logintype, null);
            TextView tvTitle = (TextView) cellView.findViewById(R.id.tvTitle);
            LinearLayout llCell = (LinearLayout) cellView.findViewById(R.id.llCell);

            tvTitle.setText(items[i]);

            llCell.setTag(tagClick + i);
            llCell.setOnClickListener(this);
            llItem.addView(cellView);
        }


        // A full-screen, focusable window, so it takes touches and key events while open;
        // INPUT_METHOD_NEEDED lets the soft keyboard work inside it.
        popWindow = new android.widget.PopupWindow(inflate,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, true);
        popWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });

        popWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // A background drawable is set on the popup window; here it is the transparent color
        // resource.
        popWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

    }

    private void showPop() {
        // Anchors on the first child of the content view and places the window at the top with no
        // offset. popWindow must already exist, so this relies on showpop having run in onCreate.
        ViewGroup anchor = (ViewGroup) instance.getWindow().getDecorView().findViewById(android.R.id.content);

        View anchorView = anchor.getChildAt(0);
        popWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
    }

    private void hidePop(){
        popWindow.dismiss();
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; a null
     * NetworkInfo (no network) counts as offline.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        return info != null && info.isConnected();
    }

    /**
     * 登陆任务
     */
    static class LoginTask extends AsyncTask<Object, Integer, String> {

        /**
         * Holding the activity weakly lets it be collected while the task runs; both phases check
         * for null or isFinishing before using it.
         */
        private WeakReference<Activity> weakAty;

        LoginTask(Activity activity) {
            weakAty = new WeakReference<Activity>(activity);
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                String error = "登录出错,请重试";
                String account = String.valueOf(params[0]);
                String pwd = String.valueOf(params[1]);

                // 1，获取加密key
                LoginActivity mActivity = (LoginActivity) weakAty.get();

                // Bails out before any network call if the screen is already gone, returning the
                // generic error string.
                if (null == mActivity || mActivity.isFinishing()) {
                    return error;
                }


                // The key is accepted only if it is non-empty and at most 128 characters; anything
                // longer or empty gives the key error and no login request is sent.
                String ddd = (String) UserService.sendSyncPost(new ServiceParams(ComponentRequestType.GET_SECRET.order()));

                if (StrUtil.notEmptyOrNull(ddd) && ddd.length() < 129) {
                    L.i("已获取加密key");
                    WPfCommon.getInstance().put("defhs+sdfk", ddd);
                    WPfCommon.getInstance().remove("lastkk--k--k");

                    WPfCommon.getInstance().put("login_way", EnumData.LoginWayTypeEnum.OTHER.value());

                    // 2.获取登陆信息
                    ServiceParams joinParams = new ServiceParams(
                            RequestType.LOGIN.order());
                    joinParams.put("loginNo", account);
                    joinParams.put("wqVer", DeviceUtil.getVersionName(mActivity.getApplication()));
                    joinParams.put("model", DeviceUtil.getDeviceModel());
                    joinParams.put("sysVer", DeviceUtil.getOSVersion());
                    // The plain password is stored before hashing. Then, unless isBgy is set, or
                    // if the account looks like a phone number or is numeric, it is sent as MD5
                    // applied twice (md32 of md32).
                    WPfCommon.getInstance().put("user_pwd", pwd);
                    if(!SytevioApplication.isBgy || CommonXUtil.isPhone(account) || CommonXUtil.isNumber(account)){
                        pwd = MD5Util.md32(MD5Util.md32(pwd));
                    }
                    joinParams.put("pwd", pwd);
                    joinParams.put("mobileId", DeviceUtil.getIMEI());
                    ResultEx joinResult = UserService.getSyncInfo(joinParams);
                    // A null result means no response, which is reported as a network failure; a
                    // non-success response returns the server message, or a default text when that
                    // is empty.
                    if (null == joinResult) {
                        return "登录失败，请检查网络";
                    } else if (joinResult.isSuccess()) {
                        L.i("登录成功 = " + joinResult.toString());
                        LoginUserData loginUser = joinResult.getDataObject(LoginUserData.class);
                        SytevioApplication.getInstance().setLoginUser(loginUser);

                        // Project data is requested with the mid of the user just returned. Any
                        // failure from here on resets the application's login user to null before
                        // returning.
                        ServiceParams pjParams = new ServiceParams(RequestType.PROJECT_DATA.order());
                        pjParams.setMid(loginUser.getMid());
                        joinResult = UserService.getSyncInfo(pjParams);

                        if (null == joinResult) {
                            SytevioApplication.getInstance().setLoginUser(null);
                            return "获取登陆信息失败，请检查网络";
                        } else if (joinResult.isSuccess()) {
                            L.i("获取登陆信息 = " + joinResult.toString());

                            // Posted as soon as project data arrives; LoginActivity handles type
                            // 73 in onMessageEvent by calling switchLoadingDialog(false).
                            EventBus.getDefault().post(new RefreshEvent(73));

                            MyProjectData mpData = joinResult.getDataObject(MyProjectData.class);

                            // Where isBgy is set, a join status that is present and not "1" blocks
                            // the login. For example, "0" clears the user and returns the
                            // account-disabled message, while a null status lets the login
                            // through.
                            if(SytevioApplication.isBgy && null != mpData && !(null == mpData.getJoinStatus())
                                    && !mpData.getJoinStatus().equals("1")){
                                SytevioApplication.getInstance().setLoginUser(null);
                                return "你的账号已被停用，请联系系统管理员";
                            }

                            LoginProjectData lp = JSON.parseObject(joinResult.getObject(), LoginProjectData.class);
                            // The user type falls back to 0 when the raw object does not parse
                            // into LoginProjectData, and it is stored per mid under key_usertype.
                            int usertype = (null == lp) ? 0 : lp.getUserType();
                            WPfMid.getInstance().put("key_usertype", usertype);
                            if (null != mpData) {
                                SytevioApplication.setgMCoId(mpData.getCoId());
                                loginUser.setCoId(mpData.getCoId());
                                loginUser.setPjId(mpData.getPjId());
                                loginUser.setJoinStatus(mpData.getJoinStatus());
                                ContactApplicationLogic.setgWorkerPjId(mpData.getPjId());
                                WPfMid.getInstance().put("key_projectname",
                                        mpData.getName());
                            }

                            // Mode depends on the project id set just above: none gives CO mode
                            // and any value gives PROJECT mode. So a missing mpData leaves
                            // whatever project id was set earlier.
                            if (!StrUtil.notEmptyOrNull(ContactApplicationLogic.gWorkerPjId())) {
                                ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.CO.value());
                            } else {
                                ContactApplicationLogic.setCurrentMode(LoginUserData.ModeType.PROJECT.value());
                            }
                            // Set again after the company, project and join-status fields are
                            // copied in, so application state holds the completed user.
                            SytevioApplication.getInstance().setLoginUser(loginUser);
                            error = "";

                            // Runs on the background thread, with the activity still held strongly
                            // here, before the empty result reaches onPostExecute.
                            LoginHandler.loginSuccessDo(mActivity, account);

                            SytevioApplication.initBipTag();
                            return error;
                        }else{
                            SytevioApplication.getInstance().setLoginUser(null);
                            error = joinResult.getMsg();
                            if(StrUtil.isEmptyOrNull(error)){
                                error = "服务器错误，请稍后";
                            }
                            return error;
                        }
                    } else {
                        error = joinResult.getMsg();
                        if(StrUtil.isEmptyOrNull(error)){
                            error = "服务器错误，请稍后";
                        }
                        return error;
                    }
                } else {
                    error = "获取加密key出错";
                }
                return error;
            } catch (Exception e) {
                SytevioApplication.getInstance().setLoginUser(null);
                return StrUtil.isEmptyOrNull(e.getMessage()) ? "登录出错,请重试" : e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            LoginActivity mActivity = (LoginActivity) weakAty.get();
            if (null == mActivity || mActivity.isFinishing()) {
                return;
            }

            mActivity.mLoadingDialog.hide();

            if (!StringUtil.isEmpty(result)) {
                DialogUtil.toastShort(mActivity, result);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        String pwStr = WPfCommon.getInstance().get("default_pw", String.class);
        if(StrUtil.notEmptyOrNull(pwStr) && null != et_pwd){
            et_pwd.setText(pwStr);
            et_pwd.setSelection(pwStr.length());
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String savedStr = WPfCommon.getInstance().get("defhs+sdfk", String.class);

                if(!StrUtil.isEmptyOrNull(savedStr) && !savedStr.contains("网站404页面"))//最正常的情况 不获取
                    return;

                String ddd = (String) UserService.sendSyncPost(new ServiceParams(ComponentRequestType.GET_SECRET.order()));
                // Uses the same at-most-128-character check as LoginTask before the key is saved.
                if(StrUtil.notEmptyOrNull(ddd) && ddd.length() < 129){
                    L.e("------key fetched");
                    WPfCommon.getInstance().put("defhs+sdfk", ddd);
                }
            }
        }).start();
        
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (canBack) {
            finish();
        } else {
            System.exit(0);
        }
    }

    /**
     * 重写该方法用于在点击第三方登陆授权页面返回时保证第三方登陆时正常回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getLoginHandler().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created lazily with this activity, so the QQ menu entry and onActivityResult share one
     * handler.
     */
    public LoginHandler getLoginHandler() {
        if (null == loginHandler) {
            loginHandler = new LoginHandler(ctx);
        }

        return loginHandler;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key finishes the screen on its down event, and the key is still passed to the
        // superclass afterwards; any exception from finish() is printed and ignored.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
