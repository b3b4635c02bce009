/*
 * Screen for recording a maintenance node: a date, a count chosen from a list, and attached
 * pictures. If the launching intent carries a NodeData with a non-empty source id, the screen runs
 * in detail mode. It then loads the saved record from the server, and confirming sends an edit;
 * otherwise confirming sends a new record. Confirming does not call the server directly. It saves
 * a WaitSendData row holding the serialized MaintainParams, stores the added picture files against
 * the row returned by findTop, and starts AttachService with that row. maintainTime, maintainData
 * and the two text views are the shared state that getData reads when the user confirms.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.maintain;

import android.app.Dialog;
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
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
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
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.data.MaintainData;
import com.sytevio.wq.modules.work.mm.machineaccount.maintain.data.MaintainParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;

/**
 * 节点-维修保养
 */
public class MaintainActivity extends OpinionBaseActivity {
    private MaintainActivity ctx;
    private Dialog dlgInfo;
    private NodeData nodeData;
    private String sourceId;

    /**
     * True only when the intent's NodeData has a non-empty source id. It triggers initData and
     * makes getData send MAINTAIN_EDIT instead of MAINTAIN_NEW.
     */
    private Boolean isDetail = false;
    private LinearLayout llMaintainTime;
    private TextView tvMaintainTime;
    private CommonImageView ivMaintainTime;
    private LinearLayout llMaintainTimes;
    private TextView tvMaintainTimes;
    private CommonImageView ivMaintainTimes;
    private LinearLayout llPicture;
    private PictureGridView pictureView;
    /**
     * Record returned by the detail request. It stays null until that request succeeds, and in
     * that case an edit is sent without a machine id.
     */
    private MaintainData maintainData;
    /**
     * Chosen date in milliseconds. It starts at the start of today and is then replaced by the
     * date picker or by the loaded record's date.
     */
    private Long maintainTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_mm_maintain);
        this.ctx = this;

        // Both the intent and its extras are checked, so a screen opened without extras falls
        // through to new-record mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }


        sharedTitleView.initTopBanner("节点-维修保养", "确定");

        // initView must run before initTime and initData, because both write to the text views it
        // looks up.
        initView();
        // The default is set after the extras are read. In detail mode the loaded date replaces it
        // only when the server response arrives.
        maintainTime = TimeUtils.getDayStart();
        initTime();
        if (isDetail) {
            initData();
        }
    }

    private void initView() {
        llMaintainTime = (LinearLayout) this.findViewById(R.id.ll_maintain_time);
        tvMaintainTime = (TextView) this.findViewById(R.id.tv_maintain_time);
        ivMaintainTime = (CommonImageView) this.findViewById(R.id.iv_maintain_time);
        llMaintainTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time rather than at maintainTime. Its callback
                // stores the picked value and re-renders the label.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                        System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        maintainTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        llMaintainTimes = (LinearLayout) this.findViewById(R.id.ll_maintain_times);
        tvMaintainTimes = (TextView) this.findViewById(R.id.tv_maintain_times);
        llMaintainTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count choices come from CommonXUtil.getList, and the chosen text is written
                // straight into tvMaintainTimes, which getData later reads.
                dlgCommon(CommonXUtil.getList(), tvMaintainTimes);
            }
        });
        ivMaintainTimes = (CommonImageView) this.findViewById(R.id.iv_maintain_times);
        llPicture = (LinearLayout) this.findViewById(R.id.ll_picture);
        // The grid receives isMMAdmin, so only admins get an editable picture grid.
        pictureView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        llPicture.addView(pictureView);
        // For non-admins the confirm button is hidden and both pickers are disabled, which leaves
        // the screen read-only and means getData can never be reached.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(this.sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.ll_maintain_time, R.id.ll_maintain_times);
        }
    }

    private void initTime() {
        // Formats maintainTime as year-month-day text in Chinese; the same formatter is reused
        // when the detail record loads.
        String time = TimeUtils.getDateYMDChineseFromLong(maintainTime);
        tvMaintainTime.setText(time);
    }

    private void initData() {
        // Requests MAINTAIN_DETAIL for the source id. A failed result is ignored, so the views
        // keep their defaults.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MAINTAIN_DETAIL.order());
        params.put("id", sourceId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    maintainData = result.getDataObject(MaintainData.class);
                    if (maintainData != null) {
                        // Each view is overwritten only when its field is present, so missing
                        // fields leave today's date or an empty count in place.
                        if (maintainData.getDate() != null) {
                            // Storing the loaded date in maintainTime means a save without
                            // touching the picker resends the server's date.
                            maintainTime = maintainData.getDate();
                            tvMaintainTime.setText(TimeUtils.getDateYMDChineseFromLong(maintainTime));
                        }
                        if (StrUtil.notEmptyOrNull(maintainData.getCount())) {
                            tvMaintainTimes.setText(maintainData.getCount());
                        }
                        if (StrUtil.notEmptyOrNull(maintainData.getFileList())) {
                            GlobalUtil.setFileView(maintainData.getFileList(), pictureView);
                        }
                    }
                }

            }
        });

    }

    /**
     * Both branches build MaintainParams from maintainTime and the count text. Only the edit
     * branch sets the id and, when the loaded record has one, the machine id. Nothing is checked
     * before queuing, so an empty count is simply left unset.
     */
    private void getData() {
        if (isDetail) {
            MaintainParams params = new MaintainParams(ConstructionRequestType.MAINTAIN_EDIT.order());
            params.setId(sourceId);
            if (maintainData != null && StrUtil.notEmptyOrNull(maintainData.getMachineId())) {
                params.setMachineId(maintainData.getMachineId());
            }
            if (maintainTime != null) {
                params.setNodeDate(maintainTime);
            }
            // The count comes from the label text rather than from a stored field, so it is
            // whatever the dialog or the detail load last wrote.
            if (StrUtil.notEmptyOrNull(tvMaintainTimes.getText().toString())) {
                String times = tvMaintainTimes.getText().toString();
                params.setNumber(times);
            }
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> paths = pictureView.getAddedPaths();
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.MAINTAIN_EDIT.order(), "维修保养",
                    TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            // The row is saved first and then fetched again with findTop; the fetched object, not
            // waitSendData, is what the files and the service receive.
            ctx.getDbUtil().save(waitSendData, false);
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            // Picture files are attached only when the grid has newly added paths and a row was
            // found.
            if (StrUtil.listNotNull(paths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }

            Intent intent = new Intent(ctx, AttachService.class);
            // AttachService gets the queued row under key_attach_op. The screen closes right
            // after, without waiting for the send.
            intent.putExtra("key_attach_op", top);
            startService(intent);
            backDo();

        } else {
            MaintainParams params = new MaintainParams(ConstructionRequestType.MAINTAIN_NEW.order());
            if (maintainTime != null) {
                params.setNodeDate(maintainTime);
            }
            if (StrUtil.notEmptyOrNull(tvMaintainTimes.getText().toString())) {
                String times = tvMaintainTimes.getText().toString();
                params.setNumber(times);
            }
            ArrayList<String> urls = new ArrayList<>();
            ArrayList<String> paths = pictureView.getAddedPaths();
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.MAINTAIN_NEW.order(), "维修保养",
                    TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            ctx.getDbUtil().save(waitSendData, false);
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(paths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }

            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            startService(intent);
            backDo();
        }
    }

    /**
     * Every exit path goes through here, so the shared image selection is cleared before the
     * activity finishes.
     */
    private void backDo() {
        clearPic();
        finish();

    }

    /**
     * SelectArrUtil is a singleton, so selected and source images would otherwise carry over into
     * the next screen that picks media.
     */
    private void clearPic() {
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {
        // The system back key discards input the same way the title bar's left button does.
        backDo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left title button leaves without saving; the right string button queues the record.
        if (v == this.sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == this.sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the media picker are handed to pictureView so newly chosen files appear in
        // the grid and in getAddedPaths.
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }

    /**
     * 选择项的 dialog
     */
    private void dlgCommon(final ArrayList<String> list, final TextView tv) {
        // Copies the list into an array for the dialog. Any exception while building or showing it
        // is only printed, and no dialog appears.
        try {
            String[] items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i);
            }
            dlgInfo = DialogUtil.initLongClickDialog(ctx, "选择次数", items, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlgInfo.dismiss();
                    // Each item view's tag holds its index in list. An empty entry clears the
                    // label and hides it, while keeping its space in the layout.
                    int pos = (Integer) v.getTag();
                    String mName = list.get(pos);
                    if (StrUtil.notEmptyOrNull(mName)) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(mName);
                    } else {
                        tv.setText("");
                        tv.setVisibility(View.INVISIBLE);
                    }
                }
            });
            dlgInfo.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
