/*
 * Shows and submits an install or uninstall notice for a machine node: a notice type, a planned
 * date, a plan checkbox and two picture groups. If the intent's NodeData has a non-empty source
 * id, the screen loads the saved notice through initData, and confirming sends an edit request.
 * Otherwise confirming sends a new-notice request. getData does not call the server directly: it
 * stores a WaitSendData record, attaches picture paths to the top stored record and hands that
 * record to AttachService. The picture grids and the picker callback share picIndex and picMap to
 * route each selection to its group.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.inform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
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
import com.sytevio.wq.modules.work.mm.machineaccount.inform.data.InformParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inform.data.InfromData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:安拆告知
 */
public class InformActivity extends OpinionBaseActivity {
    /**
     * Lets the anonymous listeners pass the activity as a context without qualifying this.
     */
    private InformActivity ctx;
    private NodeData nodeData;
    private LinearLayout llInformType;
    private TextView tvInformType;
    private CommonImageView ivInformType;
    private LinearLayout llInformTime;
    private TextView tvTimeType;
    private TextView tvInformTime;
    private CommonImageView ivInformTime;
    private LinearLayout llInformPlan;
    private CheckBox cbChoose;
    private LinearLayout llPicture1;
    private LinearLayout llPicture2;
    /**
     * Server id of an existing notice. It is non-empty only in detail mode, where it is sent as
     * the id for both the detail query and the edit request.
     */
    private String sourceId;
    /**
     * Holds maxPic grids. Index 0 is the picture group sent under urls, and index 1 is the group
     * sent under tellUrls.
     */
    private ArrayList<PictureGridView> pictureGridViews = new ArrayList<>();
    /**
     * Index of the grid whose picture was last clicked or added, read in onActivityResult to route
     * picker results. -1 means no grid has been touched yet, and the value is kept across
     * recreation through the instance state bundle.
     */
    private int picIndex = -1;
    /**
     * Must stay 2, because initView adds grids 0 and 1 to two fixed containers and getData reads
     * both indexes.
     */
    private int maxPic = 2;
    /**
     * Picture paths per grid index, filled from the server in detail mode and replaced by each
     * picker result.
     */
    private Map<Integer, ArrayList<String>> picMap = new HashMap<>();
    private Integer type = InformParams.informType.INSTALL.value();  //安拆类型:默认1是安装  2是拆除
    /**
     * The type-selection dialog, kept in a field so its item listener can dismiss it.
     */
    private Dialog dialog;
    /**
     * Planned date in milliseconds, shown by initTime and sent as the node date.
     */
    private Long informTime;
    /**
     * True when the intent supplied a NodeData with a source id. It selects the edit path in
     * getData and the server load in onCreate.
     */
    private Boolean isDetail = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_node_inform_new);
        // Restores which grid a pending picker result belongs to, in case the activity was
        // recreated while the picker was open.
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            if(nodeData != null){
                // A source id marks an existing notice; without one the screen stays in new-notice
                // mode.
                if(StrUtil.notEmptyOrNull(nodeData.getSourceId())){
                    isDetail = true;
                    sourceId = nodeData.getSourceId();
                    onCreateAfter(nodeData);
                }
            }
        }
        sharedTitleView.initTopBanner("节点-安拆告知" ,  "确定");
        initView();
        // Defaults the date to the start of today. In detail mode, initData may later overwrite it
        // when the server response arrives.
        informTime = TimeUtils.getDayStart();
        initTime();
        // The detail load runs after initView and after the default date is set, because its
        // asynchronous callback writes into those views and may replace the date.
        if (isDetail) {
            initData();
        }
    }

    private void initView() {
        llInformType = (LinearLayout) findViewById(R.id.ll_inform_type);
        llInformType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择安拆类型
                try {
                    // The item order defines the type code: the picked position plus one is the
                    // value. Position 0 yields 1 and position 1 yields 2, which match INSTALL and
                    // UNINSTALL only while this order is kept.
                    final String[] items = {InformParams.informType.INSTALL.strName(), InformParams.informType.UNINSTALL.strName()};
                    dialog = DialogUtil.initLongClickDialog(ctx,
                            "选择告知类型", items,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                                    dialog.dismiss();
                                    // The dialog tags each item's title view with that item's
                                    // position in items.
                                    int pos = (Integer) textView.getTag();
                                    type = pos + 1;
                                    if (type == InformParams.informType.INSTALL.value()) {
                                        tvTimeType.setText("拟安装时间");
                                    } else if (type == InformParams.informType.UNINSTALL.value()) {
                                        tvTimeType.setText("拟拆除时间");
                                    }
                                    tvInformType.setText(items[pos]);
                                }
                            });
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        tvInformType = (TextView) findViewById(R.id.tv_inform_type);
        // Shows the name of the default type before any user choice or server data.
        tvInformType.setText(InformParams.informType.valueOf(type).strName());
        ivInformType = (CommonImageView) findViewById(R.id.iv_inform_type);
        llInformTime = (LinearLayout) findViewById(R.id.ll_inform_time);
        llInformTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current time rather than on informTime. The chosen date
                // replaces informTime and is redrawn at once.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        informTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        tvTimeType = (TextView) findViewById(R.id.tv_time_type);
        tvInformTime = (TextView) findViewById(R.id.tv_inform_time);
        ivInformTime = (CommonImageView) findViewById(R.id.iv_inform_time);
        llInformPlan = (LinearLayout) findViewById(R.id.ll_inform_plan);
        cbChoose = (CheckBox) findViewById(R.id.cbChoose);
        // Tapping anywhere on the plan row flips the checkbox, so the whole row works as one
        // toggle.
        llInformPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbChoose.isChecked()){
                    cbChoose.setChecked(false);
                }else{
                    cbChoose.setChecked(true);
                }

            }
        });
        llPicture1 = (LinearLayout) findViewById(R.id.ll_picture);
        llPicture2 = (LinearLayout) findViewById(R.id.ll_picture2);
        for (int i = 0; i < maxPic; i++) {
            // Each grid captures its own index in finalI, so its callbacks can record which group
            // the user is working on.
            final int finalI = i;
            PictureGridView pictureGridView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin) {
                //图片点击
                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
                        // Set before the picker opens, so onActivityResult knows which grid to
                        // fill.
                        picIndex = finalI;
                }
                // 添加图片
                @Override
                public void addPicture() {
                    super.addPicture();
                        picIndex = finalI;
                }
                // 删除图片
                @Override
                public void deletePic(String path) {
                    super.deletePic(path);
                    SelectArrUtil.getInstance().deleteImage(path);
                    // Keeps picMap in step with the grid after a picture is removed from it.
                    picMap.get(finalI).remove(path);
                }
            };
            pictureGridViews.add(pictureGridView);
        }
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));
        // Non-admins get a read-only view: the confirm button is hidden and the type, date and
        // checkbox controls are disabled.
        if(!ConstructionConfig.isMMAdmin){
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx,R.id.ll_inform_type,R.id.ll_inform_time,R.id.cbChoose);
        }

    }

    /**
     * 初始化时间
     */
    private void initTime() {
        // Renders informTime as a Chinese year-month-day string in the date field.
        String strInformTime = TimeUtils.getDateYMDChineseFromLong(informTime);
        tvInformTime.setText(strInformTime);
    }

    //告知详情
    public void initData(){
        // Asks the server for the notice with sourceId. On success, each field found in the
        // response overwrites the screen state; absent fields keep their current values.
        ServiceParams params = new ServiceParams(ConstructionRequestType.INFORM_DETAIL.order());
        if(StrUtil.notEmptyOrNull(sourceId)){
            params.put("id",sourceId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if(result.isSuccess()){
                    InfromData infromData = result.getDataObject(InfromData.class);
                    if(infromData != null){
                        // A type of 0 counts as unset and leaves the default type and label in
                        // place.
                        if (infromData.getType() != 0) {
                            type = infromData.getType();
                            ViewUtils.setTextView(tvInformType,InformParams.informType.valueOf(type).strName());
                            if (type == InformParams.informType.INSTALL.value()) {
                                tvTimeType.setText("拟安装时间");
                            } else if (type == InformParams.informType.UNINSTALL.value()) {
                                tvTimeType.setText("拟拆除时间");
                            }
                        }

                        if (infromData.getDate() != null) {
                            informTime = infromData.getDate();
                            ViewUtils.setTextView(tvInformTime, TimeUtils.getDateYMDChineseFromLong(informTime));
                        }
                        // A null isProgram, or one matching neither YES nor NO, leaves the
                        // checkbox unchanged.
                        if (infromData.getIsProgram() != null && infromData.getIsProgram()==InformParams.isprogram.YES.value()) {
                            cbChoose.setChecked(true);
                        } else if (infromData.getIsProgram() != null && infromData.getIsProgram()==InformParams.isprogram.NO.value()) {
                            cbChoose.setChecked(false);
                        }
                        if (StrUtil.notEmptyOrNull(infromData.getFileList())) {
                            // The server file list fills both picMap and the grid for group 0.
                            // Group 1 below is filled the same way from the tell file list.
                            picMap.put(0, GlobalUtil.getFileList(infromData.getFileList()));
                            GlobalUtil.setFileView(infromData.getFileList(), pictureGridViews.get(0));
                        }
                        if (StrUtil.notEmptyOrNull(infromData.getTellFileList())) {
                            picMap.put(1, GlobalUtil.getFileList(infromData.getTellFileList()));
                            GlobalUtil.setFileView(infromData.getTellFileList(), pictureGridViews.get(1));
                        }
                    }
                }

            }
        });
    }

    /**
     * 确定告知
     */
    public void getData() {
        // Both branches build the same request, except that the edit branch uses the edit request
        // type and also carries sourceId. In both cases the notice is queued locally rather than
        // sent at once.
        if(isDetail){
            InformParams params = new InformParams(ConstructionRequestType.INFORM_EDIT.order());
            params.setMid(getMid());
            params.setId(sourceId);
            params.setType(type);
            // When informTime is null, no node date is set on the request.
            if (informTime != null) {
                params.setNodeDate(informTime); //告知日期
            }
            if (cbChoose.isChecked()) {
                params.setIsProgram(InformParams.isprogram.YES.value());
            }else{
                params.setIsProgram(InformParams.isprogram.NO.value());
            }
            WaitSendData waitSendData = new  WaitSendData(params.getItype(), "安拆告知", TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            // The record is saved and then read back with findTop. That top record is what carries
            // the picture paths and is passed to AttachService.
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            if (null != picMap && top!=null) {
                Map<String, List<String>> filePathMap = new HashMap<>();
                // Paths come from each grid's added-paths list: urls holds group 0 and tellUrls
                // holds group 1.
                filePathMap.put("urls", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("tellUrls", pictureGridViews.get(1).getAddedPaths());
                SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            // Resets the shared image selector once the notice has been queued.
            SelectArrUtil.getInstance().clearImage();
            finish();
        }else {
            InformParams params = new InformParams(ConstructionRequestType.INFORM_NEW.order());
            params.setMid(getMid());
            params.setType(type);
            if (informTime != null) {
                params.setNodeDate(informTime); //告知日期
            }
            if (cbChoose.isChecked()) {
                params.setIsProgram(InformParams.isprogram.YES.value());
            }else{
                params.setIsProgram(InformParams.isprogram.NO.value());
            }
            WaitSendData waitSendData = new WaitSendData(params.getItype(), "安拆告知", TimeUtils.getLongTime(), params.toString(), SytevioApplication.getgMCoId());
            getDbUtil().save(waitSendData, false);
            WaitSendData top = getDbUtil().findTop(WaitSendData.class);
            if (null != picMap && top!=null) {
                Map<String, List<String>> filePathMap = new HashMap<>();
                filePathMap.put("urls", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("tellUrls", pictureGridViews.get(1).getAddedPaths());
                SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
            }
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            ctx.startService(intent);
            SelectArrUtil.getInstance().clearImage();
            finish();
        }

    }

    /**
     * Discards the shared image selection before closing without submitting.
     */
    private void backDo() {
        clearPic();
        finish();
    }

    /**
     * 重写 返回按钮
     */
    @Override
    public void onBackPressed() {
        backDo();
    }

    /**
     * The left title button behaves like back, and the right confirm button submits through
     * getData.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();

        }else if(v == sharedTitleView.getButtonStringRight()){ //确定
            getData();
        }
    }

    /**
     * Stores picIndex because the image picker may cause this activity to be destroyed and
     * recreated before its result arrives.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("picIndex", picIndex);
    }

    /**
     * Only successful results with request code 311 are handled; all others are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // 选择图片的回调
        if (311 == requestCode) {
            // The grid at picIndex has its added paths replaced by the picker's current selection,
            // so pictures deselected in the picker drop out. The grid is then redrawn and the
            // shared selection is cleared.
            PictureGridView pictureGridView = pictureGridViews.get(picIndex);
            if (null != pictureGridView) {
                pictureGridView.getAddedPaths().clear();
                ArrayList<String> pic = (ArrayList<String>) SelectArrUtil.getInstance().getSelectedImgs();
                picMap.put(picIndex, pic);
                pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                pictureGridView.refresh();
                clearPic();
            }

        }
    }

    /**
     * Empties the list returned by getSelectedImgs and calls the selector's two clear methods. It
     * runs after each picker result and when leaving with back.
     */
    private void clearPic() {
        //每次操作完成后都需要清空图片
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }


}
