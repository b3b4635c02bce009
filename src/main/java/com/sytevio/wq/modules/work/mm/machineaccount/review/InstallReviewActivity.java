/*
 * Runs one screen that records an installation-condition review for a node: a qualified check box,
 * a resistance value, a review date and two picture grids. onCreate reads the node from the intent
 * extras, and a non-empty source id puts the screen into edit mode, where initData loads the
 * existing record from the server and fills the views, resistance, reviewTime and picMap. Each
 * picture grid writes its own index to picIndex when it is used, and onActivityResult uses that
 * index to send picked images back to the right grid. On confirm, getData builds the request
 * params for a new or edited record and stores them as a WaitSendData row. It then attaches each
 * grid's added paths to the row returned by findTop, starts AttachService with that row, clears
 * the shared image selection and finishes.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.review;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.review.data.InstallReview;
import com.sytevio.wq.modules.work.mm.machineaccount.review.data.InstallReviwParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallReviewActivity extends OpinionBaseActivity {
    /**
     * Holds this activity so the anonymous listeners and dialogs below can use it as their
     * context.
     */
    private InstallReviewActivity ctx;
    private NodeData nodeData; // 节点
    /**
     * Rebuilt on every confirm in getData; the local ServiceParams in initData only shadows this
     * name.
     */
    private InstallReviwParams params;
    /**
     * Set only when the incoming node has a non-empty source id, and sent to the server under the
     * key "chechId".
     */
    private String sourceId; // 复核id
    private CheckBox cbChoose;
    private LinearLayout llReviewCheck, llReviewResistance, llReviewTime, llPicture1, llPicture2;
    private CommonImageView ivReviewTime;
    /**
     * Kept as text, either as typed or from the server value's toString, and parsed to a double
     * only in getData; while empty, no resistance is sent.
     */
    private String resistance = ""; // 电阻值
    /**
     * Starts as the start of today and is replaced by the date dialog or by the server's check
     * date.
     */
    private Long reviewTime; // 复核时间
    private TextView tvIsQualified, tvReviewResistance, tvReviewTime;
    /**
     * True selects the edit request type in getData and triggers initData in onCreate.
     */
    private Boolean isDetail = false; // 判断是否是详情，false代表提交

    /**
     * List index matches the picMap key and picIndex: grid 0 goes into llPicture1, grid 1 into
     * llPicture2.
     */
    private ArrayList<PictureGridView> pictureGridViews = new ArrayList<>();
    /**
     * Stays -1 until a grid is touched; it is saved in onSaveInstanceState and read back in
     * onCreate, so a picker result that arrives after recreation still reaches the right grid.
     */
    private int picIndex = -1;
    /**
     * Sets how many grids initView builds; initView then adds indexes 0 and 1 to layouts, so this
     * must be at least 2.
     */
    private int maxPic = 2;
    /**
     * Per-grid path lists keyed by grid index, filled from the server's file lists in initData and
     * from the picker in onActivityResult.
     */
    private Map<Integer, ArrayList<String>> picMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mm_node_review_new);
        // Restores which grid started the picker before the views are rebuilt.
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            nodeData = (NodeData) this.getIntent().getExtras().getSerializable("nodeData");
            // Example: a node whose source id is non-empty turns on edit mode and runs the
            // parent's onCreateAfter with it; otherwise the screen creates a new record.
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                sourceId = nodeData.getSourceId();
                onCreateAfter(nodeData);
            }
        }

        sharedTitleView.initTopBanner("节点-安装条件复核", "确定");

        initView();

        // Default date shown at once; in edit mode the asynchronous initData result overwrites it
        // later if the server returns a check date.
        reviewTime = TimeUtils.getDayStart();
        initTime();

        if (isDetail) {
            initData();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        llReviewCheck = (LinearLayout) this.findViewById(R.id.ll_review_check);
        cbChoose = (CheckBox) this.findViewById(R.id.cbChoose);
        // Tapping anywhere on the row toggles the box; in getData, checked means qualified and
        // unchecked means not qualified.
        llReviewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbChoose.isChecked()) {
                    cbChoose.setChecked(false);
                } else {
                    cbChoose.setChecked(true);
                }
            }
        });

        tvIsQualified = (TextView) this.findViewById(R.id.tv_isqualified);

        llReviewResistance = (LinearLayout) this.findViewById(R.id.ll_review_resistance);
        llReviewResistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputResistanceDialog();
            }
        });
        tvReviewResistance = (TextView) this.findViewById(R.id.tv_review_resistance);

        llReviewTime = (LinearLayout) this.findViewById(R.id.ll_review_time);
        llReviewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens at the current time, not at reviewTime, and a picked date
                // replaces reviewTime and refreshes its label.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        reviewTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        tvReviewTime = (TextView) this.findViewById(R.id.tv_review_time);
        ivReviewTime = (CommonImageView) this.findViewById(R.id.iv_review_time);
        // Non-admin users get a read-only view: the confirm button and check box are hidden, the
        // resistance text is shown, and the resistance and date rows are disabled, so getData
        // cannot be reached from the title bar.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.hideView(cbChoose);
            ViewUtils.showView(tvReviewResistance);
            ViewUtils.disableIds(ctx, R.id.ll_review_resistance, R.id.ll_review_time);
        }

        llPicture1 = (LinearLayout) this.findViewById(R.id.ll_picture);
        llPicture2 = (LinearLayout) this.findViewById(R.id.ll_picture2);

        for (int i = 0; i < maxPic; i++) {
            // Copy of the loop index captured by the anonymous grid so each grid reports its own
            // index.
            int finalI = i;
            PictureGridView pictureGridView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin) {
                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
                    // Records the grid that was used, so the picker result in onActivityResult
                    // goes back to it.
                    picIndex = finalI;
                }

                @Override
                public void addPicture() {
                    super.addPicture();
                    picIndex = finalI;
                }

                @Override
                public void deletePic(String path) {
                    super.deletePic(path);
                    // A deleted path is also removed from the shared selection and from this
                    // grid's picMap list.
                    SelectArrUtil.getInstance().deleteImage(path);
                    picMap.get(finalI).remove(path);
                }
            };
            pictureGridViews.add(pictureGridView);
        }

        // Grid 0 holds the record's "file" list and is sent as basicAcceptanceFiles; grid 1 holds
        // equipmentSiteAcceptanceFiles.
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));
    }

    /**
     * 初始化时间
     */
    private void initTime() {
        // Formats reviewTime as a Chinese year-month-day string; called at start-up and after each
        // date pick.
        String strReviewTime = TimeUtils.getDateYMDChineseFromLong(reviewTime);
        tvReviewTime.setText(strReviewTime);
    }

    /**
     * 电阻值输入框
     */
    private void inputResistanceDialog() {
        View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        // Numeric keyboard with a decimal point.
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInput.setHint("请输入电阻值");

        DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            // Example: "12.5" sets resistance to "12.5" and shows it through
                            // getMoneyFormat3; empty input leaves the previous value unchanged.
                            String resistanceInput = etInput.getText().toString();
                            if (StrUtil.notEmptyOrNull(resistanceInput)) {
                                // Parsing comes before the assignment, so input that fails to
                                // parse is caught below and the old resistance value stays.
                                Double num = Double.parseDouble(resistanceInput);
                                resistance = resistanceInput;
                                // Zero is shown as the literal "0.0" instead of going through the
                                // formatter.
                                if (num != 0) {
                                    tvReviewResistance.setText(CommonXUtil.getMoneyFormat3(num));
                                } else {
                                    tvReviewResistance.setText("0.0");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        }, "请输入电阻值", viewTmp).show();
    }

    private void initData() {
        // Requests the existing review detail for edit mode, keyed by sourceId.
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSTALL_REVIEW_DETAIL.order());
        if (StrUtil.notEmptyOrNull(sourceId)) {
            params.put("chechId", sourceId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    InstallReview installReview = resultEx.getDataObject(InstallReview.class);
                    if (installReview != null) {
                        // When isQualified is 0, both the check box and the qualified label are
                        // left as they are.
                        if (installReview.getIsQualified() != 0) {
                            // An admin editing a record gets the editable check box; anyone else
                            // sees the qualified state as text from the enum's strName.
                            if (isDetail && ConstructionConfig.isMMAdmin) {
                                if (installReview.getIsQualified() == InstallReviwParams.isQualify.YES.value()) {
                                    cbChoose.setChecked(true);
                                } else {
                                    cbChoose.setChecked(false);
                                }
                            } else {
                                ViewUtils.setTextView(tvIsQualified, InstallReviwParams.isQualify.valueOf(installReview.getIsQualified().intValue()).strName());
                            }
                        }

                        if (installReview.getResistance() != null) {
                            // Stored back as text so that getData sends the server's value again
                            // if the user does not change it.
                            resistance = installReview.getResistance().toString();
                            ViewUtils.setTextView(tvReviewResistance, CommonXUtil.getMoneyFormat3(installReview.getResistance()));
                        } else {
                            // Without a server value the label reads "0.0", but resistance stays
                            // empty, so none is sent on submit.
                            tvReviewResistance.setText("0.0");
                        }

                        if (installReview.getCheckDate() != null) {
                            reviewTime = installReview.getCheckDate();
                            ViewUtils.setTextView(tvReviewTime, TimeUtils.getDateYMDChineseFromLong(reviewTime));
                        }

                        if (StrUtil.notEmptyOrNull(installReview.getFile())) {
                            // Seeds grid 0's picMap entry from the server file list and shows
                            // those files in the grid.
                            picMap.put(0, GlobalUtil.getFileList(installReview.getFile()));
                            GlobalUtil.setFileView(installReview.getFile(), pictureGridViews.get(0));
                        }

                        if (StrUtil.notEmptyOrNull(installReview.getEquipmentSiteAcceptanceFiles())) {
                            picMap.put(1, GlobalUtil.getFileList(installReview.getEquipmentSiteAcceptanceFiles()));
                            GlobalUtil.setFileView(installReview.getEquipmentSiteAcceptanceFiles(), pictureGridViews.get(1));
                        }
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
            }
        });
    }

    public void getData() {
        // Edit branch: same steps as creation below, but it uses the edit request type, adds
        // chechId and returns early.
        if (isDetail) {//判断是否是修改
            params = new InstallReviwParams(ConstructionRequestType.INSTALL_REVIEW_EDIT.order());
            params.setMid(getMid());
            params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            params.setChechId(sourceId);
            if (reviewTime != null) {
                params.setCheckDate(reviewTime);
            }
            // Unchecked maps to NO, so every submission carries a qualified value.
            if (cbChoose.isChecked()) { // 选中为合格
                params.setIsQualified(InstallReviwParams.isQualify.YES.value());
            } else {
                params.setIsQualified(InstallReviwParams.isQualify.NO.value());
            }
            if (StrUtil.notEmptyOrNull(resistance)) {
                params.setResistance(Double.parseDouble(resistance));
            }

            // The request is queued locally as a WaitSendData row whose body is params.toString();
            // nothing is sent from this method.
            WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.INSTALL_REVIEW_EDIT.order(), "安装条件复核", TimeUtils.getLongTime(),
                    params.toString(), SytevioApplication.getgMCoId());
            ctx.getDbUtil().save(waitSendData, false);
            // findTop supplies the stored row that the picture paths and the attach service are
            // tied to.
            WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

            if (picMap != null && top != null) {
                Map<String, List<String>> filePathMap = new HashMap<>();
                // Only the paths each grid reports as added are sent; picMap is not read here.
                filePathMap.put("basicAcceptanceFiles", pictureGridViews.get(0).getAddedPaths());
                filePathMap.put("equipmentSiteAcceptanceFiles", pictureGridViews.get(1).getAddedPaths());

                SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
            }

            // AttachService receives the stored row under "key_attach_op".
            Intent intent = new Intent(ctx, AttachService.class);
            intent.putExtra("key_attach_op", top);
            this.startService(intent);

            // Clears the shared image selection and closes the screen.
            backDo();
            return;
        }

        // Creation branch: the new-record request type, without chechId.
        params = new InstallReviwParams(ConstructionRequestType.INSTALL_REVIEW_NEW.order());
        params.setMid(getMid());
        params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
        if (reviewTime != null) {
            params.setCheckDate(reviewTime);
        }
        if (cbChoose.isChecked()) { // 选中为合格
            params.setIsQualified(InstallReviwParams.isQualify.YES.value());
        } else {
            params.setIsQualified(InstallReviwParams.isQualify.NO.value());
        }
        if (StrUtil.notEmptyOrNull(resistance)) {
            params.setResistance(Double.parseDouble(resistance));
        }

        WaitSendData waitSendData = new WaitSendData(ConstructionRequestType.INSTALL_REVIEW_NEW.order(), "安装条件复核", TimeUtils.getLongTime(),
                params.toString(), SytevioApplication.getgMCoId());
        ctx.getDbUtil().save(waitSendData, false);
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

        if (picMap != null && top != null) {
            Map<String, List<String>> filePathMap = new HashMap<>();
            filePathMap.put("basicAcceptanceFiles", pictureGridViews.get(0).getAddedPaths());
            filePathMap.put("equipmentSiteAcceptanceFiles", pictureGridViews.get(1).getAddedPaths());

            SelectMediaUtils.saveSendFile(top, filePathMap, ctx);
        }

        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        this.startService(intent);

        backDo();
    }

    // 返回处理
    private void backDo() {
        clearPic();
        this.finish();
    }

    // 清除图片数据
    private void clearPic() {
        // The image selection lives in a shared singleton, so it is emptied before leaving to keep
        // picks from carrying into the next screen.
        SelectArrUtil.getInstance().getSelectedImgs().clear();
        SelectArrUtil.getInstance().clearImage();
        SelectArrUtil.getInstance().clearSourceImage();
    }


    @Override
    public void onBackPressed() {
        // Back also goes through backDo so the shared selection is cleared.
        backDo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Left title button closes the screen; the right one submits through getData.
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the grid index so onCreate can restore it.
        outState.putInt("picIndex", picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 311 are handled.
        if (requestCode == 311) {
            PictureGridView pictureGridView = pictureGridViews.get(picIndex);
            if (pictureGridView != null) {
                // The grid's added paths are replaced by the shared selection and copied in before
                // clearPic empties the selection.
                pictureGridView.getAddedPaths().clear();
                ArrayList<String> pic1 = (ArrayList<String>) SelectArrUtil.getInstance().getSelectedImgs();
                picMap.put(picIndex, pic1);
                pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                pictureGridView.refresh();
                clearPic();
            }
        }
    }
}
