package com.sytevio.wq.modules.work.task.assist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.data.net.work.task.TaskData;
import com.sytevio.wq.data.net.work.task.params.NewUITaskParam;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.project.ProjectDetailActivity;
import com.sytevio.wq.modules.work.task.TaskActivity;
import com.sytevio.wq.modules.work.task.TaskDetailActivity;
import com.sytevio.wq.modules.work.task.TaskVoiceNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表(任务模块首页与协作项目的任务页共用): 顶部按负责/托付/参与/全部分类, 下拉刷新, 上拉加载。
 * 筛选条件由宿主写入 taskStaste/proBuffer/adminMid/filterProject 后调用 getDefaultData(1)。
 */
public class TaskListView {

    private static final int PAGE_SIZE = 15;

    private SharedTitleActivity ctx;
    private String pjCoId;
    private boolean bProject;
    private ProjectData projectData;

    public int currentBtype = EnumData.TaskBtypeEnum.TK_BTYPE_MYPRIN.value();
    public int currentChannel = EnumData.TaskTypeEnum.TK_TYPE_DEFAULT.value();
    public String taskStaste = "0";
    public String proBuffer = "0";
    public String adminMid;
    public boolean saixuan;
    public int filterProject;
    /** 打开页面时若传入了任务, 是否直接进入其详情 */
    public boolean taskDetail = true;

    private PullToRefreshListView plTask;
    private TaskAdapter<TaskData> adapter;
    private List<TaskData> tasks = new ArrayList<TaskData>();
    private BottomLinesNumView[] numViews;
    private int[] btypes = {EnumData.TaskBtypeEnum.TK_BTYPE_MYLEARD.value(),
            EnumData.TaskBtypeEnum.TK_BTYPE_MYPRIN.value(), EnumData.TaskBtypeEnum.TK_BTYPE_MYGIVE.value(),
            EnumData.TaskBtypeEnum.TK_BTYPE_MYPART.value(), EnumData.TaskBtypeEnum.TK_BTYPE_ALL.value()};
    private int page = 1;
    private int requestSeq;
    private boolean loading;

    public TaskListView(SharedTitleActivity ctx, String pjCoId) {
        this.ctx = ctx;
        this.pjCoId = pjCoId;
    }

