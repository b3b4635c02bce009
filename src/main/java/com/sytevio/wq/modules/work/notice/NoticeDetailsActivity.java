package com.sytevio.wq.modules.work.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.wq.notice.NoticeDetailData;
import com.sytevio.wq.modules.work.R;

import java.util.ArrayList;

/**
 * 公告详情: 按 extra noticeId 取公告 (GET_NOTICE_DETAIL), 显示标题、正文与第一张图片 (点开翻看全部图片), 并存入本地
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
                        final ArrayList<String> pics = GlobalUtil.getFileList(detailData.getFiles());
                        if (!pics.isEmpty()) {
                            CommonImageView ivPic = (CommonImageView) findViewById(R.id.notice_details_iv_pic);
                            ivPic.setVisibility(View.VISIBLE);
                            getBitmapUtil().load(ivPic, pics.get(0), ImageThumbTypeEnums.THUMB_BIG.value());
                            ivPic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureUtil.viewPicture(NoticeDetailsActivity.this, pics, 0, v);
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
