/*
 * Shows leased-equipment performance figures as three rows: this month, this year and the monthly
 * average. On create it requests one summary from the server. The callback parses three array
 * strings from the response and writes the first two entries of each into four text views, machine
 * name and cost for each entry. initView must run before initData because the callback writes to
 * the views it looks up.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany.data.CopEquipHonourSum;
import com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany.data.CopEquipHonourTwoSum;

import java.util.ArrayList;
import java.util.List;

public class LeaseContractCompanyActivity extends SharedDetailTitleActivity
{
    private Context ctx;

    /**
     * These are replaced by the parse results in the callback, so the empty lists are only
     * starting values and can become null after a parse.
     */
    private List<CopEquipHonourTwoSum> monthList = new ArrayList<CopEquipHonourTwoSum>();
    private List<CopEquipHonourTwoSum> yearList = new ArrayList<CopEquipHonourTwoSum>();
    private List<CopEquipHonourTwoSum> avgList = new ArrayList<CopEquipHonourTwoSum>();

    private TextView tvMonthTower;
    private TextView tvMonthTowerMoney;
    private TextView tvMonthUp;
    private TextView tvMonthUpMoney;
    private TextView tvYearTower;
    private TextView tvYearTowerMoney;
    private TextView tvYearUp;
    private TextView tvYearUpMoney;
    private TextView tvAvgTower;
    private TextView tvAvgTowerMoney;
    private TextView tvAvgUp;
    private TextView tvAvgUpMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_equip_honour);
        ctx = this;

        // Order matters: the server callback sets text on views that initView finds, so initView
        // must come before initData.
        initTitle();
        initView();
        initData();
    }


    private void initView()
    {
        tvMonthTower = (TextView) findViewById(R.id.tvMonthTower);
        tvMonthTowerMoney = (TextView) findViewById(R.id.tvMonthTowerMoney);
        tvMonthUp = (TextView) findViewById(R.id.tvMonthUp);
        tvMonthUpMoney = (TextView) findViewById(R.id.tvMonthUpMoney);

        tvYearTower = (TextView) findViewById(R.id.tvYearTower);
        tvYearTowerMoney = (TextView) findViewById(R.id.tvYearTowerMoney);
        tvYearUp = (TextView) findViewById(R.id.tvYearUp);
        tvYearUpMoney = (TextView) findViewById(R.id.tvYearUpMoney);

        tvAvgTower = (TextView) findViewById(R.id.tvAvgTower);
        tvAvgTowerMoney = (TextView) findViewById(R.id.tvAvgTowerMoney);
        tvAvgUp = (TextView) findViewById(R.id.tvAvgUp);
        tvAvgUpMoney = (TextView) findViewById(R.id.tvAvgUpMoney);


    }

    private void initData()
    {
        // The request kind is chosen by the order value of the EQUIP_HONOUR request type.
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIP_HONOUR.order());
        UserService.getDataFromServer(params, new ServiceRequester()
        {
            @Override
            public void onResult(ResultEx result)
            {
                // On failure, or when no data object comes back, every view keeps its layout
                // default and nothing else is shown.
                if (result.isSuccess())
                {
                    CopEquipHonourSum data = result.getDataObject(CopEquipHonourSum.class);
                    if (data != null)
                    {
                        // Each list holds two entries: tower crane first, hoist second
                        monthList = JSON.parseArray(data.getMonthList(), CopEquipHonourTwoSum.class);
                        // A row is filled only when the list has at least two entries and both
                        // have machine names. For example, a one-entry month list skips all four
                        // month views, and entries after the second are ignored.
                        if (monthList != null && monthList.size() > 1
                                && monthList.get(0).getMachineName() != null
                                && monthList.get(1).getMachineName() != null)
                        {
                            tvMonthTower.setText(monthList.get(0).getMachineName() + "");
                            tvMonthUp.setText(monthList.get(1).getMachineName() + "");
                            // Appending "" turns the cost into text; a null cost shows as the word
                            // null.
                            tvMonthTowerMoney.setText(monthList.get(0).getCost() + "");
                            tvMonthUpMoney.setText(monthList.get(1).getCost() + "");
                        }

                        // The year row follows the same two-entry rule as the month row.
                        yearList = JSON.parseArray(data.getYearList(), CopEquipHonourTwoSum.class);
                        if (yearList != null && yearList.size() > 1
                                && yearList.get(0).getMachineName() != null
                                && yearList.get(1).getMachineName() != null)
                        {
                            tvYearTower.setText(yearList.get(0).getMachineName() + "");
                            tvYearUp.setText(yearList.get(1).getMachineName() + "");
                            tvYearTowerMoney.setText(yearList.get(0).getCost() + "");
                            tvYearUpMoney.setText(yearList.get(1).getCost() + "");
                        }

                        // The average row is parsed from getAvgMonthList and follows the same
                        // two-entry rule.
                        avgList = JSON.parseArray(data.getAvgMonthList(), CopEquipHonourTwoSum.class);
                        if (avgList != null && avgList.size() > 1
                                && avgList.get(0).getMachineName() != null
                                && avgList.get(1).getMachineName() != null)
                        {
                            tvAvgTower.setText(avgList.get(0).getMachineName() + "");
                            tvAvgUp.setText(avgList.get(1).getMachineName() + "");
                            tvAvgTowerMoney.setText(avgList.get(0).getCost() + "");
                            tvAvgUpMoney.setText(avgList.get(1).getCost() + "");
                        }

                    }
                }
            }
        });
    }

    private void initTitle()
    {
        // The second argument is an empty string.
        sharedTitleView.initTopBanner("租赁设备履约", "");
    }

}
