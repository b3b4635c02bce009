/*
 * Screen for recording a usage registration date and pictures for a node. onCreate reads NodeData
 * from the intent; a non-empty source id switches it to detail mode, which fetches the stored
 * record and fills in the date and pictures. Confirm builds add or update parameters, queues them
 * as a WaitSendData row in the local database, attaches any picked pictures to that row, and
 * starts AttachService to send them in the background before closing. For non-admin users the
 * confirm button is hidden and the date row disabled, leaving the screen read-only.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.useregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.useregister.data.UseRegisterAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.useregister.data.UseRegisterData;

/**
 * 使用登记
 * 
 */
public class UseRegisterActivity extends OpinionBaseActivity {

    /**
     * Points at this activity itself and serves as the Context for views, dialogs and the service
     * intent.
     */
    private SharedDetailTitleActivity ctx;

    private TextView tvUseRegisterDate;// 登记日期
    private LinearLayout llPicture;

    private String sourceId;

    private NodeData nodeData; // 节点数据
    private PictureGridView pictrueView;

    private UseRegisterData cycleData;

    private boolean isDetails = false; // 是否是详情
    // 时间默认为当天
    private Long dateTime = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_useregister);
        this.ctx = this;
        this.sharedTitleView.initTopBanner("节点-使用登记", "确定");
        // 从intent获取传值
        if (this.getIntent() != null && null != this.getIntent().getExtras()) {
            nodeData = (NodeData) this.getIntent().getExtras().getSerializable("nodeData");
            // Only a node carrying a source id counts as existing, which switches submission from
            // add to update.
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                this.isDetails = true;
                this.sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }

        this.tvUseRegisterDate = (TextView) findViewById(R.id.tvUseRegisterDate);// 登记日期
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llUseRegisterDate);
        llPicture = (LinearLayout) findViewById(R.id.llPicture1);
        pictrueView = new PictureGridView(ctx,ConstructionConfig.isMMAdmin);
        if (null != pictrueView) {
            llPicture.addView(pictrueView);
        }

        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(this.sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.llUseRegisterDate);
        }
        // Must run after tvUseRegisterDate is bound, because initTime writes to it.
        dateTime = TimeUtils.getDayStart();
        initTime();
        // Called last so that the asynchronous callback finds both the date view and pictrueView
        // already created.
        if (this.isDetails) {
            this.getDetails();
        }

    }

    private void initTime() {
        String dateStr = "";
        if (dateTime != null) {
            dateStr = TimeUtils.getDateYMDChineseFromLong(dateTime);
        }
        tvUseRegisterDate.setText(dateStr);
    }

    /**
     * Sends the record id (only when non-empty) and the worker's project id. A failed or empty
     * result is ignored silently, leaving today's date and no pictures.
     */
    public void getDetails() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.USE_REGISTER_DETAILS.order());
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("id", sourceId);
        }
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(final ResultEx data) {
                if (data.isSuccess()) {
                    cycleData = data.getDataObject(UseRegisterData.class);
                    if (cycleData != null) {
                        initDetailsData();
                    }
                }
            }
        });
    }

    /**
     * Each part is replaced only when the server supplies it, so a null time keeps the default of
     * today and empty files leave the grid untouched.
     */
    private void initDetailsData() {
        if (null != cycleData) {
            if (cycleData.getTime() != null) {
                dateTime = cycleData.getTime();
                initTime();
            }
            if (StrUtil.notEmptyOrNull(cycleData.getFiles())) {
                GlobalUtil.setFileView(cycleData.getFiles(), pictrueView);
            }
        }

    }

    private void postData() {
        // Starts as an add request and is replaced by an update request in detail mode.
        UseRegisterAddParams params = new UseRegisterAddParams(ConstructionRequestType.USE_REGISTER_ADD.order());
        if (this.isDetails) {
            params = new UseRegisterAddParams(ConstructionRequestType.USE_REGISTER_UPDATE.order());
            // If details never loaded, the update uses sourceId as its id.
            if (cycleData != null && StrUtil.notEmptyOrNull(cycleData.getId())) {
                params.put("id", cycleData.getId());
            } else {
                params.put("id", sourceId);
            }
        }
        if (dateTime != null) {
            // Sent as the decimal text of the millisecond value; for example, 86400000 becomes
            // "86400000".
            params.setTime(String.valueOf(dateTime));
        }
        // Queues the serialized parameters together with the request type, the time text, the
        // current time and the company id, so that AttachService can send them later.
        WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getTime(), TimeUtils.getLongTime(),
                params.toString(), SytevioApplication.getgMCoId());
        getDbUtil().save(waitSendData, false);
        // The row returned by findTop is the one that pictures are attached to and that is handed
        // to the service. Pictures are saved only when some were added and that row exists.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }
        // 后台服务提交;
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
        // Clears the shared image selection so that the next picker starts empty.
        SelectArrUtil.getInstance().clearImage();

        // Closes right away; sending continues in the service, so this screen shows no result.
        finish();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // The left button gets no handling here beyond what super.onClick did.
        if (v == this.sharedTitleView.getButtonLeft()) {
        } else if (v.getId() == R.id.topbanner_button_string_right) {
            postData();
        } else if (v.getId() == R.id.llUseRegisterDate) {
            // The dialog opens at the current time rather than at dateTime; the picked value
            // replaces dateTime and refreshes the label.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "登记日",
                    new SharedDateDialog.onDateChangedListener() {
                        @Override
                        public void dateChanged(Long returnDate1) {
                            dateTime = returnDate1;
                            initTime();
                        }
                    });
            eDateDialog.show();
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands picker and camera results to the picture grid so that new paths appear in
        // getAddedPaths.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
    }
}
