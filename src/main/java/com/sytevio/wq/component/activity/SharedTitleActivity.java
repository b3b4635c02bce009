package com.sytevio.wq.component.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.bitmap.BitmapUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.view.TitleView;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.io.Serializable;
import java.util.Map;

/**
 * 带标题栏的基础界面。标题栏 sharedTitleView 在 onCreate 里建好，setContentView 时放在内容上方；
 * 标题栏的点击都进 onClick -> onClickDo。启动参数：标题 "title"、数据 "basedata"、公司 "param_coid"。
 */
@SuppressLint("Registered")
public class SharedTitleActivity extends FragmentActivity implements View.OnClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_DATA = "basedata";
    public static final String KEY_COID = "param_coid";
    /** 推送通知广播，见 MsgReceiver */
    public static final String ACTION_PUSH = "com.sytevio.wq.gobal.NotificationService";

    public TitleView sharedTitleView;
    public SharedTitleActivity pctx;
    public String key;
    public Serializable dataParam;
    public String coIdParam;
    public int pageIndex = 1;
    public int pageCount = 10;
    public boolean isAuth;

    private boolean bReceivePushNotification;
    private BroadcastReceiver pushReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pctx = this;
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra(KEY_TITLE);
            dataParam = intent.getSerializableExtra(KEY_DATA);
            coIdParam = intent.getStringExtra(KEY_COID);
        }
        loadView();
    }

    /**
     * 建标题栏
     */
    public void loadView() {
        sharedTitleView = new TitleView(this);
        sharedTitleView.setClickListener(this);
        if (key != null) {
            sharedTitleView.initTopBanner(key);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (sharedTitleView.getParent() != null) {
            ((LinearLayout) sharedTitleView.getParent()).removeView(sharedTitleView);
        }
        root.addView(sharedTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        super.setContentView(root);
    }

    @Override
    public void onClick(View v) {
        onClickDo(v);
    }

    /**
     * 子类处理点击
     */
    protected void onClickDo(View v) {
    }

    /**
     * 设为 true 后，界面在前台时收到推送广播会调 receivePushNotifi
     */
    public void setbReceivePushNotification(boolean bReceivePushNotification) {
        this.bReceivePushNotification = bReceivePushNotification;
    }

    public void receivePushNotifi(PushData data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bReceivePushNotification && pushReceiver == null) {
            pushReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    receivePushNotifi((PushData) intent.getSerializableExtra("pushdata"));
                }
            };
            registerReceiver(pushReceiver, new IntentFilter(ACTION_PUSH));
        }
    }

    @Override
    protected void onPause() {
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        super.onPause();
    }

    /**
     * 子类没处理的刷新事件：正在退出登录时关闭界面
     */
    public void logoutEvent(RefreshEvent event) {
        if (SytevioApplication.isLogout) {
            finish();
        }
    }

    public SharedTitleActivity getCtx() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public Serializable getDataParam() {
        return dataParam;
    }

    public String getCoIdParam() {
        return coIdParam;
    }

    public SytevioDbUtil getDbUtil() {
        return SytevioApplication.getInstance().getDbUtil();
    }

    public BitmapUtil getBitmapUtil() {
        return SytevioApplication.getInstance().getBitmapUtil();
    }

    public LoginUserData getLoginUser() {
        return SytevioApplication.getInstance().getLoginUser();
    }

    public String getMid() {
        return getLoginUser().getMid();
    }

    // ---- 跳转 ----

    private Intent newIntent(Class<?> c, String title, String coId, Serializable data) {
        Intent intent = new Intent(this, c);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_COID, coId);
        intent.putExtra(KEY_DATA, data);
        return intent;
    }

    public void startToActivity(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    public void startToActivity(Class<?> c, String title) {
        startActivity(newIntent(c, title, null, null));
    }

    public void startToActivity(Class<?> c, BaseData data) {
        startActivity(newIntent(c, null, null, data));
    }

    public void startToActivity(Class<?> c, Bundle bundle) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 带请求码的 Bundle 跳转，结果回到 onActivityResult
     */
    public void startToActivity(Class<?> c, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, c);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startToActivity(Class<?> c, String title, String coId) {
        startActivity(newIntent(c, title, coId, null));
    }

    public void startToActivity(Class<?> c, String title, BaseData data) {
        startActivity(newIntent(c, title, null, data));
    }

    public void startToActivity(Class<?> c, String title, String coId, BaseData data) {
        startActivity(newIntent(c, title, coId, data));
    }

    public void startToActivityForResult(Class<?> c, int requestCode) {
        startActivityForResult(new Intent(this, c), requestCode);
    }

    public void startToActivityForResult(Class<?> c, BaseData data, int requestCode) {
        startActivityForResult(newIntent(c, null, null, data), requestCode);
    }

    public void startToActivityForResult(Class<?> c, Map<String, String> params, int requestCode) {
        Intent intent = new Intent(this, c);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivityForResult(intent, requestCode);
    }

    public void startToActivityForResult(Class<?> c, String title, int requestCode) {
        startActivityForResult(newIntent(c, title, null, null), requestCode);
    }

    public void startToActivityForResult(Class<?> c, String title, String coId, int requestCode) {
        startActivityForResult(newIntent(c, title, coId, null), requestCode);
    }

    public void startToActivityForResult(Class<?> c, String title, BaseData data, int requestCode) {
        startActivityForResult(newIntent(c, title, null, data), requestCode);
    }

    public void startToActivityForResult(Class<?> c, String title, String coId, BaseData data, int requestCode) {
        startActivityForResult(newIntent(c, title, coId, data), requestCode);
    }

    /**
     * 打开选择界面：selectKey 置 true，选中结果回到 onActivityResult
     */
    public void startToActivitySelectDataForResult(Class<?> c, String selectKey, int requestCode, BaseData data, Bundle bundle) {
        Intent intent = newIntent(c, null, null, data);
        intent.putExtra(selectKey, true);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startToActivitySelectDataForResult(Class<?> c, String selectKey, int requestCode) {
        startToActivitySelectDataForResult(c, selectKey, requestCode, null, null);
    }

    public void startToActivitySelectDataForResult(Class<?> c, int requestCode, Bundle bundle) {
        startToActivity(c, bundle, requestCode);
    }

    /**
     * 请求码可超出低 16 位（如 R.id 值）：这样的请求经 ResultFt 发出，结果以调用方的原请求码回到 onActivityResult
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode <= 0xffff) {
            super.startActivityForResult(intent, requestCode);
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        ResultFt resultFt = (ResultFt) manager.findFragmentByTag(ResultFt.TAG);
        if (resultFt == null) {
            resultFt = new ResultFt();
            manager.beginTransaction().add(resultFt, ResultFt.TAG).commitNow();
        }
        resultFt.codes.put(requestCode & 0xffff, requestCode);
        resultFt.startActivityForResult(intent, requestCode & 0xffff);
    }

    public static class ResultFt extends Fragment {
        static final String TAG = "SharedTitleActivity.ResultFt";
        private final SparseIntArray codes = new SparseIntArray();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            int code = codes.get(requestCode, requestCode);
            codes.delete(requestCode);
            ((SharedTitleActivity) getActivity()).onActivityResult(code, resultCode, data);
        }
    }
}
