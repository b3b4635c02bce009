/*
 * Hosts InspectProjectFt in the container. It reads the isChooseAdmin, isChooseProject and
 * isInProject extras and forwards them to the fragment as arguments. The banner reads "选择整改人" when
 * isChooseAdmin is set and "选择项目" otherwise.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.ft.InspectProjectFt;
import com.sytevio.wq.modules.work.mm.assistant.InspectMMActivity;

/**
 * 安全检查-选择人员/项目/整改人
 */

public class InspectProjectManActivity extends SharedDetailTitleActivity {

    private InspectProjectFt inspectProjectFt;
    boolean isChooseAdmin = false;
    boolean isChooseProject = false;
    boolean isInProject = false;
    /**
     * Starts as INSPECT's value and is overwritten by the "sourceType" extra, which reads as 0
     * when that key is absent.
     */
    public int sourceType = InspectMMActivity.enumSourceType.INSPECT.value();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        inspectProjectFt = new InspectProjectFt();
        if (getIntent() != null) {
            // Reads from getExtras(), so extras are expected whenever an intent exists; a missing
            // boolean key reads as false.
            isChooseAdmin = getIntent().getExtras().getBoolean("isChooseAdmin");
            isChooseProject = getIntent().getExtras().getBoolean("isChooseProject");
            isInProject = getIntent().getExtras().getBoolean("isInProject");
            sourceType = getIntent().getExtras().getInt("sourceType");
        }
        if (isChooseAdmin) {
            sharedTitleView.initTopBanner("选择整改人");
        } else {
            sharedTitleView.initTopBanner("选择项目");
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("isChooseAdmin", isChooseAdmin);
        bundle.putBoolean("isChooseProject", isChooseProject);
        bundle.putBoolean("isInProject", isInProject);
        inspectProjectFt.setArguments(bundle);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, inspectProjectFt).commit();
        }
    }

}
