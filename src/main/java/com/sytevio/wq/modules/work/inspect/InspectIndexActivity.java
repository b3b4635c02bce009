/*
 * Main inspection screen. It hosts InspectListFt, shows an add button and a "统计" title button when
 * isWoker() is false, and opens the new-inspection or statistics screen from them. It registers
 * with EventBus in onCreate and unregisters in onDestroy, handling RefreshEvent types 52, 53 and
 * 54 on the main thread to reload the list, apply a reply, or refresh the draft count.
 */
package com.sytevio.wq.modules.work.inspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;
import com.sytevio.wq.modules.work.inspect.ft.InspectListFt;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InspectIndexActivity extends SharedDetailTitleActivity {

    private InspectListFt inspectListFt;
    private ImageView ivAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_index);
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        inspectListFt = new InspectListFt();
        if (savedInstanceState != null) {
            // After recreation, uses the fragment the manager restored instead of the newly built
            // one.
            inspectListFt = (InspectListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, inspectListFt).commit();
        }
        sharedTitleView.initTopBanner("易检", "统计");
        // When isWoker() is true, both the add button and the statistics button are hidden.
        if (!ContactApplicationLogic.isWoker()) {
            ivAdd.setVisibility(View.VISIBLE);
            sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.GONE);
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(InspectIndexActivity.this, InspectNewActivity.class);
                // Tells the new-inspection screen that it was opened from the inspection module.
                newIntent.putExtra("sourceType", InspectMMActivity.enumSourceType.INSPECT.value());
                startActivity(newIntent);
            }
        });
        EventBus.getDefault().register(this);

    }

    /**
     * The right title button opens InspectSumActivity; every click is first passed to the parent
     * handler.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.topbanner_button_string_right == v.getId()) {
            startToActivity(InspectSumActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {

        // 刷新列表数据
        if (event.type == 52) {
            // Type 52 reloads the list starting again from page 1.
            if (inspectListFt != null) {
                inspectListFt.pageIndex = 1;
                inspectListFt.getData();
            }

        } else if (event.type == 53) {
            if (inspectListFt != null) {
                // Type 53 must carry an InspectReply in obj, or the cast throws
                // ClassCastException.
                inspectListFt.replySuccess((InspectReply) event.obj);
            }
        } else if (event.type == 54) {
            // Type 54 recounts the drafts shown by the fragment.
            inspectListFt.initDraftCount();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
