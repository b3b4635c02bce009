package com.sytevio.wq.modules.work.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.data.global.GlobalConstants;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

/**
 * 一天的打卡详情: 上下班打卡时间; 异常时右上角"申请说明"进入考勤审批。提交审批后由 ApprovalNewActivity 经 getInstance 关闭本页。
 */
public class PunchRecordDetailActivity extends SharedDetailTitleActivity {

    private static PunchRecordDetailActivity instance;

    private PunchRecord record;

    public static PunchRecordDetailActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        record = (PunchRecord) dataParam;
        TextView tvDetail = new TextView(this);
        tvDetail.setPadding(40, 40, 40, 40);
        tvDetail.setText("上班：" + time(record.getGmtOn()) + "\n下班：" + time(record.getGmtOff()));
        setContentView(tvDetail);
        sharedTitleView.initTopBanner("打卡详情", "申请说明");
    }

    private String time(String gmt) {
        return StrUtil.isEmptyOrNull(gmt) ? "未打卡" : TimeUtils.getDateMDHMFromLong(Long.parseLong(gmt));
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            Intent intent = new Intent(this, ApprovalNewActivity.class);
            intent.putExtra("title", "异常考勤说明");
            intent.putExtra("basedata", record);
            intent.putExtra("param_coid", coIdParam);
            intent.putExtra("enter_type", WorkEnum.ApprovalEnterEnum.NEW_IN.value());
            intent.putExtra("rtype", WorkEnum.ApprovalTypeEnum.PUNCH.value());
            // 说明的是上班与下班两次打卡 (其照片随审批附上)
            intent.putExtra(GlobalConstants.KEY_APPROVAL_PUNCH_INDEX,
                    WorkEnum.PunchWorkEnum.WORK_START.value() + "," + WorkEnum.PunchWorkEnum.WORK_END.value());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
