/*
 * Shows the invitation list screen. It titles a shared detail activity and hosts an
 * InvitationListFt fragment in its container view.
 */
package com.sytevio.wq.modules.work.siteopen.invitation;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.siteopen.invitation.ft.InvitationListFt;

public class InvitationListActivity extends SharedDetailSecondTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the fragment is added into its R.id.container
        // view.
        setContentView(R.layout.activity_ft);
        sharedTitleView.initTopBanner("工地开放");
        // After recreation the fragment manager restores the earlier fragment by itself. Adding
        // one here again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new InvitationListFt()).commit();
        }
    }
}
