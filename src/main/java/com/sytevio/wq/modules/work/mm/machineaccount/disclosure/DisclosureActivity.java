/*
 * Screen for viewing or entering a safety technical disclosure on a node: the user picks who gave
 * it from four options, picks a date, adds photos, then confirms. When the incoming NodeData has a
 * non-empty sourceId, the screen loads the saved disclosure from the server, and confirming sends
 * an edit request; otherwise confirming sends a new one. Confirming does not call the server
 * directly. It saves a WaitSendData row to the local database, links any added photos to that row,
 * starts AttachService with it, then clears the shared image selection and closes. Users who are
 * not machine admins get the screen read-only, without the confirm button.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.disclosure;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.send.AttachService;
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
import com.sytevio.wq.modules.work.mm.machineaccount.disclosure.data.DisclosureData;
import com.sytevio.wq.modules.work.mm.machineaccount.disclosure.data.DisclosureParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;

public class DisclosureActivity extends OpinionBaseActivity {

    /**
     * Kept as this activity so the anonymous listeners can pass it as a Context.
     */
    private DisclosureActivity ctx;
    /**
     * Held in a field so the item listener, which runs after the dialog is shown, can dismiss it.
     */
    private Dialog dialog;
    // 其他新增多张照片
    private PictureGridView pictureView;
    private LinearLayout llPicture;
    private CommonImageView ivDisclosureMan, ivDisclosureTime;
    private LinearLayout llDisclosureMan, llDisclosureTime;
    private TextView tvDisclosureMan, tvDisclosureTime;
    /**
     * Disclosure date as the Long that TimeUtils and SharedDateDialog work with; it starts at
     * today's start and is replaced by a picked or loaded date.
     */
    private Long disclosureTime;
    /**
     * Holds the chooser index plus one; 0 is treated as unset both when loading and when sending.
     */
    private int type = DisclosureParams.disclosureManType.SECURITY.value();
    /**
     * True only when the NodeData extra has a non-empty sourceId; it decides between editing an
     * existing record and creating a new one.
     */
    private Boolean isDetail = false;
    private NodeData nodeData;
    private String sourceId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_node_disclosure_new);
        ctx = this;
        // intent
        if (getIntent() != null && getIntent().getExtras() != null) {
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            // Detail mode needs both a NodeData extra and a non-empty sourceId; otherwise the
            // screen stays in create mode with its defaults.
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                sourceId = nodeData.getSourceId();
                // 大意覆盖一些参数
                onCreateAfter(nodeData);
            }
        }
        // The banner is set before initView because initView may hide its right button for
        // non-admin users.
        sharedTitleView.initTopBanner("节点-安全技术交底", "确定");
        initView();

       //时间初始化为当天开始时间
        disclosureTime = TimeUtils.getDayStart();
        // Runs after initView so tvDisclosureTime has been found; the label shows today until a
        // picked or loaded date replaces it.
        initTime();

        // 详情获取数据
        if (isDetail) {
            // Runs last so the loaded values overwrite the defaults; the request is asynchronous,
            // so the defaults stay on screen until the reply arrives.
            initData();
        }
    }

    private void initView() {
        llDisclosureMan = (LinearLayout) findViewById(R.id.ll_disclosure_man);
        llDisclosureMan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    final String items[];
                    items = new String[]{
                            DisclosureParams.disclosureManType.SECURITY.strName(), DisclosureParams.disclosureManType.TECHNOLOGY.strName(),
                            DisclosureParams.disclosureManType.PROJECT.strName(), DisclosureParams.disclosureManType.MACHINE.strName()};

                    // The item listener reads the tapped row's index from the title view's tag,
                    // and type becomes that index plus one, so tapping the third entry (index 2)
                    // stores 3 and shows items[2].
                    dialog = DialogUtil.initLongClickDialog(ctx, "选择交底人", items, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                            dialog.dismiss();

                            int pos = (Integer) textView.getTag();
                            type = (pos + 1);
                            tvDisclosureMan.setText(items[pos]);
                        }
                    });
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvDisclosureMan = (TextView) findViewById(R.id.tv_disclosure_man);
        tvDisclosureMan.setText(DisclosureParams.disclosureManType.valueOf(type).strName());
        ivDisclosureMan = (CommonImageView) findViewById(R.id.iv_disclosure_man);
        // 视图
        llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        pictureView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        pictureView.setShowHisPic(false);
        if (pictureView != null) {
            llPicture.addView(pictureView);
        }
        llDisclosureTime = (LinearLayout) findViewById(R.id.ll_disclosure_time);
        llDisclosureTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker opens at the current time, not at the stored disclosureTime; choosing
                // a date replaces disclosureTime and refreshes the label.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        disclosureTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        tvDisclosureTime = (TextView) findViewById(R.id.tv_disclosure_time);
        ivDisclosureTime = (CommonImageView) findViewById(R.id.iv_disclosure_time);

        // Non-admins get a read-only screen: with the confirm button hidden, onClick cannot reach
        // getData, and both selector rows are disabled.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.ll_disclosure_man, R.id.ll_disclosure_time);
        }
    }

    private void initTime() {
        // Formats disclosureTime as a Chinese year-month-day string; it must not be called before
        // initView has found tvDisclosureTime.
        String strDisclosureTime = TimeUtils.getDateYMDChineseFromLong(disclosureTime);
        tvDisclosureTime.setText(strDisclosureTime);
    }

    private void initData() {
        // Loads the saved disclosure by sourceId within the worker's project; only meaningful
        // values overwrite the screen, so a type of 0 or a null date keeps what is already shown.
        ServiceParams params = new ServiceParams(ConstructionRequestType.DISCLOSURE_DETAIL.order());
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("id", sourceId);
        }
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                // When the result is not a success nothing changes, so the defaults stay on
                // screen.
                if (resultEx.isSuccess()) {
                    DisclosureData disclosureData = resultEx.getDataObject(DisclosureData.class);
                    if (disclosureData != null) {
                        // A type of 0 means none was stored, so the current choice is kept; any
                        // other value is mapped back to its chooser label through valueOf.
                        if (!(disclosureData.getType() == 0)) {
                            type = (disclosureData.getType());
                            ViewUtils.setTextView(tvDisclosureMan, DisclosureParams.disclosureManType.valueOf(type).strName());
                        }
                        if (StrUtil.notEmptyOrNull(disclosureData.getFileList())) {
                            // Existing attachments are put into the picture grid only when the
                            // loaded file list is non-empty.
                            GlobalUtil.setFileView(disclosureData.getFileList(), pictureView);
                        }
                        if (disclosureData.getDate() != null) {
                            disclosureTime = disclosureData.getDate();
                            ViewUtils.setTextView(tvDisclosureTime, TimeUtils.getDateYMDChineseFromLong(disclosureTime));
                        }
                    }

                }

            }
        });
    }

    /**
     * Builds the request for the edit or new case and queues it for upload instead of sending it.
     * The two branches differ only in the request type and in edit mode also setting the id to
     * sourceId.
     */
    public void getData() {
        if (isDetail) {
            DisclosureParams params = new DisclosureParams(ConstructionRequestType.DISCLOSURE_EDIT.order());
            params.setMid(getMid());
            params.setmCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            params.setId(sourceId);

            // A type of 0 is not copied into params, so only a chosen discloser is sent.
            if (!(type == 0)) {
                params.setType(type);
            }
            if (disclosureTime != null) {
                params.setNodeDate(disclosureTime);
            }

            new ArrayList<>();
            ArrayList<String> oPaths = pictureView.getAddedPaths();

            // 等待发送
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.DISCLOSURE_EDIT.order(), "安全技术交底",
                    TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            // The request is stored locally before any upload, and params.toString() is the
            // payload kept in the row.
            ctx.getDbUtil().save(waitSendData, false);

            // 关联等待发送表，在附件中使用外键
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            // The row returned by findTop is used as the request just saved: added photos are
            // linked to it, and the same row is passed to AttachService.
            if (StrUtil.listNotNull(oPaths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }

            // 启动上传
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            // AttachService is started whether or not photos were added.
            startService(intent);
            // Closes without waiting for the upload to finish.
            backDo();
        } else {
            // Same steps as the edit branch, but with the new-disclosure request type and no id.
            DisclosureParams params = new DisclosureParams(ConstructionRequestType.DISCLOSURE_NEW.order());
            params.setMid(getMid());
            params.setmCoId(SytevioApplication.getInstance().getLoginUser().getCoId());

            if (!(type == 0)) {
                params.setType(type);
            }
            if (disclosureTime != null) {
                params.setNodeDate(disclosureTime);
            }

            new ArrayList<>();
            ArrayList<String> oPaths = pictureView.getAddedPaths();

            // 等待发送
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.DISCLOSURE_NEW.order(), "安全技术交底",
                    TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            ctx.getDbUtil().save(waitSendData, false);

            // 关联等待发送表，在附件中使用外键
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(oPaths) && top != null) {
                SelectMediaUtils.saveSendFile(top, pictureView, ctx);
            }

            // 启动上传
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            startService(intent);
            backDo();
        }
    }

    /**
     * The back key, the left button and a confirm all leave through here, so the shared image
     * selection is always cleared before finishing.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    private void clearPic() {
        // SelectArrUtil is a shared instance, so clearing it stops these selections from carrying
        // over to the next screen that reads it.
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {
        backDo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The left button leaves without saving; the right button, hidden for non-admins, queues
        // the request.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then every activity result is handed with the picture grid to
        // SelectMediaUtils.onMediaResult.
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }
}
