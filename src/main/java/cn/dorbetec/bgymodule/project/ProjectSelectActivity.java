/*
 * Lists projects from the local database page by page and lets the user filter them by title while
 * typing. initData builds the where clause from etSearch, loads the page given by pageIndex and
 * pageCount, and appends the rows to mList. mList is cleared whenever page 1 is loaded. Text
 * changes and pull-to-refresh reset to page 1, and load-more advances it, so every path runs
 * through initData. Tapping a project stores its id app-wide and then either opens the project
 * detail or routes onward, depending on whether a page type was supplied.
 */
package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.ConstructionModuleRouterUtil;
import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.adapter.ProjectSelectAdapter;
import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectActivity extends SharedDetailTitleActivity {

    protected EditText etSearch;
    protected ZRecyclerView mRecyclerView;
    protected ImageView mEmpty;

    ProjectSelectAdapter mAdapter;
    /**
     * Rows of all pages loaded so far; it is the list given to the adapter.
     */
    List<WorkerProject> mList;
    /**
     * Stays null when the screen is opened without extras, which changes what an item tap does.
     */
    PageEnum mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_project_select);
        initView();
        initData();
    }

    private void initView(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mPage = PageEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
        }
        sharedTitleView.initTopBanner("选择项目");
        etSearch = (EditText) this.findViewById(R.id.etSearch);
        mRecyclerView = (ZRecyclerView) this.findViewById(R.id.recyclerview);
        mEmpty = (ImageView) this.findViewById(R.id.ivEmpty);
        
        mList = new ArrayList<>();
        mAdapter = new ProjectSelectAdapter(getApplicationContext(), R.layout.bgy_project_select_item);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // Refresh and load-more both call initData after adjusting pageIndex.
        mRecyclerView.setLoadingListener(loadingListener);
        etSearch.addTextChangedListener(textWatcher);
    }


    RvBaseAdapter.OnItemClickListener onItemClickListener = new RvBaseAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RvBaseAdapter adapter, View view, int position) {
            WorkerProject entity = (WorkerProject) adapter.getItem(position);
            ContactApplicationLogic.setgWorkerPjId(entity.getPjId());
            // Without a page type, the tap opens the detail screen for the project; with one, the
            // router decides where the selection leads.
            if(mPage==null){
                startToActivity(ProjectDetailActivity.class,entity);
            }else{
                ConstructionModuleRouterUtil.router().selectProject(ProjectSelectActivity.this,mPage.value());
            }
        }
    };
    
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Every text change re-runs the query from page 1 against the current contents of etSearch.
            pageIndex = 1;
            initData();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            // pageIndex must be advanced before initData, because initData derives the row range
            // from it.
            pageIndex++;
            initData();
        }
    };
    
    private void initData(){
        String where = "isBgy=1 and pjSaveType=1";
        // The term is trimmed, so input made only of spaces lists every eligible project.
        String pjName = etSearch.getText().toString().trim();
        if(!StringUtil.isEmpty(pjName)){
            // 转义单引号，避免拼接进SQL时破坏语句
            where += " and title like '%"+pjName.replace("'", "''")+"%'";
        }
        // For page n the arguments are (n-1)*pageCount and n*pageCount; for example, with a
        // pageCount of 10, page 2 passes 10 and 20.
        List<WorkerProject> pList = getDbUtil().findAllByWhereDesc(WorkerProject.class, where,"pjId",
                (pageIndex-1)*pageCount,pageIndex*pageCount);

        if (StrUtil.listNotNull(pList)) {
            for (WorkerProject tmpData : pList) {
                BgyDep bgyDep = ContactUtil.getBgyDistrictByProject(tmpData);
                if (bgyDep != null) {
                    tmpData.setDepName(bgyDep.getDepartmentName());
                }
            }
        }
        // Loading page 1 starts a new list: the old rows are dropped, the refresh indicator is
        // stopped, and the empty image reflects only this first page.
        if (pageIndex == 1) {
            mList.clear();
            mRecyclerView.refreshComplete();
            mEmpty.setVisibility(StrUtil.listIsNull(pList) ? View.VISIBLE : View.GONE);
        }
        if (StrUtil.listIsNull(pList))
            pList = new ArrayList<>();
        // A full page means more rows may follow, so load-more stays enabled. A short or empty
        // page ends paging: with a pageCount of 10, a page of 7 rows turns load-more off.
        if (pList.size() == pageCount) {
            mRecyclerView.setNoMore(false);
            mRecyclerView.setLoadingMoreEnabled(true);
        } else {
            mRecyclerView.setNoMore(true);
            mRecyclerView.setLoadingMoreEnabled(false);
            mRecyclerView.loadMoreComplete();
        }
        mList.addAll(pList);
        // The adapter receives the accumulated mList, not just the page just fetched.
        mAdapter.setItems(mList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
