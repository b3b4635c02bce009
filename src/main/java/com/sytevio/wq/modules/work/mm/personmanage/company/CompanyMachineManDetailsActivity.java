/*
 * Reads a ManOrProjectData from the launching intent, turns its type into the document-list
 * fragment's type value, and hands both to a CompanyMachineManDocumentListFt through an argument
 * bundle. The fragment is shown in the container under a fixed title banner.
 */
package com.sytevio.wq.modules.work.mm.personmanage.company;

import android.os.Bundle;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.personmanage.company.data.ManOrProjectData;
import com.sytevio.wq.modules.work.mm.personmanage.company.ft.CompanyMachineManDocumentListFt;

public class CompanyMachineManDetailsActivity extends SharedDetailTitleActivity {
    private CompanyMachineManDocumentListFt machineManListFt;
    // 班组或者项目类型
    private int type = CompanyMachineManDocumentListFt.enumManType.MAN_PROJECT.value();
    /**
     * Stays null when the intent has no extras or no "manOrProjectData" entry, and is then put
     * into the bundle as null.
     */
    public ManOrProjectData manOrProjectData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ft);
        machineManListFt = new CompanyMachineManDocumentListFt();
        Bundle bundle = new Bundle();
        if (getIntent().getExtras() != null) {
            manOrProjectData = (ManOrProjectData) getIntent().getExtras().getSerializable(
                    "manOrProjectData");
            // If the data's type matches neither PROJECT nor MAN_CLASS, type keeps its MAN_PROJECT
            // default.
            if (manOrProjectData != null) {
                if (manOrProjectData.getType() == ManOrProjectData.enumType.PROJECT.value()) {
                    type = CompanyMachineManDocumentListFt.enumManType.MAN_PROJECT.value();
                } else if (manOrProjectData.getType() == ManOrProjectData.enumType.MAN_CLASS
                        .value()) {
                    type = CompanyMachineManDocumentListFt.enumManType.MAN_CLASS.value();
                }
            }
        }
        bundle.putInt("type", type);
        bundle.putSerializable("manOrProjectData", manOrProjectData);
        machineManListFt.setArguments(bundle);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, machineManListFt)
                    .commit();
        }
        sharedTitleView.initTopBanner("设备人员");
    }
}
