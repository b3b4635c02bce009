package com.sytevio.wq.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sytevio.wq.R;
import com.sytevio.wq.data.global.CoConfig;
import com.sytevio.wq.modules.loginreg.LoginActivity;
import com.sytevio.wq.modules.setting.GuideViewPager;

/**
 * 未登录时的启动页。toClass 1：已有账号，去登录；2：首次使用，先看引导页（CoConfig.want_guide），再登录或注册。
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        final int toClass = getIntent().getIntExtra("toClass", 1);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Class<?> next = (toClass == 2 && CoConfig.want_guide) ? GuideViewPager.class : LoginActivity.class;
                startActivity(new Intent(SplashActivity.this, next));
                finish();
            }
        }, 500);
    }
}
