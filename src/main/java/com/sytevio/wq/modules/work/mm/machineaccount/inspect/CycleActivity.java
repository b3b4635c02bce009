/*
 * Records a periodic inspection for a node: an inspection date plus a grid of inspection-sheet
 * pictures, sent as an add or an update request. onCreate reads NodeData from the intent, and a
 * non-empty sourceId switches the screen to detail mode. In detail mode getDetails later fetches
 * the saved record and fills in its date and files. The confirm button builds CycleAddParams and
 * queues it as a WaitSendData row. It then attaches any added pictures, starts AttachService and
 * closes the screen. Non-admin users only view the record.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.inspect;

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
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.CycleAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.CycleData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

/**
 * 周期检查
 *
 */
public class CycleActivity extends OpinionBaseActivity {

    /**
     * Holds the activity itself, typed as SharedDetailTitleActivity for the helper calls below.
     */
    private SharedDetailTitleActivity ctx;
    private CycleData cycleData;
    private NodeData nodeData;
    private LinearLayout llPicture;
    private PictureGridView pictrueView;
    private TextView tvInspectDate;
    private TextView tvInspectPicTitle;
    private TextView tvTips;
    /**
     * The null case shows an empty date and leaves the time unset in the posted params.
     */
    private Long dateTime = null;
    /**
     * Not reassigned in this class, so onCreate picks QZJ_TIPS.
     */
    private int machineType = MachineClassData.typeEnum.QZJ.value();
    /**
     * Set only when the intent's NodeData has a non-empty sourceId; it triggers getDetails and
     * makes postData send an update.
     */
    private boolean isDetails = false;
    private String sourceId;

    public static final String TSJ_TIPS = "提示：JGJ196-当塔式起重机使用周期超过1年时，应进行一次全面检查，合格后方可继续使用。";
    public static final String SJJ_TIPS = "提示：JGJ196-当塔式起重机使用周期超过1年时，应进行一次全面检查，合格后方可继续使用。";
    public static final String QZJ_TIPS = "提示：JGJ196-当塔式起重机使用周期超过1年时，应进行一次全面检查，合格后方可继续使用。";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_inspect);

        ctx = this;
        sharedTitleView.initTopBanner("节点-周期检查", "确定");

        if (getIntent() != null && getIntent().getExtras() != null) {
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            // A node without a sourceId counts as a new record, so isDetails stays false and the
            // screen posts an add.
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetails = true;
                sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }

        tvInspectDate = (TextView) findViewById(R.id.tvInspectDate);
        tvInspectPicTitle = (TextView) findViewById(R.id.tvInspectPicTitle);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvInspectPicTitle.setText("周期检查表");
        if (machineType == MachineClassData.typeEnum.QZJ.value()) {
            tvTips.setText(QZJ_TIPS);
        } else if (machineType == MachineClassData.typeEnum.SJJ.value()) {
            tvTips.setText(SJJ_TIPS);
        } else if (machineType == MachineClassData.typeEnum.TSJ.value()) {
            tvTips.setText(TSJ_TIPS);
        }
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llInspectDate);

        llPicture = (LinearLayout) findViewById(R.id.llPicture1);
        // The grid gets the admin flag. For non-admins, the lines below also hide the confirm
        // button and disable the date row, so nothing can be posted or re-dated.
        pictrueView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        if (pictrueView != null) {
            llPicture.addView(pictrueView);
        }
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.llInspectDate);
        }
        // Defaults a new record to the start of today; initDetailsData overwrites it if the server
        // returns a time.
        dateTime = TimeUtils.getDayStart();
        initTime();
        // Runs last because its callback writes into tvInspectDate and pictrueView, which must
        // already exist.
        if (isDetails)
            getDetails();
    }

    /**
     * Shows dateTime as a Chinese year-month-day string, or empty text when it is null.
     */
    private void initTime() {
        String dateStr = "";
        if (dateTime != null) {
            dateStr = TimeUtils.getDateYMDChineseFromLong(dateTime);
        }
        tvInspectDate.setText(dateStr);
    }

    /**
     * 获取详情
     */
    public void getDetails() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_CYCLE_DETAILS.order());
        // The record id is sent only when sourceId is non-empty; the project id always comes from
        // the current worker's project.
        if (StrUtil.notEmptyOrNull(sourceId))
            params.put("id", sourceId);
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // On failure or a null data object nothing changes, so the screen keeps today's
                // date and an empty grid.
                if (result.isSuccess()) {
                    cycleData = result.getDataObject(CycleData.class);
                    if (cycleData != null)
                        initDetailsData();
                }
            }
        });
    }

    private void initDetailsData() {
        if (cycleData != null) {
            if (cycleData.getTime() != null) {
                dateTime = cycleData.getTime();
                initTime();
            }
            // Files are rendered only when the file string is non-empty.
            if (StrUtil.notEmptyOrNull(cycleData.getFiles()))
                GlobalUtil.setFileView(cycleData.getFiles(), pictrueView);

        }
    }

    private void postData() {
        CycleAddParams params;
        params = new CycleAddParams(ConstructionRequestType.INSPECT_CYCLE_ADD.order());
        // The update request replaces the add request. Its id comes from the loaded details, or
        // from sourceId when getDetails has not returned or has failed.
        if (isDetails) {
            params = new CycleAddParams(ConstructionRequestType.INSPECT_CYCLE_UPDATE.order());
            if (cycleData != null && StrUtil.notEmptyOrNull(cycleData.getId())) {
                params.put("id", cycleData.getId());
            } else if (StrUtil.notEmptyOrNull(sourceId)) {
                params.put("id", sourceId);
            }
        }

        if (dateTime != null) {
            // The timestamp is sent as its decimal string form.
            params.setTime(String.valueOf(dateTime));
        }

        // The request is queued as a local row built from the request type, the inspection time,
        // the current time, the serialized params and the company id, rather than sent directly.
        WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getTime(), TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
        getDbUtil().save(waitSendData, false);

        // The row read back by findTop gets the added picture files only when there are added
        // paths and the row is non-null. It is then passed to AttachService under key_attach_op.
        WaitSendData top = getDbUtil().findTop(WaitSendData.class);
        if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && top != null) {
            SelectMediaUtils.saveSendFile(top, pictrueView, ctx);
        }
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
        // Clears the shared image selection before closing, so the next picker starts empty.
        SelectArrUtil.getInstance().clearImage();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Left-button clicks go only to the superclass; this method handles just the confirm
        // button and the date row.
        if (v != sharedTitleView.getButtonLeft()) {
            if (v.getId() == R.id.topbanner_button_string_right) {
                postData();
                return;
            } else if (v.getId() == R.id.llInspectDate) {
                // The dialog opens at the current time rather than at the shown dateTime. A chosen
                // date replaces dateTime and refreshes the label.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "检查日", new SharedDateDialog.onDateChangedListener() {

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results to SelectMediaUtils so the chosen media land in the picture
        // grid.
        SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
    }

}
