/*
 * Shows a dashboard of machine and personnel totals above a two-page chart pager, with a grid of
 * tiles that open other screens. ConstructionConfig.isMMCompany decides three things: the tile
 * labels and icons set in onCreate, the activity each tile opens in onClick, and the request
 * parameters sent by getData. Each onResume calls getData. A successful result is stored in
 * indexSumData, written into the summary text views by initSumData, and then passed on to
 * whichever chart fragments the adapter has already created. Changing pages swaps the machine-sum
 * block on page 0 for the personnel block on the other page.
 */
package com.sytevio.wq.modules.work.mm.assistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.statusbar.StatusBarCompat;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ImageViewIndicator;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionProjectEnumType;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.checkandrate.CheckAndRatingMainActivity;
import com.sytevio.wq.modules.work.mm.assistant.company.inspectsum.ProjectCheckActivity;
import com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany.LeaseContractCompanyActivity;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.MachineOnlineActivity;
import com.sytevio.wq.modules.work.mm.assistant.ft.LineViewFt;
import com.sytevio.wq.modules.work.mm.assistant.ft.PieViewFt;
import com.sytevio.wq.modules.work.mm.assistant.importantnodes.ImportantNodesActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.IndexSumData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineSumData;
import com.sytevio.wq.modules.work.mm.assistant.maintain.MaintenanceActivity;
import com.sytevio.wq.modules.work.mm.assistant.maintaincompany.MaintenanceManageActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.MonitorListActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.RunMonitorActivity;
import com.sytevio.wq.modules.work.mm.assistant.monitor.company.MonitorCompanyListActivity;
import com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.CheckComplianceActivity;
import com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.LeaseContractActivity2;
import com.sytevio.wq.modules.work.mm.checkaccount.MachineCheckAccountActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.CompanyMachineManListActivity;

public class AssistantIndexActivity extends SharedDetailTitleActivity {

    /**
     * These are the chart fragments, assigned by MyPageAdapter when a page is created or restored.
     * They are null until then, which is why getData checks them before refreshing.
     */
    private LineViewFt lineViewFt;
    private PieViewFt pieViewFt;

    /**
     * Holds this activity; it is assigned in onCreate before the first ViewUtils call that takes
     * it.
     */
    private SharedDetailTitleActivity ctx;

