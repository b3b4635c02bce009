/*
 * Lets the user choose when and how often a task reminder fires, then submits it to the server.
 * initData loads the task's TaskRemindData from the local database by "key_tkid", fetching task
 * detail from the network when the row or its start date is missing. A stored remind string seeds
 * the frequency and time. Grid taps set setTime and timeCalculate shows it; a calendar pick or the
 * confirm button calls addRemind. addRemind sends the request and returns the chosen values to the
 * caller. On success it stores the reminder locally and refreshes scheduling through XUtil.
 */
package com.sytevio.wq.modules.work.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.work.task.TaskRemindData;
import com.sytevio.wq.data.net.work.task.params.TaskRemindParams;
import com.sytevio.wq.modules.calendarview.CalendarViewActivity;
import com.sytevio.wq.modules.work.task.assist.RemindAdapter;

import java.util.ArrayList;
import java.util.Random;

public class TaskRemindActivity extends SharedDetailTitleActivity {
    private TaskRemindActivity ctx;

    /**
     * Null until loaded from the database or network; while null, the start and end options cannot
     * supply a time.
     */
    private TaskRemindData taskData;

    private GridView gvRemind;

    private RemindAdapter adapter;

    private ArrayList<String> remindGrids;

    private TextView tvRemindTime, tvRemindDate, tvRemindFrequency;

    /** 选择的时间 */
    private Long setTime = System.currentTimeMillis();

