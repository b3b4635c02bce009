/*
 * Shows the personnel roster summary: a count of blacklisted labor and two pie charts for on-site
 * managers and registered workers, each filled from its own server request. Tapping the blacklist
 * row opens BlacklistActivity, and the other row opens the project selector for this page type.
 * The activity registers with the default EventBus in onCreate and unregisters in onDestroy. A
 * RefreshEvent of type 10082 runs both requests again, so the figures update while the screen is
 * open.
 */
package com.sytevio.wq.modules.work.roster.company;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.commonmodule.widge.PieChartView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.company.data.Scenepersonnel;
import com.sytevio.wq.modules.work.roster.enums.PersonnelRegisterEnum;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonnelCompanyActivity extends SharedDetailTitleActivity {

    private PersonnelCompanyActivity ctx;
    private TextView tvLaborBlacklist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnelcompany);
        ctx = this;
        // This registration pairs with the unregister in onDestroy; onMessageEvent receives events
        // only between the two.
        EventBus.getDefault().register(ctx);
        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        // Clicks come from the two rows bound in initView and from the title bar's left button,
        // which closes the screen.
        if (view.getId() == R.id.lin_LaborBlacklist) {
            startToActivity(BlacklistActivity.class);
        } else if (view.getId() == R.id.linViewingPersonnel) {
            Bundle bundle = new Bundle();
            // CONSTANT_TYPE tells the selector which page opened it, using the PERSONNEL_COMPANY
            // value.
            bundle.putInt("CONSTANT_TYPE", PageEnum.PERSONNEL_COMPANY.value());
            startToActivity(ProjectRandomSelectActivity.class, bundle);
        } else if (view == sharedTitleView.getButtonLeft()) {
            this.finish();
        }
    }

    /**
     * Delivered on the main thread, so initData and the view updates it leads to can touch views
     * directly. Events of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent refreshEvent) {
        if (10082 == refreshEvent.type) {
            initData();
        }
    }

    private void initData() {
        // The two requests below are sent separately, and each reply updates only its own views,
        // so they can finish in either order. A failed or empty reply leaves its part of the
        // screen as it was.
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.BLACKLIST_NUM.order());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    Scenepersonnel scenepersonnel = result.getDataObject(Scenepersonnel.class);
                    if (null != scenepersonnel) {
                        tvLaborBlacklist.setText(scenepersonnel.getNum());
                    }
                }
            }
        });
        ServiceParams params = new ServiceParams(ConstructionRequestType.FIELD_MANAGEMENT_PERSONNEL.order());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    Scenepersonnel scenepersonnel = result.getDataObject(Scenepersonnel.class);
                    if (null != scenepersonnel) {
                        // Both charts are built from the same reply, so they update together.
                        initManagement(scenepersonnel.getManagerCount());
                        initRegistered(scenepersonnel.getWorkerCount());
                    }
                }
            }
        });

    }

    private void initView() {
        sharedTitleView.initTopBanner("人员名册");
        tvLaborBlacklist = (TextView) findViewById(R.id.tvLaborBlacklist);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.lin_LaborBlacklist, R.id.linViewingPersonnel);
    }

    /**
     * The center text is the total over all worker groups: counts 3, 5 and 2 give "10", and an
     * empty list gives "0". Slice data and colors come from PersonnelRegisterEnum.
     */
    private void initRegistered(List<Scenepersonnel.WorkerCountBean> workerCount) {

        PieChartView pc_Registered = (PieChartView) findViewById(R.id.pc_Registered);
        int num = 0;
        for (int i = 0; i < workerCount.size(); i++) {
            num += workerCount.get(i).getNum();
        }
        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("现场在册工人数")
                .data(PersonnelRegisterEnum.getRegisteredDatas(workerCount))
                .colors(PersonnelRegisterEnum.getRegisteredColors(ctx))
                .isMore(false)
                .HoleRadius(70f)
                .SliceSpace(2f)
                .CenterText(String.valueOf(num))
                .build();
        pc_Registered.setData(builder);
    }

    /**
     * Builds the manager chart the same way as initRegistered, but with an empty description and
     * no isMore call; the center shows the summed manager count.
     */
    private void initManagement(List<Scenepersonnel.ManagerCountBean> managerCount) {

        PieChartView pc_Management = (PieChartView) findViewById(R.id.pc_Management);
        int num = 0;
        for (int i = 0; i < managerCount.size(); i++) {
            num += managerCount.get(i).getNum();
        }
        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("现场管理人员统计")
                .Desc("")
                .data(PersonnelRegisterEnum.getManageDatas(managerCount))
                .colors(PersonnelRegisterEnum.getManageColors(ctx))
                .HoleRadius(70f)
                .SliceSpace(2f)
                .CenterText(String.valueOf(num))
                .build();
        pc_Management.setData(builder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the default EventBus from keeping a reference to the destroyed
        // activity and calling onMessageEvent on it.
        EventBus.getDefault().unregister(ctx);
    }
}
