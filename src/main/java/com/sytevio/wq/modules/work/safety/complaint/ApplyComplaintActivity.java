/*
 * Shows the screen for writing a new complaint. It binds an ApplyComplaintPresenter to a view
 * built over the window's decor view and to a ComplaintModelRepository. The title bar's left
 * button closes the screen, and its right text button, labelled "发送" ("send"), asks the presenter
 * to submit.
 */
package com.sytevio.wq.modules.work.safety.complaint;

import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.safety.complaint.applyaction.ApplyComplaintContract;
import com.sytevio.wq.modules.work.safety.complaint.applyaction.ApplyComplaintPresenter;
import com.sytevio.wq.modules.work.safety.complaint.applyaction.ApplyComplaintView;
import com.sytevio.wq.modules.work.safety.complaint.complaintaction.ComplaintModelRepository;

public class ApplyComplaintActivity extends SharedDetailTitleActivity {
    private ApplyComplaintActivity ctx;
    private ApplyComplaintContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_complaint_act);


        // Inside the anonymous listeners, this would mean the listener itself, so ctx keeps a
        // reference to the activity.
        ctx = this;

        sharedTitleView.initTopBanner("发起投诉");

        // The view wraps the decor view only after setContentView, so the layout's widgets already
        // exist when it looks them up.
        presenter = new ApplyComplaintPresenter(new ApplyComplaintView(ctx, getWindow().getDecorView()),
                new ComplaintModelRepository());
        // init runs before any click listener is attached, so the presenter is ready before a send
        // can be triggered.
        presenter.init();

        ViewUtils.showView(sharedTitleView.getButtonLeft());
        ViewUtils.showView(sharedTitleView.getButtonStringRight());
        sharedTitleView.getButtonStringRight().setText("发送");

        sharedTitleView.getButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sharedTitleView.getButtonStringRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is passed so the presenter can act on it once the complaint is
                // submitted.
                presenter.applyComplaint(ctx);
            }
        });

    }

}
