package com.sytevio.wq.modules.work.punch;

import android.os.Bundle;
import android.widget.ListView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.SharedWorkViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.punch.assist.PunchRecordRankAdatpter;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

/**
 * 当天的上班打卡排行 (PUNCH_RANK, extra date 为当天零点): 每行是打卡人的头像、姓名、名次和上班时间
 */
public class PunchRankActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        sharedTitleView.initTopBanner("打卡排行");
        final PunchRecordRankAdatpter adapter = new PunchRecordRankAdatpter(this) {
            @Override
            public void setData(int position, SharedWorkViewHolder holder) {
                PunchRecord record = getItem(position);
                SelData man = ContactUtil.getCMByMid(record.getMid(), getCoIdParam());
                holder.tvTitle.setText(man != null && StrUtil.notEmptyOrNull(man.getmName()) ? man.getmName() : "");
                if (man != null && StrUtil.notEmptyOrNull(man.getmLogo())) {
                    getBitmapUtil().load(holder.ivIcon, man.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(PunchRankActivity.this));
                }
                holder.tvContent.setText("第" + (position + 1) + "名");
                holder.tvTime.setText(StrUtil.isEmptyOrNull(record.getGmtOn()) ? ""
                        : TimeUtils.getTimeHM(Long.parseLong(record.getGmtOn())));
            }
        };
        ((ListView) findViewById(R.id.lvSearch)).setAdapter(adapter);
        ServiceParams params = new ServiceParams(RequestType.PUNCH_RANK.order());
        params.put("date", String.valueOf(getIntent().getLongExtra("date", TimeUtils.getTimesMorning())));
        params.setmCoId(getCoIdParam());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    adapter.setItems(result.getDataArray(PunchRecord.class));
                }
            }
        });
    }
}