    private HackyViewPager mViewPager;
    private TextView tvALLMochine;
    private TextView tvSumInfo;
    private TextView tvALLMan;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab6;
    private TextView tvTab7;
    private ImageView ivTab1;
    private ImageView ivTab6;
    private ImageViewIndicator ivIndicator;
    /**
     * Latest server summary. It is replaced on each successful getData and read by initSumData.
     */
    public IndexSumData indexSumData;
    /**
     * Parsed from the JSON string returned by indexSumData.getMachineSum(). When that string is
     * empty it keeps its previous value.
     */
    private MachineSumData machineSumData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_assistantindex);
        ctx = this;
        StatusBarCompat.setStatusBarColor(ctx, getResources().getColor(R.color.main_color));
        // Routes clicks on these ids to onClick. R.id.tvChangeProject is not in this list and is
        // hidden just below.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.rlRepair, R.id.rlInspect, R.id.rlPerson,
                R.id.rlSensorAlarm, R.id.rlLease, R.id.rlMonitor, R.id.rlCraneInspect, R.id.ivBack,
                R.id.rlMachineSum, R.id.rlTab8);

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        tvALLMochine = (TextView) findViewById(R.id.tvALLMochine);
        tvSumInfo = (TextView) findViewById(R.id.tvSumInfo);
        tvALLMan = (TextView) findViewById(R.id.tvALLMan);
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        tvTab6 = (TextView) findViewById(R.id.tvTab6);
        tvTab7 = (TextView) findViewById(R.id.tvTab7);
        ivTab1 = (ImageView) findViewById(R.id.ivTab1);
        ivTab6 = (ImageView) findViewById(R.id.ivTab6);

        ViewUtils.hideViews(ctx, R.id.tvChangeProject);

        // Company mode relabels four tiles, swaps two icons and shows the rlTab8 tile. Otherwise
        // rlTab8 is hidden, so its click branch only matters in company mode.
        if (ConstructionConfig.isMMCompany) {
            tvTab1.setText("重要节点督导计划");
            tvTab2.setText("项目检查");
            tvTab6.setText("维保管理");
            tvTab7.setText("建筑起重机械管理合规校查与评比");
            ivTab1.setImageResource(R.drawable.ico_click_zhoyaojiediandudaojihua);
            ivTab6.setImageResource(R.drawable.ico_click_weixiubaoyang);
            ViewUtils.showViews(ctx, R.id.rlTab8);
        } else {
            tvTab1.setText("维修保养");
            tvTab2.setText("日常检查");
            tvTab6.setText("设备运行监控");
            tvTab7.setText("建筑起重管理合规检查");
            ivTab1.setImageResource(R.drawable.ico_click_weixiubaoyang);
            ivTab6.setImageResource(R.drawable.ico_click_yunyinjiankong);
            ViewUtils.hideViews(ctx, R.id.rlTab8);
        }

        // The adapter serves two chart pages, and page 0 is selected first.
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        mViewPager.setCurrentItem(0);
        ivIndicator = (ImageViewIndicator) findViewById(R.id.ivIndicator);
        int[] imgRes = {
                R.drawable.ico_scroll_gray,
                R.drawable.ico_scroll_green};
        // The indicator gets its two drawables first and is then attached to mViewPager through
        // setPager.
        ivIndicator.setImgRes(imgRes);
        ivIndicator.setPager(mViewPager);
        // Page listener registered on the indicator. Page 0 shows rlMachineSum and hides
        // llManCell, and any other page does the reverse.
        ivIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                if (position == 0) {
                    ViewUtils.showViews(ctx, R.id.rlMachineSum);
                    ViewUtils.hideViews(ctx, R.id.llManCell);
                } else {
                    ViewUtils.showViews(ctx, R.id.llManCell);
                    ViewUtils.hideViews(ctx, R.id.rlMachineSum);
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so coming back from any tile's screen refreshes the totals and
        // both charts.
        getData();
    }

    /**
     * Fills the summary views from indexSumData. It does nothing when that is null or its
     * machine-sum string is empty, leaving every view unchanged, tvALLMan included, because the
     * allCount check is nested inside this condition.
     */
    private void initSumData() {
        if (indexSumData != null && StrUtil.notEmptyOrNull(indexSumData.getMachineSum())) {
            // fastjson parses the nested JSON string. A null result skips the machine totals but
            // still lets the allCount block below run.
            machineSumData = JSON.parseObject(indexSumData.getMachineSum(), MachineSumData.class);
            if (machineSumData != null) {
                if (machineSumData.getSum() != null) {
                    tvALLMochine.setVisibility(View.VISIBLE);
                    tvALLMochine.setText(String.valueOf(machineSumData.getSum()));
                } else
                    tvALLMochine.setVisibility(View.GONE);

                // With leased 3 and owned 5 this builds "租赁量（台）：3   |   自有量（台）：5". With only the
                // owned count the separator is absent. With both null the string is empty and
                // tvSumInfo is hidden.
                StringBuilder sbInfo = new StringBuilder();
                if (machineSumData.getIsSelfFalseSum() != null) {
                    sbInfo.append("租赁量（台）：").append(machineSumData.getIsSelfFalseSum()).append("   |   ");
                }
                if (machineSumData.getIsSelfTrueSum() != null) {
                    sbInfo.append("自有量（台）：").append(machineSumData.getIsSelfTrueSum());
                }

                if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
                    tvSumInfo.setVisibility(View.VISIBLE);
                    tvSumInfo.setText(sbInfo.toString());
                } else
                    tvSumInfo.setVisibility(View.GONE);

            }

            // allCount is tested with notEmptyOrNull, so it is handled as a string; the view is
            // hidden when it is empty.
            if (StrUtil.notEmptyOrNull(indexSumData.getAllCount())) {
                tvALLMan.setVisibility(View.VISIBLE);
                tvALLMan.setText(String.valueOf(indexSumData.getAllCount()));
            } else
                tvALLMan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Each tile id below then opens one of two
        // activities, chosen by isMMCompany. For example, rlRepair opens ImportantNodesActivity in
        // company mode and MaintenanceActivity otherwise.
        super.onClick(v);

        if (v.getId() == R.id.rlRepair) {
            // 维修保养
            if (ConstructionConfig.isMMCompany) {
                startToActivity(ImportantNodesActivity.class);
            } else
                startToActivity(MaintenanceActivity.class);

        } else if (v.getId() == R.id.tvChangeProject) {
            // 切换项目
            ContactRouterUtil.router().toWorkerChangeProjectActivity(this,
                    ConstructionProjectEnumType.MM_BOTTOME.value(), null);

        } else if (v.getId() == R.id.rlInspect) {
            // 日常检查
            if (ConstructionConfig.isMMCompany) {
                startToActivity(ProjectCheckActivity.class);
            } else
                startToActivity(InspectMMActivity.class);

        } else if (v.getId() == R.id.rlPerson) {
            // 人员管理
            if (ConstructionConfig.isMMCompany) {
                startToActivity(CompanyMachineManListActivity.class);
            } else
                startToActivity(MachineManManagerActivity.class);

        } else if (v.getId() == R.id.rlSensorAlarm) {
            // 监控报警
            if (ConstructionConfig.isMMCompany) {
                startToActivity(MonitorCompanyListActivity.class);
            } else
                startToActivity(MonitorListActivity.class);

        } else if (v.getId() == R.id.rlLease) {
            // 租赁管理
            if (ConstructionConfig.isMMCompany) {
                startToActivity(LeaseContractCompanyActivity.class);
            } else
                startToActivity(LeaseContractActivity2.class);

        } else if (v.getId() == R.id.rlMonitor) {
            // 设备运营监督
            if (ConstructionConfig.isMMCompany) {
                startToActivity(MaintenanceManageActivity.class);
            } else
                startToActivity(RunMonitorActivity.class);

        } else if (v.getId() == R.id.rlCraneInspect) {
            // 建筑起重机械检查
            if (ConstructionConfig.isMMCompany) {
                startToActivity(CheckAndRatingMainActivity.class);
            } else
                startToActivity(CheckComplianceActivity.class);
        } else if (v.getId() == R.id.rlTab8) {
            // Opens the same screen in both modes, although the tile is only shown in company
            // mode.
            startToActivity(MachineCheckAccountActivity.class);
        } else if (v.getId() == R.id.rlMachineSum) {
            if (ConstructionConfig.isMMCompany) {
                startToActivity(MachineOnlineActivity.class);
            } else
                startToActivity(MachineListActivity.class);
        } else if (v.getId() == R.id.ivBack) {
            // The back icon closes this screen.
            finish();
        }
    }

    /**
     * Supplies the two chart pages and keeps lineViewFt and pieViewFt pointing at the fragment
     * instances in use.
     */
    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for position 0 or 1 and records it in its field. Any other
            // position yields null, and the adapter is only asked for positions below getCount.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    lineViewFt = new LineViewFt();
                    fragment = lineViewFt;
                    break;
                case 1:
                    pieViewFt = new PieViewFt();
                    fragment = pieViewFt;
                    break;
                default:
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds instead
            // of calling getItem. Reassigning the fields here keeps them on the instances actually
            // displayed.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                lineViewFt = (LineViewFt) item;
            } else if (position == 1) {
                pieViewFt = (PieViewFt) item;
            }
            return item;
        }

        @Override
        public int getCount() {

            return 2;
        }
    }

    public void getData() {
        // Builds the MACHINE_INDEX_SUM request. type is "1" in company mode and "2" otherwise, and
        // only the non-company path adds pjId from the worker's current project.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_INDEX_SUM.order());
        params.put("type", ConstructionConfig.isMMCompany ? "1" : "2");
        if (!ConstructionConfig.isMMCompany)
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            public void onResult(ResultEx result) {
                // On failure nothing is touched, so the views and charts keep the previous data.
                if (result.isSuccess()) {
                    // initSumData reads this field, so it is stored first, and the fragments are
                    // refreshed after the text views.
                    indexSumData = result.getDataObject(IndexSumData.class);
                    initSumData();
                    if (pieViewFt != null) {
                        pieViewFt.initData();
                    }
                    if (lineViewFt != null) {
                        lineViewFt.getData();
                    }
                }
            }
        });
    }
}
