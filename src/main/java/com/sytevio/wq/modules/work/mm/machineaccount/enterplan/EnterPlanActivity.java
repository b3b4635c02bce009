/*
 * Screen for the planned-entry node of a machine record, where the user picks an entry date and
 * pictures. onCreate reads NodeData from the intent, and a non-empty source id puts the screen in
 * detail mode. Detail mode loads the saved record from the server and makes submission an edit
 * rather than a new entry. Submitting builds EnterPlanParams and saves them as a WaitSendData row,
 * attaches added pictures to the top row, and starts AttachService with that row. It then clears
 * the shared picture selection and closes. Non-admin users get a read-only screen.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.enterplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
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
import com.sytevio.wq.modules.work.mm.machineaccount.enterplan.data.EnterPlan;
import com.sytevio.wq.modules.work.mm.machineaccount.enterplan.data.EnterPlanParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class EnterPlanActivity extends OpinionBaseActivity {

    private EnterPlanActivity ctx;

    private LinearLayout llPicture; // 图片组件
    private PictureGridView pictureView; // 照片选择器
    private LinearLayout llEnterTime;
    private TextView tvEnterTime;
    private CommonImageView ivEnterTime;
    private String sourceId;
    private NodeData nodeData;
    /**
     * Set only in onCreate, when the intent's node has a non-empty source id. It decides whether
     * details are loaded and whether ENTERPLAN_EDIT or ENTERPLAN_NEW is submitted.
     */
    private Boolean isDetail = false;
    /**
     * Begins as the start of today. The date dialog or the server detail replaces it.
     */
    private Long enterTime;
    private EnterPlanParams params;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mm_node_enter_new);
        ctx = EnterPlanActivity.this;
        if (getIntent() != null && getIntent().getExtras() != null) {
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                sourceId = nodeData.getSourceId();
                // Only nodes that already have a source id are handed to the base class.
                onCreateAfter(nodeData);
            }
        }
        sharedTitleView.initTopBanner("节点-计划进场", "确定");

        // initView must run before initTime, because initTime writes to tvEnterTime, which is only
        // looked up here.
        initView();
        // The server value arrives asynchronously and overwrites this default if the detail has a
        // time.
        enterTime = TimeUtils.getDayStart();
        initTime();
        if (isDetail) {
            initData();
        }
    }

    private void initView() {

        llEnterTime = (LinearLayout) findViewById(R.id.ll_enter_time);
        tvEnterTime = (TextView) findViewById(R.id.tv_enter_time);
        llEnterTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        // The picked date replaces enterTime, and the label is reformatted from
                        // it.
                        enterTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        ivEnterTime = (CommonImageView) findViewById(R.id.iv_enter_time);

        llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        pictureView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        llPicture.addView(pictureView);
        // Non-admins have the confirm button hidden and the date row disabled, so they can view
        // but not submit.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.ll_enter_time);
        }
    }


    private void initTime() {
        String strEnterTime = TimeUtils.getDateYMDChineseFromLong(enterTime);
        tvEnterTime.setText(strEnterTime);
    }

    private void initData() {
        // The detail request is keyed by the node's source id.
        ServiceParams params = new ServiceParams(ConstructionRequestType.ENTERPLAN_DETAIL.order());
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("sourceId", sourceId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Failed results and null payloads are ignored, which leaves the default date and
                // an empty picture grid.
                if (result.isSuccess()) {
                    EnterPlan enterPlan = result.getDataObject(EnterPlan.class);
                    if (enterPlan != null) {
                        // A null time keeps the start-of-today default.
                        if (enterPlan.getTime() != null){
                            enterTime = enterPlan.getTime();
                            ViewUtils.setTextView(tvEnterTime, TimeUtils.getDateYMDChineseFromLong(enterTime));
                        }
                        if (StrUtil.notEmptyOrNull(enterPlan.getFiles())){
                            GlobalUtil.setFileView(enterPlan.getFiles(), pictureView);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs when the confirm button is pressed. The two branches differ only in request type and in
     * whether sourceId is sent, and both queue the request locally rather than sending it here.
     */
    public void getData() {

        if (isDetail) {
            params = new EnterPlanParams(ConstructionRequestType.ENTERPLAN_EDIT.order());
            params.setMid(this.getMid());
            params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            params.setSourceId(sourceId);
            if (this.enterTime != null) {
                params.setNodeDate(enterTime);
            }

            List<String> urls = new ArrayList<String>();

            ArrayList<String> paths = pictureView.getAddedPaths();
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.ENTERPLAN_EDIT.order(),
                    "计划进场", TimeUtils.getLongTime(), params.toString(),
                    SytevioApplication.getgMCoId());

            // The row just saved is read back with findTop. That row is what the pictures attach
            // to and what AttachService receives.
            ctx.getDbUtil().save(waitSendData, false);

            WaitSendData top = ctx.getDbUtil().findTop(
                    WaitSendData.class);
            // Pictures are attached only when paths were added and a row was found. The service is
            // started in either case.
            if (StrUtil.listNotNull(paths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }
            Intent intent = new Intent(ctx,
                    AttachService.class);
            intent.putExtra("key_attach_op", top);
            startService(intent);
            // Clears the shared picture selection, then closes the screen.
            backDo();
        } else {
            // A new entry carries no source id, only the project, company and date.
            params = new EnterPlanParams(ConstructionRequestType.ENTERPLAN_NEW.order());
            params.setMid(this.getMid());
            params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            if (this.enterTime != null) {
                params.setNodeDate(enterTime);
            }

            List<String> urls = new ArrayList<String>();

            ArrayList<String> paths = pictureView.getAddedPaths();
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.ENTERPLAN_NEW.order(),
                    "计划进场", TimeUtils.getLongTime(), params.toString(),
                    SytevioApplication.getgMCoId());

            ctx.getDbUtil().save(waitSendData, false);

            WaitSendData top = ctx.getDbUtil().findTop(
                    WaitSendData.class);
            if (StrUtil.listNotNull(paths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }
            Intent intent = new Intent(ctx,
                    AttachService.class);
            intent.putExtra("key_attach_op", top);
            startService(intent);
            backDo();
        }

    }

    /**
     * Shared by back press, the left button and both submit paths, so every exit clears the
     * selection.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    // 清空所有图片选择记录
    private void clearPic() {
        // SelectArrUtil is a shared singleton, so its selected, added and source image lists are
        // all emptied. The next screen that uses it then starts with no selection.
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {
        // Back press closes without submitting, and any unsent changes are dropped.
        backDo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button closes without saving. The right button queues the submission.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are routed into pictureView, so the photos chosen there appear
        // in the grid.
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }
}
