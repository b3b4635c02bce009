/*
 * Shows one add-node ("加节") record, either blank for a new entry or filled from the server for an
 * existing one, and queues the user's changes for upload. onCreate reads a serialized NodeData
 * from the intent, and a non-empty source id switches the screen to edit mode, where initData
 * fetches the record and initDetails fills the views. The user sets a date through a date dialog,
 * sets count fields through choice dialogs in dlgCommon, and adds pictures in a PictureGridView.
 * The confirm button runs getData, which builds AddNodesParams, stores it as a WaitSendData row
 * with any new pictures, starts AttachService to send it and closes the screen.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.addnodes;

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
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.data.AddNodesData;
import com.sytevio.wq.modules.work.mm.machineaccount.addnodes.data.AddNodesParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;

public class AddNodesActivity extends OpinionBaseActivity {

    /**
     * Self reference for use inside the anonymous listeners, where this is the listener.
     */
    private AddNodesActivity ctx;
    private LinearLayout llAddNodesTime;
    private TextView tvAddNodesTime;
    private CommonImageView ivAddNodesTime;
    private CommonImageView ivAddNodesNum;
    private LinearLayout llAddNodesNo;
    private TextView tvAddNodesNo;
    private CommonImageView ivAddNodesNo;
    private TextView tvAddNodesMin;
    private TextView tvAddNodesMax;
    private LinearLayout llAddNodesSurplus;
    private TextView tvAddNodesSurplus;
    private CommonImageView ivAddNodesSurplus;
    private LinearLayout llPicture;
    private PictureGridView pictureView;
    /**
     * Kept as a field so the item click handler built inside dlgCommon can dismiss the dialog that
     * contains it.
     */
    private Dialog dlgInfo;
    /**
     * Rebuilt for each detail request and for each submit, so it never carries values over between
     * the two.
     */
    private AddNodesParams params;
    private String sourceId;
    /**
     * Selected date in milliseconds; it starts at the start of today and is replaced by the date
     * dialog or by the server's date.
     */
    private Long addfestivalTime;
    /**
     * True only when the intent's NodeData has a non-empty source id; it selects the edit request
     * over the new one and triggers the detail load.
     */
    private Boolean isDetail = false;
    private NodeData nodeData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_addnodes);
        this.ctx = this;
        // A new record can be opened without extras, which leaves isDetail false and sourceId
        // null.
        if (null != this.getIntent() && null != this.getIntent().getExtras()) {
            nodeData = (NodeData) this.getIntent().getExtras().getSerializable("nodeData");
            if (null != nodeData && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                sourceId = nodeData.getSourceId();
                // Hands the node to the parent before initView has created any views.
                onCreateAfter(nodeData);
            }
        }
        super.sharedTitleView.initTopBanner("节点-加节", "确定");
        initView();
        // initTime writes into tvAddNodesTime, so it must run after initView; a later server
        // detail may still replace this default date.
        addfestivalTime = TimeUtils.getDayStart();
        initTime();
        // The asynchronous detail result writes into the views, so it is requested only after they
        // exist.
        if (isDetail) {
            initData();
        }
    }

    private void initView() {
        llAddNodesTime = (LinearLayout) findViewById(R.id.ll_addnodes_time);
        tvAddNodesTime = (TextView) findViewById(R.id.tv_addnodes_time);
        llAddNodesTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the current time rather than at the currently chosen date;
                // the picked date replaces addfestivalTime and updates the label.
                final SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(),
                        "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        addfestivalTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        ivAddNodesTime = (CommonImageView) findViewById(R.id.iv_addnodes_time);
        llAddNodesNo = (LinearLayout) findViewById(R.id.ll_addnodes_no);
        tvAddNodesNo = (TextView) findViewById(R.id.tv_addnodes_no);
        llAddNodesNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCommon(CommonXUtil.getList2(), tvAddNodesNo);
            }
        });
        ivAddNodesNo = (CommonImageView) findViewById(R.id.iv_addnodes_no);
        tvAddNodesMin = (TextView) findViewById(R.id.tv_addnodes_min);
        tvAddNodesMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCommon(CommonXUtil.getList2(), tvAddNodesMin);
            }
        });
        tvAddNodesMax = (TextView) findViewById(R.id.tv_addnodes_max);
        tvAddNodesMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCommon(CommonXUtil.getList2(), tvAddNodesMax);
            }
        });
        llAddNodesSurplus = (LinearLayout) findViewById(R.id.ll_addnodes_surplus);
        tvAddNodesSurplus = (TextView) findViewById(R.id.tv_addnodes_surplus);
        llAddNodesSurplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCommon(CommonXUtil.getList(), tvAddNodesSurplus);
            }
        });

        ivAddNodesSurplus = (CommonImageView) findViewById(R.id.iv_addnodes_surplus);
        llPicture = (LinearLayout) findViewById(R.id.ll_picture);
        // The grid receives the admin flag, as does the read-only setup below.
        pictureView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
        llPicture.addView(pictureView);

        // Non-admins lose the confirm button and the pickers, so they cannot reach getData from
        // the title bar and the screen only shows data.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.ll_addnodes_time, R.id.ll_addnodes_no, R.id.tv_addnodes_min, R.id.tv_addnodes_max, R.id.ll_addnodes_surplus);
        }
    }

    private void initTime() {
        String time = TimeUtils.getDateYMDChineseFromLong(addfestivalTime);
        tvAddNodesTime.setText(time);
    }

    /**
     * Shows the list as a choice dialog and writes the chosen item into the given TextView.
     */
    private void dlgCommon(final ArrayList<String> list, final TextView textView) {
        try {
            final String[] items;
            // The items are copied into an array for the dialog, and the item order matches the
            // list.
            items = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                items[i] = list.get(i);
            }
            dlgInfo = DialogUtil.initLongClickDialog(ctx, "选择次数", items, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlgInfo.dismiss();
                    // Each item view's tag holds its index, which maps back into the same captured
                    // list.
                    int fPos = (Integer) v.getTag();
                    String mName = list.get(fPos);
                    if (StrUtil.notEmptyOrNull(mName)) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(mName);
                    } else {
                        // An empty choice clears the text and hides the view while keeping its
                        // layout space; getData then skips that value, because the text is "".
                        textView.setText("");
                        textView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            dlgInfo.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取详情
     */
    private void initData() {
        // The detail request identifies the record by mid from the parent, the logged-in user's
        // company id and the source id.
        params = new AddNodesParams(ConstructionRequestType.ADD_FESTIVALL_DETAIL.order());
        params.setMid(this.getMid());
        params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
        params.setId(sourceId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                // On failure nothing changes, and the views keep their defaults.
                if (resultEx.isSuccess()) {
                    AddNodesData addFestivalData = resultEx.getDataObject(AddNodesData.class);
                    initDetails(addFestivalData);
                }

            }
        });
    }

    /**
     * Each field is overwritten only when the server value is non-empty, so blank server values
     * leave the current text in place.
     */
    private void initDetails(AddNodesData addFestivalData) {
        if (null != addFestivalData) {
            if(null != addFestivalData.getDate()){
                // Also updates addfestivalTime, so a later submit sends the server's date unless
                // the user picks another.
                addfestivalTime = addFestivalData.getDate();
                tvAddNodesTime.setText(TimeUtils.getDateYMDChineseFromLong(addfestivalTime));
            }
            if(StrUtil.notEmptyOrNull(addFestivalData.getAddNumber())){
                tvAddNodesNo.setText(addFestivalData.getAddNumber());
            }
            if(StrUtil.notEmptyOrNull(addFestivalData.getMinNumber())){
                tvAddNodesMin.setText(addFestivalData.getMinNumber());
            }
            if(StrUtil.notEmptyOrNull(addFestivalData.getMaxNumber())){
                tvAddNodesMax.setText(addFestivalData.getMaxNumber());
            }
            if(StrUtil.notEmptyOrNull(addFestivalData.getsNumber())){
                tvAddNodesSurplus.setText(addFestivalData.getsNumber());
            }
            // Loads the record's files into the picture grid.
            if (StrUtil.notEmptyOrNull(addFestivalData.getFileList()))
                GlobalUtil.setFileView(addFestivalData.getFileList(), pictureView);
        }
    }

    /**
     * 提交内容
     */
    private void getData() {
        // Both branches build the same request; only the edit branch uses the edit request type
        // and the record id.
        if (isDetail) {//编辑
            params = new AddNodesParams(ConstructionRequestType.ADD_FESTIVALL_EDIT.order());
            params.setId(sourceId);
            if (null != addfestivalTime)
                params.setNodeDate(addfestivalTime);
            // Values are read back from the view texts; for example, a text of "" leaves
            // setAdditiveNumber uncalled, so the field is left out of the request.
            String no = tvAddNodesNo.getText().toString();
            if (StrUtil.notEmptyOrNull(no)) {
                params.setAdditiveNumber(no);//加节次数
            }
            String min = tvAddNodesMin.getText().toString();
            if (StrUtil.notEmptyOrNull(min)) {
                params.setMinNumber(min);//最小可加次数
            }
            String max = tvAddNodesMax.getText().toString();
            if (StrUtil.notEmptyOrNull(max)) {
                params.setMaxNumber(max);
            }
            String surplus = tvAddNodesSurplus.getText().toString();
            if (StrUtil.notEmptyOrNull(surplus)) {
                params.setsNumber(surplus);//剩余可加次数
            }
            ArrayList<String> localIds = new ArrayList<String>();
            // Only paths newly added in the grid decide whether picture files are saved with the
            // queued request.
            localIds = pictureView.getAddedPaths();
            // The whole request is stored as the text of params.toString(), tagged with its type,
            // the label, the current time and the company id.
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.ADD_FESTIVALL_EDIT.order(),
                    "加节",
                    TimeUtils.getLongTime(),
                    params.toString(),
                    SytevioApplication.getgMCoId());
            // After the save, a WaitSendData row is read back from the database, and that row
            // receives the files and is passed to the service.
            ctx.getDbUtil().save(waitSendData, false);
            waitSendData = ctx.getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(localIds) && waitSendData != null) {
                // Attaches the grid's pictures to the queued row so that they are sent with it.
                SelectMediaUtils.saveSendFile(waitSendData, pictureView, ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", waitSendData);
            // The upload runs in AttachService, so the screen closes at once without waiting for
            // the server.
            startService(intent);
            this.backDo();
        } else {  //新增
            // Same steps as the edit branch, but with the new-record request type and no id.
            params = new AddNodesParams(ConstructionRequestType.ADD_FESTIVALL_NEW.order());
            if (null != addfestivalTime)
                params.setNodeDate(addfestivalTime);

            String no = tvAddNodesNo.getText().toString();
            if (StrUtil.notEmptyOrNull(no)) {
                params.setAdditiveNumber(no);//加节次数
            }
            String min = tvAddNodesMin.getText().toString();
            if (StrUtil.notEmptyOrNull(min)) {
                params.setMinNumber(min);//最小可加次数
            }
            String max = tvAddNodesMax.getText().toString();
            if (StrUtil.notEmptyOrNull(max)) {
                params.setMaxNumber(max);
            }
            String surplus = tvAddNodesSurplus.getText().toString();
            if (StrUtil.notEmptyOrNull(surplus)) {
                params.setsNumber(surplus);//剩余可加次数
            }
            ArrayList<String> localIds = new ArrayList<String>();
            localIds = pictureView.getAddedPaths();
            // Queued under the new-record type; the rest of the path matches the edit branch.
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.ADD_FESTIVALL_NEW.order(),
                    "加节",
                    TimeUtils.getLongTime(),
                    params.toString(),
                    SytevioApplication.getgMCoId());
            ctx.getDbUtil().save(waitSendData, false);
            waitSendData = ctx.getDbUtil().findTop(WaitSendData.class);
            if (StrUtil.listNotNull(localIds) && waitSendData != null) {
                SelectMediaUtils.saveSendFile(waitSendData, pictureView, ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", waitSendData);
            startService(intent);
            this.backDo();
        }

    }

    /**
     * Every exit path goes through here, so the shared picture selections are cleared before the
     * screen finishes.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    private void clearPic() {
        // SelectArrUtil is a shared instance, and clearing its selections, images and source
        // images keeps them out of the next picture screen.
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }

    /**
     * Does not call super; backDo's finish closes the screen after the selections are cleared.
     */
    @Override
    public void onBackPressed() {
        backDo();
    }

    /**
     * The parent handles the click first; then the left title button leaves and the right one
     * submits.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }

    /**
     * Forwards picker and camera results to SelectMediaUtils, which puts the chosen media into the
     * picture grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectMediaUtils.onMediaResult(this, pictureView, requestCode, resultCode, data);
    }
}