    public void initView() {
        View rootView = LayoutInflater.from(ctx).inflate(R.layout.task_list_view, null);
        ViewGroup container;
        if (ctx instanceof TaskActivity) {
            container = ((TaskActivity) ctx).getAllTask();
        } else {
            container = (ViewGroup) ((ProjectDetailActivity) ctx).getTaskFragment().getView();
        }
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] ids = {R.id.bnFirst, R.id.bnSecond, R.id.bnThird, R.id.bnFourth, R.id.bnFifth};
        String[] names = {"负责的", "我的任务", "我托付的", "我参与的", "全部"};
        numViews = new BottomLinesNumView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            final int index = i;
            numViews[i] = (BottomLinesNumView) rootView.findViewById(ids[i]);
            numViews[i].getTvBottomTitle().setText(names[i]);
            numViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (BottomLinesNumView view : numViews) {
                        view.setSelected(false);
                    }
                    numViews[index].setSelected(true);
                    currentBtype = btypes[index];
                    getDefaultData(1);
                }
            });
        }
        plTask = (PullToRefreshListView) rootView.findViewById(R.id.plTask);
        final ListView listView = plTask.getRefreshableView();
        adapter = new TaskAdapter<TaskData>(ctx) {
            @Override
            public void setData(int position, ChildViewHolder holder) {
                final TaskData data = getItem(position);
                holder.tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskHandle.showEditPopup(ctx, data, currentChannel, null);
                    }
                });
                holder.ivAdd.setVisibility(View.GONE);
                holder.ivTaskRemind.setVisibility(View.GONE);
                holder.tvTime.setVisibility(View.GONE);
                holder.tvChildTitle.setText(data.getTitle());
                holder.tvPrin.setText(StrUtil.notEmptyOrNull(data.getPrinName()) ? data.getPrinName() + "负责" : "");
                boolean complete = data.getStatus() != null
                        && data.getStatus() == EnumData.TaskStatusEnum.TK_STATE_COMPLETE.value();
                holder.ivSelect.setSelected(complete);
                holder.ivSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskHandle.taskopConfirm(ctx, data, v.isSelected());
                    }
                });
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof TaskData) {
                    toDetail((TaskData) item);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof TaskData) {
                    TaskHandle.showEditPopup(ctx, (TaskData) item, currentChannel, null);
                    return true;
                }
                return false;
            }
        });
        plTask.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getDefaultData(1);
            }
        });
        plTask.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (plTask.ismListLoadMore() && !loading) {
                    getDefaultData(page + 1);
                }
            }

            @Override
            public void onLastItemFast() {
                GlobalUtil.loadComplete(plTask, ctx, false);
            }
        });
    }

    public void initData() {
        getDefaultData(1);
    }

    /** 重新加载第一页 */
    public void getRefeshData() {
        getDefaultData(1);
    }

    /** 打开页面时带入的任务直接进入详情(只做一次) */
    public void inDo() {
        if (taskDetail && ctx.dataParam instanceof TaskData) {
            taskDetail = false;
            toDetail((TaskData) ctx.dataParam);
        }
    }

    /** 新建任务; 在项目中新建时带上项目 */
    public void addTask(TaskData taskData) {
        if (bProject && projectData != null) {
            ctx.startToActivity(TaskVoiceNewActivity.class, "新建任务", projectData);
        } else if (taskData != null) {
            ctx.startToActivity(TaskVoiceNewActivity.class, "新建任务", taskData);
        } else {
            ctx.startToActivity(TaskVoiceNewActivity.class, "新建任务");
        }
    }

    private void toDetail(TaskData data) {
        ctx.startToActivity(TaskDetailActivity.class, data.getTitle(), data.getgCoId(), data);
    }

    public void getDefaultData(final int page) {
        final int seq = ++requestSeq;
        loading = true;
        NewUITaskParam params = new NewUITaskParam(RequestType.GET_TASK_LIST.order(), pjCoId == null ? "" : pjCoId);
        params.setSize(PAGE_SIZE);
        params.put("page", String.valueOf(page));
        params.setBtype(currentBtype);
        params.setChannel(currentChannel);
        if (bProject && projectData != null) {
            params.setPj(2);
            params.setPjId(projectData.getProjectId());
        }
        if (saixuan) {
            params.put("tstatus", taskStaste);
            params.setPrId(proBuffer);
            params.setPrin(adminMid);
            params.setShowTaskInProject(filterProject);
        }
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;
                GlobalUtil.loadComplete(plTask, ctx, false);
                if (result.isSuccess()) {
                    List<TaskData> list = result.getDataArray(TaskData.class);
                    if (page == 1) {
                        tasks.clear();
                    }
                    if (StrUtil.listNotNull(list)) {
                        tasks.addAll(list);
                    }
                    TaskListView.this.page = page;
                    plTask.setmListLoadMore(list != null && list.size() == PAGE_SIZE);
                    adapter.setItems(tasks);
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                if (seq == requestSeq) {
                    loading = false;
                }
            }
        });
    }

    public void setbProject(boolean bProject) {
        this.bProject = bProject;
    }

    public void setProjectData(ProjectData projectData) {
        this.projectData = projectData;
    }

    public void setCurrentChannel(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    public void setCurrentBtype(int currentBtype) {
        this.currentBtype = currentBtype;
    }

    public BottomLinesNumView getSecondNumView() {
        return numViews[1];
    }

    public BottomLinesNumView getThirdNumView() {
        return numViews[2];
    }

    public BottomLinesNumView getFifthNumView() {
        return numViews[4];
    }
}
