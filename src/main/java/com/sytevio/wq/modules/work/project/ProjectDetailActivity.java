package com.sytevio.wq.modules.work.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.CCProjectData;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.assist.DetailPagerAdapter;
import com.sytevio.wq.modules.work.ccproject.CCProjectDetailActivity;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;
import com.sytevio.wq.modules.work.project.fragment.ProjectDynamicFragment;
import com.sytevio.wq.modules.work.project.fragment.ProjectMemFragment;
import com.sytevio.wq.modules.work.project.fragment.ProjectTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 协作项目详情: 动态, 任务, 成员, 附件四页, 底部页签与 ViewPager 联动。
 * 传入的项目只带 id 时先取项目详情 (PROJECT_DETAILS) 再建页面。
 */
public class ProjectDetailActivity extends SharedDetailTitleActivity {

    public ProjectData pjData;

    private CustomViewPager detailPager;
    private List<Fragment> fragments;
    private List<BottomLinesNumView> numViews;

    private ProjectDynamicFragment dynamicFragment;
    private ProjectTaskFragment taskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        sharedTitleView.initTopBanner("项目详情");
        pjData = (ProjectData) dataParam;
        if (pjData.getProjectTitle() == null) {
            getProjectDetail();
        } else {
            initView();
        }
    }

    private void getProjectDetail() {
        boolean cc = this instanceof CCProjectDetailActivity;
        ServiceParams params = new ServiceParams(cc ? RequestType.CC_PROJECT_DETAILS.order()
                : RequestType.PROJECT_DETAILS.order());
        params.put("pjId", pjData.getProjectId());
        if (coIdParam != null) {
            params.setmCoId(coIdParam);
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    ProjectData data = cc ? result.getDataObject(CCProjectData.class)
                            : result.getDataObject(ProjectData.class);
                    if (data != null) {
                        pjData = data;
                    }
                }
                initView();
            }
        });
    }

    private void initView() {
        // 各页接管标题栏右侧的"+": 发动态, 新建任务, 添加附件
        sharedTitleView.initTopBanner(pjData.getProjectTitle(), R.drawable.title_btn_add);
        dynamicFragment = new ProjectDynamicFragment();
        taskFragment = new ProjectTaskFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(dynamicFragment);
        fragments.add(taskFragment);
        fragments.add(new ProjectMemFragment());
        fragments.add(new AttacheFragment());

        int[] ids = {R.id.bn_dynamic, R.id.bn_task, R.id.bn_member, R.id.bn_attach};
        String[] names = {"动态", "任务", "成员", "附件"};
        numViews = new ArrayList<BottomLinesNumView>();
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            BottomLinesNumView numView = (BottomLinesNumView) findViewById(ids[i]);
            numView.getTvBottomTitle().setText(names[i]);
            numView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectView(index);
                    detailPager.setCurrentItem(index);
                }
            });
            numViews.add(numView);
        }

        detailPager = (CustomViewPager) findViewById(R.id.viewpager_project_detail);
        detailPager.setAdapter(new DetailPagerAdapter(this, fragments) {
            @Override
            public void selectAtPosition(Fragment fragment, Integer position) {
                TitleFragment fg = (TitleFragment) fragment;
                if (!fg.isbLoaded()) {
                    fg.btRightClick();
                    for (int i = 0; i < fragments.size(); i++) {
                        ((TitleFragment) fragments.get(i)).setbLoaded(i == position);
                    }
                }
            }
        });
        detailPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectView(position);
            }
        });
        detailPager.setCurrentItem(0);
        setSelectView(0);
    }

    private void setSelectView(int position) {
        for (int i = 0; i < numViews.size(); i++) {
            numViews.get(i).setSelected(i == position);
        }
    }

    /** 任务编辑后刷新任务页 */
    public void editTaskSuccess() {
        if (taskFragment != null && taskFragment.getTaskListView() != null) {
            taskFragment.getTaskListView().getRefeshData();
        }
    }

    /** 任务删除后刷新任务页 */
    public void deleteTaskSuccess() {
        editTaskSuccess();
    }

    /** 成员页的转交/添加与附件页的上传经本界面选人选文件, 结果交给各页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public ProjectData getPjData() {
        return pjData;
    }

    public void setPjData(ProjectData pjData) {
        this.pjData = pjData;
    }

    public Fragment getTaskFragment() {
        return taskFragment;
    }

    public Fragment getDynamicFragment() {
        return dynamicFragment;
    }

    public CustomViewPager getDetailPager() {
        return detailPager;
    }
}
