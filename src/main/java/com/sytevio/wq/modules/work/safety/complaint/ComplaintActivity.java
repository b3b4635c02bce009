/*
 * Hosts the complaint fragment for one project and passes it the project_id from the launching
 * intent. The title bar gets a "switch project" text and a right button that opens
 * ApplyComplaintActivity, shown only to leader or partner roles. Tapping the switch text starts
 * the project picker with request code 100. When the result returns, the chosen project's id is
 * stored through ContactApplicationLogic and the fragment's onResume is called again.
 */
package com.sytevio.wq.modules.work.safety.complaint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.modules.work.safety.complaint.ft.ComplaintFragment;

public class ComplaintActivity extends SharedDetailTitleActivity {
    /**
     * Stays null when the intent has no extras; in that case the fragment receives a null
     * project_id.
     */
    private String mPjId;

    private ComplaintActivity ctx;
    private ComplaintFragment complaintFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        if (getIntent().getExtras() != null) {
            mPjId = getIntent().getExtras().getString("project_id");
        }

        ctx = this;
        // A new fragment is built on every create. On recreation it is replaced by the one the
        // fragment manager restored into the container, so no second copy is added.
        complaintFragment = new ComplaintFragment();

        Bundle bundle = new Bundle();
        bundle.putString("project_id", mPjId);
        complaintFragment.setArguments(bundle);
        if (savedInstanceState != null) {
            complaintFragment = (ComplaintFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.container, complaintFragment).
                    commit();
        }

        sharedTitleView.initTopBanner("安全投诉");
        sharedTitleView.getTvRight().setText("切换项目");
        sharedTitleView.getTvRight().setTextColor(getResources().getColor(R.color.main_color));
        // The switch text is made visible only outside project mode; otherwise its visibility is
        // left as it is.
        if (!ContactApplicationLogic.isProjectMode()) {
            sharedTitleView.getTvRight()
                    .setVisibility(View.VISIBLE);
        }
        // The activity itself is the listener, so the tap is handled in its onClick override.
        sharedTitleView.getTvRight().setOnClickListener(this);

        ViewUtils.showView(sharedTitleView.getButtonLeft());
        Integer roleId = SytevioApplication.getTeamRoleId();
        // Any role other than leader or partner hides the button that opens
        // ApplyComplaintActivity.
        if (roleId != LoginUserData.teamRoleType.LEADER.value() && roleId != LoginUserData.teamRoleType.PARTNER.value()) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        } else {
            ViewUtils.showView(sharedTitleView.getButtonRight());
        }

        sharedTitleView.getButtonLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sharedTitleView.getButtonRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startToActivity(ApplyComplaintActivity.class);
            }
        });
    }

    /**
     * Tapping the right title text opens project switching.
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The super call handles the shared title views first; this override only adds the
        // switch-project case.
        super.onClick(view);
        if (view == sharedTitleView.getTvRight()) {
            // Request code 100 must match the check in onActivityResult.
            ContactRouterUtil.router().toWorkerChangeProjectActivity(this, null, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data being present gates this branch, so a return without data leaves the project
        // unchanged.
        if (requestCode == 100 && data != null) {
            WorkerProject workerProject = (WorkerProject) data.getExtras().getSerializable("PARAM_PROJECT_DETAIL");
            ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
            if (complaintFragment != null) {
                // onResume is called directly so the fragment runs its resume logic again after
                // the project id has changed.
                complaintFragment.onResume();
            }
        }
    }
}
