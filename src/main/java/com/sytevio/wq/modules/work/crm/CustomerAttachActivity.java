/*
 * Hosts the attachment list fragment for one customer, under a title with an add button. The
 * customer id comes from the launching intent and is exposed through getCustomerId. Title-button
 * clicks and activity results are passed on to the fragment. A RefreshEvent of type 7, delivered
 * on the main thread, reloads the fragment's attachments. The activity stays registered on the
 * default EventBus from onCreate until onDestroy.
 */
package com.sytevio.wq.modules.work.crm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerAttachActivity extends SharedDetailTitleActivity {

    AttacheFragment attacheFragment;

    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        EventBus.getDefault().register(this);
        // After recreation the fragment manager restores the fragment itself. The fragment is
        // therefore looked up in the container rather than added a second time.
        if (savedInstanceState == null) {
            attacheFragment = new AttacheFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, attacheFragment)
                    .commit();
        } else {
            attacheFragment = (AttacheFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        sharedTitleView.initTopBanner("客户文件", R.drawable.title_btn_add);
        customerId = getIntent().getExtras().getString("customerId");
        ViewUtils.showView(sharedTitleView.getButtonRight());
        ViewUtils.bindClickListenerOnViews(this, sharedTitleView.getButtonRight());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right title button is forwarded, so the fragment handles the add action.
        if (v == sharedTitleView.getButtonRight())
            attacheFragment.onClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 7) {
            L.toastShort("文件上传成功!");
            attacheFragment.getAttachData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public String getCustomerId() {
        return customerId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, whatever its request code.
        attacheFragment.onActivityResult(requestCode, resultCode, data);
    }
}
