/*
 * Ledger-check screen with two bottom tabs. Tab 0 shows a randomly chosen machine fetched from the
 * server, with its project and type name. "Change" fetches another machine, and "Sure" opens the
 * QR scan screen with that machine's details. Tab 1 swaps this panel for the MMCompanyAccountFt
 * container. machineRandomData is the shared state: getData fills it, initRandomView draws it, and
 * the Sure handler copies it into a CheckAccountData.
 */
package com.sytevio.wq.modules.work.mm.checkaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.MachineRandomData;
import com.sytevio.wq.modules.work.mm.checkaccount.ft.MMCompanyAccountFt;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

public class MMCompanyAccountActivity extends SharedDetailTitleActivity  {

    /**
     * Stored reference to this activity, used by the listeners and view helpers.
     */
    private MMCompanyAccountActivity ctx;

    private MMCompanyAccountFt accountFt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_checkaccount);
        ctx = this;
        sharedTitleView.initTopBanner("查台账");

        accountFt = new MMCompanyAccountFt();

        // Added only when there is no saved state, so recreation does not stack a second fragment
        // in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, accountFt).commit();
        }

        String []titleArr =  {"随机抽查","重点关注"};
        // Tab taps are routed to initTab with the tapped index.
        BottomTabView bottomTabView = new BottomTabView(ctx, titleArr, false, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int position) {
                initTab(position);
            }
        });
        if (bottomTabView != null) {
            LinearLayout llHead = findViewById(R.id.llHead);
            llHead.addView(bottomTabView);
        }

        // These views are looked up after setContentView, and before getData, whose callback draws
        // into them.
        tvChange = findViewById(R.id.tvChange);
        tvSure = findViewById(R.id.tvSure);
        machineName = findViewById(R.id.machineName);
        pjName = findViewById(R.id.pjName);

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests another random machine; the shown one is replaced only if the reply
                // succeeds.
                getData();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, MachineAccountQrSacnActivity.class);
                // If no machine has loaded, the scan screen opens with no "checkAccountData"
                // extra.
                if (machineRandomData != null) {
                    CheckAccountData checkAccountData = new CheckAccountData();
                    checkAccountData.setMachineId(machineRandomData.getMachineId());
                    checkAccountData.setType(machineRandomData.getType());
                    checkAccountData.setNumber(machineRandomData.getNumber());
                    checkAccountData.setProjectName(machineRandomData.getProjectName());
                    // This flag is set true only on this path from the random-check panel.
                    checkAccountData.setChekList(true);
                    intent.putExtra("checkAccountData",checkAccountData);
                }
                ctx.startActivity(intent);
            }
        });
        // The first random machine is requested as soon as the screen is built.
        getData();
    }

    /**
     * Stays null until a fetch succeeds; initRandomView and the Sure handler both treat null as
     * "no machine".
     */
    private MachineRandomData machineRandomData;

    private TextView tvChange;
    private TextView tvSure;
    private TextView machineName;
    private TextView pjName;

    private void initRandomView() {
        // With no machine, the project line shows the placeholder text and the machine name view
        // is left as it was.
        if (machineRandomData == null) {
            pjName.setVisibility(View.VISIBLE);
            pjName.setText("暂无设备");
        } else {
            if (StrUtil.notEmptyOrNull(machineRandomData.getProjectName())) {
                pjName.setVisibility(View.VISIBLE);
                pjName.setText(machineRandomData.getProjectName());
            } else {
                // INVISIBLE keeps the project line's space, unlike the machine name below, which
                // collapses with GONE.
                pjName.setVisibility(View.INVISIBLE);
            }

            String name = "";
            if (machineRandomData.getType() != null) {
                // A null type leaves name empty, which hides the machine name view.
                name = MachineClassData.typeEnum.valueOf(machineRandomData.getType()).strName();
            }

            if (StrUtil.notEmptyOrNull(name)) {
                machineName.setVisibility(View.VISIBLE);

                if (StrUtil.notEmptyOrNull(machineRandomData.getNumber())) {
                    // A name N with number 12 shows as "N 12#"; without a number only N is shown.
                    machineName.setText(name + " " + machineRandomData.getNumber() + "#");
                } else {
                    machineName.setText(name);
                }

            } else {
                machineName.setVisibility(View.GONE);
            }

        }
    }




    public void getData() {

        // Only the request type is sent; the server chooses the machine.
        ServiceParams params = new ServiceParams(
                ConstructionRequestType.CHECK_ACCOUNT_RANDOM.order());

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                // A failed reply leaves the previous machine and the views unchanged.
                if (result.isSuccess()) {

                    machineRandomData = result.getDataObject(MachineRandomData.class);

                    initRandomView();
                }
            }
        });
    }

    private void initTab(int position) {
        // Tab 0 shows the random-check panel and hides the fragment; its right text button is
        // shown only when ConstructionConfig.isMMAdmin is set.
        if (position == 0) {
            ViewUtils.hideViews(ctx, R.id.container);
            ViewUtils.showViews(ctx, R.id.svBase);
            if (ConstructionConfig.isMMAdmin) {
                sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
            } else {
                sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
            }

        } else if (position == 1) {
            ViewUtils.showViews(ctx, R.id.container);
            ViewUtils.hideViews(ctx, R.id.svBase);
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        }
    }
}
