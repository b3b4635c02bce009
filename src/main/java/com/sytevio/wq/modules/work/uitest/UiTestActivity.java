/*
 * Hosts the UI test screen: on first creation it puts a UiTestFt list into the container, and its
 * right title-banner button opens an activity looked up by class name.
 */
package com.sytevio.wq.modules.work.uitest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.uitest.ft.UiTestFt;

public class UiTestActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        sharedTitleView.initTopBanner("UiTest", R.drawable.title_btn_add);

        // When state is restored, the fragment manager re-attaches the fragment itself, so adding
        // it only when the bundle is null keeps a single copy on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new UiTestFt()).commit();
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (R.id.topbanner_button_right == view.getId()) {
            CommonXUtil.startActivityByClassName(this, "com.sytevio.wq.modules.loginreg.PrivateActivity");
        }

    }


    /**
     * 使用String 字符串调转Activity
     */
    public static void startActivityByClassName(Activity activity, String className, Bundle bundle) {
        try {
            // The class is resolved at run time; if no class has this name, the exception is
            // printed and no activity starts.
            Class<?> clz = Class.forName(className);
            Intent intent = new Intent(activity, clz);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


}
