package com.sytevio.wq.modules.work.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.assist.DetailPagerAdapter;
import com.sytevio.wq.modules.work.project.fragment.AttacheFragment;
import com.sytevio.wq.modules.work.task.fragment.TaskDynamicFragment;
import com.sytevio.wq.modules.work.task.fragment.TaskEditFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情: 进展、附件与编辑三页。传入的任务只带 tkId 时先取任务详情 (GET_TASK_DETAIL);
 * 带 modifyPj (TaskHandle.modifyTask 从别处打开) 时打开编辑页。
 */
public class TaskDetailActivity extends SharedDetailTitleActivity {

    private TaskData taskData;
    private CustomViewPager detailPager;
    private List<Fragment> fragments;
    private List<BottomLinesNumView> numViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        sharedTitleView.initTopBanner("任务详情");
        taskData = (TaskData) dataParam;
        if (taskData.getTitle() == null) {
            ServiceParams params = new ServiceParams(RequestType.GET_TASK_DETAIL.order());
            params.put("tkId", taskData.getTkId());
            UserService.getDataFromServer(true, params, new ServiceRequester(this) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess() && result.getDataObject(TaskData.class) != null) {
                        taskData = result.getDataObject(TaskData.class);
                    }
                    initView();
                }
            });
        } else {
            initView();
        }
    }

    private void initView() {
        sharedTitleView.initTopBanner(taskData.getTitle(), R.drawable.title_btn_add);
        TaskDynamicFragment dynamicFragment = new TaskDynamicFragment();
        dynamicFragment.setArguments(new Bundle());
        fragments = new ArrayList<Fragment>();
        fragments.add(dynamicFragment);
        fragments.add(new AttacheFragment());
        fragments.add(new TaskEditFragment());

        int[] ids = {R.id.bn_progress, R.id.bn_attach};
        String[] names = {"进展", "附件"};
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

        detailPager = (CustomViewPager) findViewById(R.id.viewpager_task_detail);
        detailPager.setAdapter(new DetailPagerAdapter(this, fragments) {
            @Override
            public void selectAtPosition(Fragment fragment, Integer position) {
                TitleFragment fg = (TitleFragment) fragment;
                if (!fg.isbLoaded()) {
                    fg.btRightClick();
                    if (fg instanceof TaskDynamicFragment) {
                        // 进展页接管标题栏右侧按钮: 发进展 (TaskDynamicFragment.onClick)
                        ViewUtils.showView(sharedTitleView.getButtonRight());
                        ViewUtils.bindClickListenerOnViews(fg, sharedTitleView.getButtonRight());
                    }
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
        if (taskData.isModifyPj()) {
            // 与 TaskHandle.modifyTask 同一序号: 超出末页即落在末页, 编辑页
            detailPager.setCurrentItem(3);
        }
    }

    private void setSelectView(int position) {
        for (int i = 0; i < numViews.size(); i++) {
            numViews.get(i).setSelected(i == position);
        }
    }

    /** 附件页的上传经本界面选文件, 结果交给各页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public TaskData getTaskData() {
        return taskData;
    }

    /** 任务状态等被修改后更新本页数据与标题 */
    public void setTaskData(TaskData taskData) {
        this.taskData = taskData;
        sharedTitleView.initTopBanner(taskData.getTitle());
    }

    public CustomViewPager getDetailPager() {
        return detailPager;
    }
}