    /**
     * Looked up through EnumData.RemindType.valueOf for the frequency label, and exchanged with
     * TaskRemindCycleActivity under "type_choose_int".
     */
    private int remindType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_task_remind);
        ctx = this;
        initView();
        initData();
    }

    private void initView() {
        sharedTitleView.initTopBanner("提醒", "确定");
        gvRemind = (GridView) findViewById(R.id.gvRemind);

        // Label order must match the switch positions in the click handler below.
        remindGrids = new ArrayList<String>();
        remindGrids.add("开始时提醒");
        remindGrids.add("结束时提醒");
        remindGrids.add("指定时间");
        remindGrids.add("半小时后");
        remindGrids.add("一小时后");
        remindGrids.add("三小时后");
        remindGrids.add("明天上午");
        remindGrids.add("明天中午");
        remindGrids.add("明天下午");
        remindGrids.add("后天上午");
        remindGrids.add("后天中午");
        remindGrids.add("后天下午");

        adapter = new RemindAdapter(ctx, remindGrids);
        gvRemind.setAdapter(adapter);
        gvRemind.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:// 开始时提醒
                        // A start time earlier than now is refused. If the task or its start date
                        // is not loaded yet, the tap does nothing and shows no message.
                        if (taskData != null && taskData.getbDate() != null) {
                            if (taskData.getbDate() < (TimeUtils.getTimeLong())) {
                                L.toastShort("提醒时间不能小于当前时间");
                                return;
                            }
                            setTime = taskData.getbDate();
                            timeCalculate();
                        }
                        break;
                    case 1:// 结束时提醒
                        // The end date is taken without the past-time check used for the start
                        // date.
                        if (taskData != null && taskData.geteDate() != null) {
                            setTime = taskData.geteDate();
                            timeCalculate();
                        } else {
                            L.toastShort("该任务未设置截止时间");
                            return;
                        }
                        break;
                    case 2:// 指定时间
                        Intent intent = new Intent(ctx, CalendarViewActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                    case 3:// 半小时后
                        // Relative offsets from TimeUtils.getTimeLong(): 30 min = 1,800,000 ms, 1
                        // h = 3,600,000 ms, 3 h = 10,800,000 ms.
                        setTime = TimeUtils.getTimeLong() + (30 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 4:// 一小时后
                        setTime = TimeUtils.getTimeLong() + (60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 5:// 三小时后
                        setTime = TimeUtils.getTimeLong() + (3 * 60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 6:// 明天上午
                        // Fixed offsets from TimeUtils.getDayStart(): one day (86,400,000 ms) plus
                        // 9 h gives 118,800,000 ms; 12 h and 17 h 30 min (63,000,000 ms) are the
                        // other hours. The following day options use two days (172,800,000 ms);
                        // every product still fits in an int.
                        setTime = TimeUtils.getDayStart() + (24 * 60 * 60 * 1000) + (9 * 60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 7:// 明天中午
                        setTime = TimeUtils.getDayStart() + (24 * 60 * 60 * 1000) + (12 * 60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 8:// 明天下午
                        setTime = TimeUtils.getDayStart() + (24 * 60 * 60 * 1000) + (17 * 60 * 60 * 1000 + 30 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 9:// 后天上午
                        setTime = TimeUtils.getDayStart() + (2 * 24 * 60 * 60 * 1000) + (9 * 60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 10:// 后天中午
                        setTime = TimeUtils.getDayStart() + (2 * 24 * 60 * 60 * 1000) + (12 * 60 * 60 * 1000);
                        timeCalculate();
                        break;
                    case 11:// 后天下午
                        setTime = TimeUtils.getDayStart() + (2 * 24 * 60 * 60 * 1000) + (17 * 60 * 60 * 1000 + 30 * 60 * 1000);
                        timeCalculate();
                        break;
                }
            }
        });
        tvRemindTime = (TextView) findViewById(R.id.tvRemindTime);
        tvRemindDate = (TextView) findViewById(R.id.tvRemindDate);
        tvRemindFrequency = (TextView) findViewById(R.id.tvRemindFrequency);
        tvRemindTime.setOnClickListener(this);
        tvRemindDate.setOnClickListener(this);
        tvRemindFrequency.setOnClickListener(this);
    }

    private void timeCalculate() {
        // Shows a wait message instead of formatting a null time.
        if (setTime == null) {
            L.toastShort("正在获取任务详情,请稍候重试...");
            return;
        }
        tvRemindTime.setText(TimeUtils.getTimeFromLong(setTime));
        tvRemindDate.setText(TimeUtils.getDateMDEFromLong(setTime));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Frequency opens the cycle picker with the current type (request 2); the top-right button
        // submits.
        if (v.getId() == R.id.tvRemindFrequency) {
            Intent i = new Intent(ctx, TaskRemindCycleActivity.class);
            i.putExtra("type_choose_int", remindType);

            startActivityForResult(i, 2);
        } else if (v.getId() == R.id.topbanner_button_string_right) {
            addRemind();
        }
    }

    protected void initData() {
        // Without a task id, taskData stays null and addRemind sends no tkId.
        String tkId = getIntent().getStringExtra("key_tkid");
        if (StrUtil.notEmptyOrNull(tkId)) {
            taskData = SytevioApplication.getInstance().getDbUtil().findById(tkId, TaskRemindData.class);
            // The network fetch is asynchronous and does not re-read the remind field or refresh
            // the display when it returns.
            if (taskData == null || taskData.getbDate() == null) {
                getTaskDataFromNet(tkId);
            } else {
                // A previously saved reminder overrides the default frequency and time.
                RemindData remindData = RemindData.fromString(RemindData.class, taskData.getRemind());
                if (remindData != null) {
                    remindType = remindData.getRmType();
                    setTime = remindData.getRmDate();
                }
            }
        }
        initRemindType();
        timeCalculate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent (for example a cancelled picker) is ignored. A calendar pick submits at
        // once and closes this screen, while a frequency pick only updates its label.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    setTime = data.getExtras().getLong("time_choose_long");
                    timeCalculate();
                    addRemind();
                    break;
                case 2:
                    remindType = data.getExtras().getInt("type_choose_int");
                    initRemindType();
                    break;

                default:
                    break;
            }
        }
    }

    private void initRemindType() {
        tvRemindFrequency.setText(EnumData.RemindType.valueOf(remindType).strName());
    }

    private void addRemind() {
        if (setTime == null) {
            L.toastShort("正在获取任务详情,请稍候重试...");
            return;
        }
        TaskRemindParams params = new TaskRemindParams(RequestType.TASK_REMIND_ADD.order());
        // 给提醒时间加一个随机的尾缀
        long rTime = setTime + new Random().nextInt(9999);

        params.setRemindDate(rTime);
        params.setRemindType(remindType);
        if (taskData != null) {
            params.setTkId(taskData.getTkId());
            params.setHasCoId(false);
            params.setmCoId(taskData.getgCoId());
        }
        // Runs asynchronously; on success the remind JSON is written into taskData and a fresh
        // TaskRemindData, both are saved, and XUtil reschedules reminders.
        UserService.getDataFromServer(params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    if (taskData != null) {
                        RemindData remindData = new RemindData();
                        remindData.setTkId(taskData.getTkId());
                        remindData.setRmDate(setTime);
                        remindData.setRmType(remindType);
                        taskData.setRemind(remindData.toString());
                        SytevioApplication.getInstance().getDbUtil().save(taskData);

                        TaskRemindData taskRemindData = new TaskRemindData(taskData.getTkId(),
                                remindData.toString(), taskData.getbDate(), taskData.geteDate());
                        SytevioApplication.getInstance().getDbUtil().save(taskRemindData);
                    }

                    XUtil.callScheduleService(TaskRemindActivity.this.ctx);
                    XUtil.getTaskRemind(TaskRemindActivity.this.ctx);

                    L.toastShort("已添加一个提醒");
                }
            }
        });
        // The result is set and the screen finishes right after dispatch, so the caller receives
        // these values whatever the server answers.
        Intent intent = new Intent();
        intent.putExtra("remind_type", remindType);
        intent.putExtra("remind_time", rTime);
        setResult(RESULT_OK, intent);

        finish();
    }

    private void getTaskDataFromNet(final String tkId) {
        if (tkId != null) {
            ServiceParams params = new ServiceParams(RequestType.GET_TASK_DETAIL.order());
            params.put("tkId", tkId);
            params.setHasCoId(false);
            // The requester id tkId+"tmp5" is compared in onResult so only the response to this
            // request is applied. A successful result replaces taskData and caches it, and errors
            // are ignored.
            UserService.getDataFromServer(false, params, new ServiceRequester(ctx, tkId + "tmp5") {
                @Override
                public void onResult(ResultEx result) {
                    if (this.getId().equals(tkId + "tmp5")) {
                        // 请求成功
                        if (result.isSuccess()) {
                            TaskRemindData tmp = result.getDataObject(TaskRemindData.class);
                            if (tmp != null) {
                                taskData = tmp;
                                getDbUtil().save(tmp);
                            }
                        }
                    }
                }

                @Override
                public void onError(Integer errCode) {
                }
            });
        }
    }

}
