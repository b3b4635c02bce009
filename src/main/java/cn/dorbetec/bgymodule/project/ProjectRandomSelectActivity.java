/*
 * Offers a short, randomly chosen list of projects from the local database as a quick way to pick
 * one. initData queries projects matching isBgy=1 and pjSaveType=1 in random order and labels each
 * with its district's department name. Tapping a project stores its id app-wide and routes onward
 * with the page type received in CONSTANT_TYPE. The change button draws a new random set, and the
 * search button opens ProjectSelectActivity with the same page type.
 */
package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.ConstructionModuleRouterUtil;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.adapter.ProjectSelectAdapter;
import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;

import java.util.List;

/**
 * 功能描述：随机选择项目
 */
public class ProjectRandomSelectActivity extends SharedDetailTitleActivity {

    protected TextView tvSearch;
    protected TextView tvChange;
    protected ZRecyclerView mRecyclerView;
    protected ImageView mEmpty;

    ProjectSelectAdapter mAdapter;
    /**
     * Page type decoded from the CONSTANT_TYPE extra; its value is handed to the router on
     * selection and to the search screen.
     */
    PageEnum mPage;
    
    


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_project_random_select);

        initView();
        initData();
    }

    private void initView(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPage = PageEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
        }
        sharedTitleView.initTopBanner("选择项目");
        tvSearch = (TextView) this.findViewById(R.id.tvSearch);
        tvChange = (TextView) this.findViewById(R.id.tvChange);
        mRecyclerView = (ZRecyclerView) this.findViewById(R.id.recyclerview);
        mEmpty = (ImageView) this.findViewById(R.id.ivEmpty);
        
        mAdapter = new ProjectSelectAdapter(getApplicationContext(), R.layout.bgy_project_select_item);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is turned off, so the change button is how the list is redrawn.
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter.setOnItemClickListener(onItemClickListener);
        ViewUtils.bindClickListenerOnViews(this,onClickListener,R.id.tvChange,R.id.tvSearch);
    }
    
    RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RvBaseAdapter adapter, View view, int position) {
            WorkerProject entity = (WorkerProject) adapter.getItem(position);
            // The chosen project id is stored app-wide before routing, so it is already set when
            // selectProject is called.
            ContactApplicationLogic.setgWorkerPjId(entity.getPjId());
            ConstructionModuleRouterUtil.router().selectProject(ProjectRandomSelectActivity.this,mPage.value());
        }
    };
    

    
    View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.tvChange){
                // Re-runs the random query, which normally yields a different selection.
                initData();
            }else if(view.getId() == R.id.tvSearch){
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE",mPage.value());
                startToActivity(ProjectSelectActivity.class,bundle);
            }
        }
    };

    private void initData() {
        // With RANDOM() as the order clause the database shuffles the eligible rows, so each call
        // can return a different set. The filter is the same one the full project list uses.
        String orderBy = "RANDOM()";
        String where = "isBgy=1 and pjSaveType=1";
        List<WorkerProject> pList = getDbUtil().findAllByWhereDesc(WorkerProject.class, where, orderBy, 0, 3);
        if (StrUtil.listNotNull(pList)) {
            for (WorkerProject tmpData : pList) {
                // The department name comes from the project's district; projects with no district
                // found keep their current department name.
                BgyDep bgyDep = ContactUtil.getBgyDistrictByProject(tmpData);
                if (bgyDep != null) {
                    tmpData.setDepName(bgyDep.getDepartmentName());
                }
            }
        }

        // setItems runs even for an empty result so that the previous rows are replaced, and the
        // empty image is shown when nothing was found.
        mAdapter.setItems(pList);
        mEmpty.setVisibility(StrUtil.listIsNull(pList) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // After the base click handling, the left title button also routes through
        // projectTocompany.
        if (v == sharedTitleView.getButtonLeft()) {
            ConstructionModuleRouterUtil.router().projectTocompany();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
