/*
 * Screen for the exit node of a machine record, showing an exit date and pictures. A node with a
 * source id puts the screen in detail mode, loads the existing record and makes submission an
 * update rather than an add. The date defaults to the start of today and is replaced by the server
 * detail or by the date dialog. Submitting saves a WaitSendData row, attaches added pictures and
 * starts AttachService, then clears images and finishes. Non-admins have submit hidden and the
 * date row disabled.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.exit;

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
import com.sytevio.wq.modules.work.mm.machineaccount.exit.data.ExitSiteAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.exit.data.ExitSiteData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

public class ExitSiteActivity extends OpinionBaseActivity {

    /**
     * Holds this activity, typed as its title-bar ancestor.
     */
    private SharedDetailTitleActivity ctx;
    private TextView tvExitSiteDate;
    private PictureGridView pictrueView;
    private LinearLayout llPicture;
    /**
     * Null only until onCreate sets the start of today. initTime shows empty text while it is
     * null.
     */
    private Long dateTime = null;
    private NodeData nodeData;
    private String sourceId;
    private boolean isDetails = false;
    private ExitSiteData exitSiteData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_exitsite);
        ctx = ExitSiteActivity.this;
        sharedTitleView.initTopBanner("节点-退场", "确定");
        if (getIntent() != null && getIntent().getExtras() != null) {
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetails = true;
                sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }
        // Non-admins can view the date and pictures but cannot change the date or submit.
        if (!ConstructionConfig.isMMAdmin) {
            sharedTitleView.getButtonRight().setVisibility(View.GONE);
            ViewUtils.disableIds(ctx, R.id.llExitSiteDate);
        }
        tvExitSiteDate = (TextView) findViewById(R.id.tvExitSiteDate);
        // Clicks on the date row are routed to this activity's onClick.
        ViewUtils.bindClickListenerOnViews(ctx, ExitSiteActivity.this, R.id.llExitSiteDate);
        llPicture = (LinearLayout) findViewById(R.id.llPicture1);
        pictrueView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        if (pictrueView != null) {
            llPicture.addView(pictrueView);
        }
        // initTime must come after tvExitSiteDate is looked up above, or setText would fail.
        dateTime = TimeUtils.getDayStart();
        initTime();
        if (isDetails) {
            getDetails();
        }

    }

    /**
     * 详情
     */
    public void getDetails() {
        // The detail request sends the source id as "id", together with the current worker project
        // id.
        ServiceParams params = new ServiceParams(ConstructionRequestType.EXIT_SITE_DETAILS.order());
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("id", sourceId);
        }
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Kept in a field so that postData can prefer the server's record id.
                    exitSiteData = result.getDataObject(ExitSiteData.class);
                    if (exitSiteData != null) {
                        initDetailsData();
                    }
                }
            }
        });
    }

    /**
     * 初始化详情数据
     */
    private void initDetailsData() {
        if (exitSiteData != null) {
            // A null time keeps the start-of-today default.
            if (exitSiteData.getTime() != null){
                dateTime = exitSiteData.getTime();
                initTime();
            }
            if(StrUtil.notEmptyOrNull(exitSiteData.getFiles())){
                GlobalUtil.setFileView(exitSiteData.getFiles(), pictrueView);
            }

        }
    }

    /**
     * 提交数据 (新增、更新共用)
     */
    private void postData() {
        // The request starts as an add and becomes an update in detail mode. If submitted before
        // the detail request returns, exitSiteData is still null and the source id is sent.
        ExitSiteAddParams params = new ExitSiteAddParams(ConstructionRequestType.EXIT_SITE_ADD.order());
        if (isDetails) {
            params = new ExitSiteAddParams(ConstructionRequestType.EXIT_SITE_UPDATE.order());
            if (exitSiteData != null && StrUtil.notEmptyOrNull(exitSiteData.getId())) {
                params.put("id", exitSiteData.getId());
            } else if (StrUtil.notEmptyOrNull(sourceId)) {
                params.put("id", sourceId);
            }
        }
        if (dateTime != null) {
            // The date is sent as the decimal string of the Long value.
            params.setTime(String.valueOf(dateTime));
        }

        // The second field takes params.getTime(), which is the date string set above when
        // dateTime is non-null.
        WaitSendData data = new WaitSendData(params.getItype(), params.getTime(),
                TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());

        getDbUtil().save(data, false);

        // The newest row is read back, and the pictures and AttachService both use that row.
        WaitSendData top = getDbUtil().findTop(
                WaitSendData.class);
        // Pictures are attached only when paths were added and a row was found.
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }
        Intent attachIntent = new Intent(ctx, AttachService.class);
        attachIntent.putExtra("key_attach_op",
                top);
        ctx.startService(attachIntent);

        // Only the image list of the shared selection is cleared before the screen closes.
        SelectArrUtil.getInstance().clearImage();
        finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Left-button clicks are left to super.onClick.
        if (v != sharedTitleView.getButtonLeft()) {
            // Submit is matched by view id rather than by comparing the view object.
            if (v.getId() == R.id.topbanner_button_string_right) {
                // 右上角提交
                postData();
            } else if (v.getId() == R.id.llExitSiteDate) {
                // The picked date replaces dateTime, and the label is refreshed.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "退场日", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        dateTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        }
    }

    /**
     * 初始化时间
     */
    private void initTime() {
        String dateStr = "";
        // A null date leaves the label empty instead of formatting null.
        if (dateTime != null) {
            dateStr = TimeUtils.getDateYMDChineseFromLong(dateTime);
        }
        tvExitSiteDate.setText(dateStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are routed into pictrueView.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
    }

}
