/*
 * Shows a BimModeFt under the shared title bar in its child mode. The fragment gets the flag
 * isChildMode, the coIdParam value under parentSubPjId, and the BimProjectData from getDataParam
 * under BimProData.
 */
package com.sytevio.wq.modules.work.bimcloudplatform;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimProjectData;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimModeFt;

public class BimChildModeActivity extends SharedDetailTitleActivity {

    private BimModeFt bimChildModeFt;
    private BimProjectData bimProjectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);

        sharedTitleView.initTopBanner(key);

        bimProjectData = (BimProjectData) getDataParam();

        bimChildModeFt = new BimModeFt();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isChildMode",true);
        bundle.putString("parentSubPjId",coIdParam);
        bundle.putSerializable("BimProData", bimProjectData);
        bimChildModeFt.setArguments(bundle);
        // On recreation the fragment manager brings back the earlier fragment, so adding only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,bimChildModeFt).commit();
        }
    }
}
