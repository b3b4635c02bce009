package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dorbetec.bgymodule.project.adapter.BgyProjectSearchAdatpter;
import cn.dorbetec.commonmodule.component.search.SharedSearchActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.assist.SharedSearchAdapter;
import com.sytevio.wq.component.db.SytevioDbUtil;

import java.util.ArrayList;
import java.util.List;

public class BgyProjectSearchActivity extends SharedSearchActivity<WorkerProject> {
    private BgyProjectSearchAdatpter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean wantAutoInputMethod() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorkerProject bgyProject = (WorkerProject)parent.getItemAtPosition(position);
        startToActivity(ProjectDetailActivity.class, bgyProject);
    }


    @Override
    protected void searchDataFromNet(Integer prewId, Integer nextId) {
        // Called first so the loading state ends even when the query below is skipped.
        loadComplete();
        // A blank keyword returns without querying and leaves the current results unchanged.
        if(StrUtil.isEmptyOrNull(lastText)){
            return ;
        }

        // When both ids are null this is a new search, so earlier results are dropped. Otherwise
        // the next page is appended.
        if(prewId == null && nextId == null){
            getSelDatas().clear();
        }
        if(nextId == null){
            // Paging is keyset-based. Each page holds up to 15 projects with pjId above nextId, in
            // numeric order, because pjId+0 compares as a number.
            nextId = 0;
        }
        SytevioDbUtil utils = SytevioApplication.getInstance().getDbUtil();
        if(null != utils){
            // 转义单引号，避免破坏SQL语句
            String keyword = lastText.replace("'", "''");
            List<WorkerProject> worklist = utils.findAllByWhereOrderByNoCo(WorkerProject.class, "projectTitle like '%" + keyword + "%' and pjId+0 >" + nextId, "pjId+0", 0, 15);
            if(null == worklist){
                worklist = new ArrayList<WorkerProject>();
            }
            getSelDatas().addAll(worklist);
            getAdapter().setItems(getSelDatas());
        }
    }


    @Override
    public Integer getIdByData(WorkerProject data) {
        Integer id = null;
        if(data != null){
            try{
                // pjId is a string. A non-numeric one leaves the id null.
                id = Integer.parseInt(data.getPjId());
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return id;
    }

    @Override
    public SharedSearchAdapter<WorkerProject> getAdapter() {
        if(adapter == null){
            adapter = new BgyProjectSearchAdatpter(this);
        }
        return adapter;
    }


}
