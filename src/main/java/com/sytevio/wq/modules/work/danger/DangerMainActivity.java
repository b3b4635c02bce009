/*
 * Serves as the entry screen for danger sources. Two rows open DangerListActivity with the
 * EVERYDAY or DEVELOP type. The right title button, made visible outside project mode, opens
 * project switching and closes this screen. The subtitle shows the current worker project's title,
 * found first in the local database by pjId and then in the WPf store. If neither holds a project,
 * getWorkerPj downloads the project list, saves it to the database and retries the lookup. Both
 * onCreate and onResume run this check.
 */
package com.sytevio.wq.modules.work.danger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.commonmodule.data.ToChangeProjectEnumType;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.danger.data.DangerData;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerChangeProjectActivity;

import java.util.List;

public class DangerMainActivity extends SharedDetailTitleActivity {

    private LinearLayout llEveryDay;
    private LinearLayout llDevelop;
    /**
     * Records whether the last initSubTitle call found a project; it is read only right after
     * being assigned.
     */
    private boolean isSubInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.danger_main);

        sharedTitleView.initTopBanner("危险源");
        // The label is always set, but visibility is changed only to VISIBLE here, so in project
        // mode the button keeps the layout's default visibility.
        sharedTitleView.getButtonStringRight().setText("切换项目");
        if (!ContactApplicationLogic.isProjectMode()) {
            sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
        }

        initView();

        // Because onResume always follows onCreate, the same lookup, and possibly the download,
        // runs again right after this.
        isSubInit = initSubTitle();
        if (!isSubInit) {
            getWorkerPj();
        }
    }

    private void initView() {
        llEveryDay = (LinearLayout) findViewById(R.id.ll_everyday);
        llEveryDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DangerMainActivity.this, DangerListActivity.class);
                intent.putExtra("type", DangerData.typeDanger.EVERYDAY.value());
                startActivity(intent);
            }
        });

        llDevelop = (LinearLayout) findViewById(R.id.ll_develop);
        llDevelop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DangerMainActivity.this, DangerListActivity.class);
                intent.putExtra("type", DangerData.typeDanger.DEVELOP.value());
                startActivity(intent);
            }
        });
    }

    /**
     * Returns true whenever either source yields a project, even one with an empty title; in that
     * case the subtitle is left as it was.
     */
    private boolean initSubTitle() {
        // Escape single quotes so the id cannot break out of the SQL literal
        String pjId = ContactApplicationLogic.gWorkerPjId();
        String safePjId = pjId == null ? null : pjId.replace("'", "''");
        WorkerProject workerProject = getDbUtil().findTopWithKeyByWhere(WorkerProject.class,
                "pjId", "pjId = '" + safePjId + "'");
        if (workerProject == null) {
            // Fallback to the stored worker_project entry when the database has no row for the
            // current pjId.
            workerProject = WPf.getInstance().get(CommonHks.worker_project, WorkerProject.class);
        }
        if (workerProject != null) {
            if (StrUtil.notEmptyOrNull(workerProject.getTitle())) {
                sharedTitleView.setSubText(workerProject.getTitle());
            }
            return true;
        }
        return false;
    }

    public void getWorkerPj() {
        ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order(), 1000);
        params.put("authType", String.valueOf(1));
        params.setHasCoId(true);
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<WorkerProject> tmpArr = resultEx.getDataArray(WorkerProject.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // Saving puts the projects where initSubTitle's database query looks. If
                        // the current pjId is not among them and WPf holds nothing, the subtitle
                        // stays unset and isSubInit stays false.
                        getDbUtil().saveAll(tmpArr);
                        isSubInit = initSubTitle();
                    }
                }
            }

        });

    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // Opens the project switcher with the DANGER type, then finish() removes this screen so
        // Back does not return to it.
        if (v == sharedTitleView.getButtonStringRight()) {
            Intent newIntent = new Intent(this, WorkerChangeProjectActivity.class);
            newIntent.putExtra("type", ToChangeProjectEnumType.DANGER.value());
            startActivity(newIntent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup is repeated on every resume, so a project stored in the meantime shows up;
        // only when it still fails is the list downloaded again.
        isSubInit = initSubTitle();
        if (!isSubInit) {
            getWorkerPj();
        }
    }
}
