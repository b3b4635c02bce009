package com.sytevio.wq.modules.work.punch.assist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshScrollView;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.PunchActivity;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

/**
 * 打卡页的打卡区: 显示当天规则的上下班时间与已打卡时间, 点击打卡时先定位,
 * 需要说明 (迟到、早退、范围外) 时填写理由后再提交 PUNCH。
 */
public class PunchTimeView {

    private PunchActivity ctx;
    private LinearLayout llPunch;
    private GetMyLocation myLocation;

    public PunchTimeView(PunchActivity ctx) {
        this.ctx = ctx;
        llPunch = new LinearLayout(ctx);
        llPunch.setOrientation(LinearLayout.VERTICAL);
        ((PullToRefreshScrollView) ctx.findViewById(R.id.pls_punch)).getRefreshableView().addView(llPunch);
    }

    /** 取服务器时间, 结果交给打卡页 */
    public void getSysTime() {
        UserService.getDataFromServer(new ServiceParams(ComponentRequestType.GET_SYSTIME.order()), new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess() && StrUtil.notEmptyOrNull(result.getObject())) {
                    ctx.getSysTimeSuccess(result.getObject());
                } else {
                    ctx.getSystimeError();
                }
            }

            @Override
            public void onError(Integer errCode) {
                ctx.getSystimeError();
            }
        });
    }

    /** 取当天考勤并刷新打卡区 */
    public void loadPunch(boolean showDlg, boolean force) {
        PunchUtil.getInstance().getPunchDetail(TimeUtils.getTimesMorning(ctx.getSysTime()), true, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                ctx.loadComplete();
                showPunch();
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                ctx.loadComplete();
            }
        }, force);
    }

    private void showPunch() {
        llPunch.removeAllViews();
        PunchRule rule = PunchUtil.getInstance().getTodayRule();
        PunchRecord record = PunchUtil.getInstance().getTodayRecord();
        if (PunchUtil.getInstance().isNoRule() || rule == null) {
            addText("今天不需要打卡");
            return;
        }
        addText(rule.getName());
        addRow("上班 " + rule.getBtime(), record == null ? null : record.getGmtOn(), WorkEnum.PunchWorkEnum.WORK_START.value());
        addRow("下班 " + rule.getEtime(), record == null ? null : record.getGmtOff(), WorkEnum.PunchWorkEnum.WORK_END.value());
    }

    private void addText(String text) {
        TextView tv = new TextView(ctx);
        tv.setPadding(30, 20, 30, 20);
        tv.setText(text);
        llPunch.addView(tv);
    }

    private void addRow(String title, String punched, final int workType) {
        if (StrUtil.notEmptyOrNull(punched)) {
            addText(title + "  已打卡 " + TimeUtils.getTimeHM(Long.parseLong(punched)));
            return;
        }
        addText(title);
        Button btn = new Button(ctx);
        btn.setText(workType == WorkEnum.PunchWorkEnum.WORK_START.value() ? "上班打卡" : "下班打卡");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateAndPunch(workType);
            }
        });
        llPunch.addView(btn);
    }

    private void locateAndPunch(final int workType) {
        backDo();
        myLocation = new GetMyLocation();
        myLocation.initLocate(ctx, new GetMyLocation.MyLocationCallBack() {
            @Override
            public void MyLocationCallBackDo(MyLocationData mylocData, MyLocData locData) {
                backDo();
                if (locData == null) {
                    L.toastShort("定位失败, 请稍后再试");
                    return;
                }
                long time = ctx.getSysTime();
                int reason = PunchUtil.getInstance().wantReason(workType, locData, false, time,
                        TimeUtils.getTimesMorning(time));
                if (reason == WorkEnum.PunchReasonEnum.COMMON.value()) {
                    punch(workType, locData, time, reason, null);
                } else {
                    askReason(workType, locData, time, reason);
                }
            }
        }, null, 0);
        myLocation.getMyAddr();
    }

    private void askReason(final int workType, final MyLocData locData, final long time, final int reason) {
        final EditText etReason = new EditText(ctx);
        WorkEnum.PunchReasonEnum reasonEnum = WorkEnum.PunchReasonEnum.valueOf(reason);
        new AlertDialog.Builder(ctx).setTitle(reasonEnum == null ? "打卡说明" : reasonEnum.str())
                .setView(etReason)
                .setPositiveButton("打卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        punch(workType, locData, time, reason, etReason.getText().toString());
                    }
                }).setNegativeButton("取消", null).show();
    }

    private void punch(int workType, MyLocData locData, long time, int reason, String reasonText) {
        ServiceParams params = new ServiceParams(RequestType.PUNCH.order());
        params.put("attendType", workType);
        params.put("attendTime", String.valueOf(time));
        params.put("ruleId", PunchUtil.getInstance().getTodayRule().getRuleId());
        params.put("addr", locData.getAddrStr());
        params.put("px", locData.getLatitude());
        params.put("py", locData.getLongitude());
        params.put("timeStatus", reason);
        if (reasonText != null) {
            params.put("reason", reasonText);
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("打卡成功");
                    loadPunch(false, true);
                }
            }
        });
    }

    /** 规则只有一次上下班 (无午休打卡) */
    public boolean isOnce() {
        PunchRule rule = PunchUtil.getInstance().getTodayRule();
        return rule == null || StrUtil.isEmptyOrNull(rule.getOnTimeNoon());
    }

    /** 离开打卡页: 停止定位 */
    public void backDo() {
        if (myLocation != null) {
            myLocation.locationClientStop();
            myLocation = null;
        }
    }

    public void onDestory() {
        backDo();
    }

    /** 打卡相关的刷新事件重新加载 */
    public void onEvent(RefreshEvent event) {
        loadPunch(false, true);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            loadPunch(false, true);
        }
    }
}
