package com.sytevio.wq.modules.work.notice;

import android.os.Bundle;
import android.widget.TextView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.notice.NoticeDetailData;
import com.sytevio.wq.modules.work.R;

/**
 * 公告详情: 按 extra noticeId 取公告 (GET_NOTICE_DETAIL), 显示标题与正文, 并存入本地
 */
public class NoticeDetailsActivity extends SharedDetailTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        sharedTitleView.initTopBanner("公告详情");
        ServiceParams sp = new ServiceParams(RequestType.GET_NOTICE_DETAIL.order());
        sp.put("noId", getIntent().getStringExtra("noticeId"));
        UserService.getDataFromServer(true, sp, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    NoticeDetailData detailData = result.getDataObject(NoticeDetailData.class);
                    if (detailData != null) {
                        getDbUtil().save(detailData, true);
                        ((TextView) findViewById(R.id.notice_details_tv_title)).setText(detailData.getTitle());
                        ((TextView) findViewById(R.id.notice_details_tv_content)).setText(detailData.getContent());
                    }
                }
            }
        });
    }
}
