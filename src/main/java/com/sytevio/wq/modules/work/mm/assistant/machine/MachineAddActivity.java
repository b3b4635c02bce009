/*
 * Shows a form for adding or editing one machine record in the current project, then queues the
 * result for upload. onCreate reads isEdit and machineId from the intent. In edit mode getDetails
 * fetches the record, and initDetailsData copies it into the views that initViews created; the
 * unified-code lookup in getSubDetails can refill the same form. onClickDo sends each row tap to a
 * chooser, an input dialog or a select-list activity, and their results land in shared fields such
 * as chooseType, modelId, producerId, outDate and picMap. postData checks those fields, writes a
 * pending-send record to the local database and hands it to AttachService before closing, while
 * machineExit and machineQr are separate server calls for exit or re-enable and for the QR image.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.CoDownQRActivity;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoWhat;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.CommonData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineAddParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.ProductModeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 机器设备-机器设备添加
 */
public class MachineAddActivity extends SharedDetailTitleActivity {

    /**
     * Alias for this activity, used as the context and as the root for ViewUtils lookups inside
     * inner callbacks.
     */
    private SharedDetailTitleActivity ctx;

    private LinearLayout llMachineType, llMachineCode, llMachineHave, llMachineCoCode, llMachineLawCode, llMachineProductionCompany, llMachineNumber;
    private LinearLayout llMachineProductionCode, llMachineDate, llMachineMaxL, llMachineSNumber, llPicture1, llPicture2;

    private TextView tvMachineType, tvMachineCode, tvMachineCoCode, tvMachineLawCode, tvMachineProductionCompany, tvMachineNumber, tvMachineProductionCode;
    private TextView tvMachineDate, tvMachineMaxL, tvMachineSNumber, tvReUse;

    private CheckBox cbMachineHave;

    private ImageView ivQR;// 二维码

    /**
     * Current machine type code. It decides which optional rows and which picture section
     * initHideView shows, and it is sent with lookups and the save request. It starts as QZJ,
     * matching the label set in initViews.
     */
    private int chooseType = MachineClassData.typeEnum.QZJ.value(); // 默认塔式起重机

    /**
     * Record loaded from the server, null until getDetails or getSubDetails succeeds. postData in
     * edit mode and the re-use row read its id and status.
     */
    private MachineData machineData;
    /**
     * True when the screen opens on an existing record. It selects the update request in postData,
     * locks the type chooser and stops getSubDetails from replacing machineData.
     */
    private boolean isEdit;
    private String machineId;
    /**
     * Ids of the chosen model and producer, taken from the loaded record or from the select-list
     * result. postData refuses to save unless both are non-empty.
     */
    private String modelId, producerId;
    /**
     * Picture grids, one for each picMap slot: index 0 goes into llPicture1 and index 1 into
     * llPicture2.
     */
    private ArrayList<PictureGridView> pictureGridViews = new ArrayList<PictureGridView>();
    /**
     * Index of the grid that last opened the picture picker, so onActivityResult knows which grid
     * to refill. A value of -1 means no grid has opened it yet, and the value is kept across
     * recreation through onSaveInstanceState.
     */
    private int picIndex = -1;

    /**
     * Number of picture grids that initViews builds.
     */
    private int maxPic = 2;

    /**
     * Factory date in milliseconds. It is null until picked or loaded, and while null it is left
     * out of the request.
     */
    private Long outDate = null;

    /**
     * Kept in fields so that the item listeners can dismiss their own dialog.
     */
    private Dialog typeDialog, codeDialog;

    /**
     * Position chosen in the self-number list, from 0 to 99, so 0 stands for 1#.
     */
    private int numberType;

    private FrameLayout flQR;
    /**
     * Last QR image created by machineQr.
     */
    private Bitmap bitmapQR;

    /**
     * Last item returned by the model or producer select list.
     */
    private ProductModeData productModeData;

    /**
     * 存放机器设备添加上传所需的图片
     */
    private Map<Integer, ArrayList<String>> picMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * Restores picIndex first, so that a picker result arriving after recreation reaches the right
     * grid, and then reads the edit extras. getDetails starts before initViews, and its callback
     * writes into views that initViews assigns, so it depends on the reply arriving after onCreate
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineadd);
        if (savedInstanceState != null) {
            picIndex = savedInstanceState.getInt("picIndex", -1);
        }
        ctx = this;
        if (getIntent().getExtras() != null) {
            isEdit = getIntent().getBooleanExtra("isEdit", false);
            machineId = getIntent().getStringExtra("machineId");
            // A detail request is made only when the flag is set and an id is present.
            if (isEdit && StrUtil.notEmptyOrNull(machineId)) {
                getDetails();
            }
        }
        // The titles differ only by mode. Both get a confirm button, and its click reaches
        // postData through topbanner_button_string_right.
        if (isEdit) {
            sharedTitleView.initTopBanner("详情-设备", "确定");
        } else {
            sharedTitleView.initTopBanner("添加", "确定");
        }

        initViews();
    }

  
    /**
     * 获取机器设备详情
     * 
     * @return void
     */
    public void getDetails() {

        // Asks for one record by machineId within the current worker's project.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_DETAILS.order());
        if (StrUtil.notEmptyOrNull(machineId)) {
            params.put("machineId", machineId);
        }
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                // Failed replies and empty payloads are ignored, so the form keeps its defaults.
                if (result.isSuccess()) {
                    machineData = result.getDataObject(MachineData.class);
                    if (machineData != null) {
                        // A type of 0 skips the QR decision and leaves the section as laid out.
                        // For the three lifting types the section is shown and machineQr fills it;
                        // for any other type it is hidden.
                        if (machineData.getType() != 0) {
                            // 有的设备可以扫描设备二维码
                            if (machineData.getType() == MachineClassData.typeEnum.QZJ.value() || machineData.getType() == MachineClassData.typeEnum.SJJ.value()
                                    || machineData.getType() == MachineClassData.typeEnum.TSJ.value()) {
                                ViewUtils.showViews(ctx, R.id.llDetailsCell);
                                machineQr();
                            } else {
                                ViewUtils.hideViews(ctx, R.id.llDetailsCell);
                            }
                        }
                        // Runs for any non-null record, whatever its type.
                        initDetailsData();
                    }
                }
            }
        });
    }

    /**
     * 根据编号获取机器设备详情
     * 
     * @param code 编号
     * @return void
     */
    public void getSubDetails(String code) {
        // Looks up a record by the unified equipment code, filtered by the current chooseType and
        // project.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_QUERY_BY_CODE.order());
        // An empty code returns without a request, so confirming a blank input does nothing.
        if (StrUtil.notEmptyOrNull(code)) {
            params.put("code", code);
            params.put("type", String.valueOf(chooseType));
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        } else {
            return;
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {

                    MachineData tmpMachineData = result.getDataObject(MachineData.class);
                    if (tmpMachineData != null) {

                        // In edit mode the looked-up record is not adopted, and initDetailsData
                        // redraws from the record already loaded. The typed code therefore stays
                        // on screen only if that record has no code of its own.
                        if (!isEdit) {
                            machineData = tmpMachineData;
                        }
                        initDetailsData();
                    }
                }
            }
        });
    }

    /**
     * 判断外部/自编号是否可以使用
     * 
     * @param number 机器设备自编号
     * @return void
     */
    public void isNumberCanUse(String number) {

        // The '#' suffix shown in the list is stripped before sending, so '12#' goes out as '12'.
        // machineId is added only when present.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_NUMBER_CANBEUSR.order());
        if (StrUtil.notEmptyOrNull(number)) {
            params.put("number", number.contains("#") ? number.replace("#", "") : number);
            params.put("type", String.valueOf(chooseType));
            params.put("pjId", ContactApplicationLogic.gWorkerPjId());
            if (StrUtil.notEmptyOrNull(machineId)) {
                params.put("machineId", machineId);
            }
        } else {
            return;
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {
                }
            }
        });
    }

    /**
     * Copies machineData into the form. It sets chooseType from the record before calling
     * initHideView, so the optional rows match the loaded type. It also shows the re-use row,
     * which is hidden again below for the three lifting types when a status is present.
     */
    private void initDetailsData() {

        ViewUtils.showViews(ctx, R.id.llReUse);
        // 类型名称，自编号，是否自有，内部编号(二维码)
        chooseType = machineData.getType();
        tvMachineType.setText(MachineClassData.typeEnum.valueOf(chooseType).strName());

        initHideView();

        // The checkbox and the unified-code row change only when isSelf is set. A null keeps the
        // default of checked, with the row visible.
        if (machineData.getIsSelf() != null) {
            if (MachineData.enumIsSelfType.YES.value() == machineData.getIsSelf()) {
                cbMachineHave.setChecked(true);
            } else if (MachineData.enumIsSelfType.NO.value() == machineData.getIsSelf()) {
                cbMachineHave.setChecked(false);
            }

            if (cbMachineHave.isChecked()) {
                ViewUtils.showViews(ctx, R.id.llMachineCoCode);
            } else {
                ViewUtils.hideViews(ctx, R.id.llMachineCoCode);
            }
        }

        if (StrUtil.notEmptyOrNull(machineData.getCode())) {
            tvMachineCoCode.setText(machineData.getCode());
        }

        if (StrUtil.notEmptyOrNull(machineData.getNumber())) {
            // The number is stored without the suffix and shown with it; postData strips the
            // suffix again before sending.
            tvMachineCode.setText(machineData.getNumber() + "#");
        }

        // Ids are overwritten only by non-empty values, so an earlier choice survives a record
        // that lacks one.
        if (StrUtil.notEmptyOrNull(machineData.getModelId())) {
            modelId = machineData.getModelId();
        }
        if (StrUtil.notEmptyOrNull(machineData.getProducerId())) {
            producerId = machineData.getProducerId();
        }

        if (StrUtil.notEmptyOrNull(machineData.getModelName())) {
            tvMachineLawCode.setText(machineData.getModelName());
        }
        if (StrUtil.notEmptyOrNull(machineData.getProducerName())) {
            tvMachineProductionCompany.setText(machineData.getProducerName());
        }
        if (StrUtil.notEmptyOrNull(machineData.getRegistrationNumber())) {
            tvMachineNumber.setText(machineData.getRegistrationNumber());
        }
        if (StrUtil.notEmptyOrNull(machineData.getOutNumber())) {
            tvMachineProductionCode.setText(machineData.getOutNumber());
        }
        if (machineData.getOutDate() != null) {
            outDate = machineData.getOutDate();
            // Shown as a Chinese year-month-day string, while the raw milliseconds stay in outDate
            // for postData.
            String outDateStr = TimeUtils.getDateYMDChineseFromLong(outDate);
            tvMachineDate.setText(outDateStr);
        }
        if (StrUtil.notEmptyOrNull(machineData.getMaxHigh())) {
            tvMachineMaxL.setText(machineData.getMaxHigh());
        }
        if (StrUtil.notEmptyOrNull(machineData.getSn())) {
            tvMachineSNumber.setText(machineData.getSn());
        }

        // Each attachment string is split into a path list for picMap and rendered in the matching
        // grid: lifting-machine files go to slot 0, general machine files to slot 1.
        if (StrUtil.notEmptyOrNull(machineData.getLiftingMachineFiles())) {
            picMap.put(0, GlobalUtil.getFileList(machineData.getLiftingMachineFiles()));
            GlobalUtil.setFileView(machineData.getLiftingMachineFiles(), pictureGridViews.get(0));
        }
        if (StrUtil.notEmptyOrNull(machineData.getMachineFiles())) {
            picMap.put(1, GlobalUtil.getFileList(machineData.getMachineFiles()));
            GlobalUtil.setFileView(machineData.getMachineFiles(), pictureGridViews.get(1));
        }
        // Exit and re-enable apply only to the other types. The label names the action that is
        // available, so a status equal to the YES value offers '退场' and one equal to the NO value
        // offers '重新启用'.
        if (machineData.getStatus() != null) {
            if (MachineClassData.typeEnum.QZJ.value() == machineData.getType() || MachineClassData.typeEnum.SJJ.value() == machineData.getType()
                    || MachineClassData.typeEnum.TSJ.value() == machineData.getType()) {
                ViewUtils.hideViews(ctx, R.id.llReUse);
            } else {
                if (MachineData.enumIsSelfType.YES.value() == machineData.getStatus()) {
                    tvReUse.setText("退场");
                } else if (MachineData.enumIsSelfType.NO.value() == machineData.getStatus()) {
                    tvReUse.setText("重新启用");
                }
            }
        }
    }

    /**
     * Binds views and listeners. It must run before initDetailsData, which reads these view
     * fields, and before onActivityResult indexes the grids.
     */
    private void initViews() {

        // The type is fixed for an existing record, so the chooser arrow is hidden and onClickDo
        // ignores the type row.
        if (isEdit) {
            ViewUtils.hideViews(ctx, R.id.ivMachineType);
        }

        // Every row sends its click to onClickDo, with this activity as the listener.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llMachineType, R.id.llMachineCode, R.id.llMachineHave, R.id.llMachineCoCode, R.id.llMachineLawCode,
                R.id.llMachineProductionCompany, R.id.llMachineNumber, R.id.llMachineProductionCode, R.id.llMachineDate, R.id.llMachineMaxL, R.id.llMachineSNumber,
                R.id.llReUse);
        tvMachineType = (TextView) findViewById(R.id.tvMachineType);

        tvMachineCode = (TextView) findViewById(R.id.tvMachineCode);

        cbMachineHave = (CheckBox) findViewById(R.id.cbMachineHave);
        // New records default to self-owned, so the unified-code row starts visible.
        cbMachineHave.setChecked(true);
        ViewUtils.showViews(ctx, R.id.llMachineCoCode);

        tvMachineCoCode = (TextView) findViewById(R.id.tvMachineCoCode);
        tvMachineLawCode = (TextView) findViewById(R.id.tvMachineLawCode);
        tvMachineProductionCompany = (TextView) findViewById(R.id.tvMachineProductionCompany);
        tvMachineNumber = (TextView) findViewById(R.id.tvMachineNumber);
        tvMachineProductionCode = (TextView) findViewById(R.id.tvMachineProductionCode);
        tvMachineDate = (TextView) findViewById(R.id.tvMachineDate);
        tvMachineMaxL = (TextView) findViewById(R.id.tvMachineMaxL);
        tvMachineSNumber = (TextView) findViewById(R.id.tvMachineSNumber);
        tvReUse = (TextView) findViewById(R.id.tvReUse);

        ivQR = (ImageView) findViewById(R.id.ivQR);
        flQR = (FrameLayout) findViewById(R.id.flQR);
        ivQR.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                // Renders the frame that holds the QR image, copies the bitmap, then turns the
                // cache off. The copy is needed because disabling the cache releases the cached
                // bitmap. The copy is saved through CoDownQRActivity.saveMyBitmap, and the long
                // press is consumed.
                flQR.setDrawingCacheEnabled(true);
                // 获取控件的Bitmap
                Bitmap tBitmap = flQR.getDrawingCache();
                tBitmap = Bitmap.createBitmap(tBitmap);
                // 设置控件的Bitmap涂层保存状态
                flQR.setDrawingCacheEnabled(false);
                if (tBitmap != null) {
                    CoDownQRActivity.saveMyBitmap(tBitmap);
                }
                return true;
            }
        });

        llPicture1 = (LinearLayout) findViewById(R.id.llPicture1);
        llPicture2 = (LinearLayout) findViewById(R.id.llPicture2);

        // Each grid keeps its own index in finalI. Opening or adding a picture records that index
        // in picIndex for onActivityResult, and deleting a picture removes the path from both the
        // shared image selector and that grid's picMap list.
        for (int i = 0; i < maxPic; i++) {
            final int finalI = i;
            PictureGridView pictureGridView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin) {
                @Override
                public void clickPicture(int position) {
                    super.clickPicture(position);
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
                    SelectArrUtil.getInstance().deleteImage(path);
                    picMap.get(finalI).remove(path);
                };
            };
            pictureGridViews.add(pictureGridView);
        }
        // Mounts grid 0 in the first picture section and grid 1 in the second.
        llPicture1.addView(pictureGridViews.get(0));
        llPicture2.addView(pictureGridViews.get(1));

        // Applies the layout for the default type; initDetailsData calls this again once a record
        // arrives.
        initHideView();
        
        tvMachineType.setText(MachineClassData.typeEnum.QZJ.strName());//默认塔吊
        // Non-admins get a read-only form: the confirm button is hidden and every editable row,
        // including the re-use row, is disabled.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.llMachineType, R.id.llMachineCode, R.id.llMachineHave, R.id.llMachineCoCode, R.id.llMachineLawCode,
                    R.id.llMachineProductionCompany, R.id.llMachineNumber, R.id.llMachineProductionCode, R.id.llMachineDate, R.id.llMachineMaxL,
                    R.id.llMachineSNumber, R.id.llReUse);
        }

    }

    /**
     * Shows or hides rows by chooseType. QZJ, SJJ and TSJ show the registration-number row, the
     * max-height row and picture section 1, plus the serial-number row except for TSJ. Every other
     * type hides those three rows and shows picture section 2 instead. For example, TSJ shows the
     * registration number and height but not the monitoring serial number.
     */
    private void initHideView() {

        if (chooseType == MachineClassData.typeEnum.QZJ.value() || chooseType == MachineClassData.typeEnum.SJJ.value()
                || chooseType == MachineClassData.typeEnum.TSJ.value()) {
            ViewUtils.showViews(ctx, R.id.llMachineNumber);
            ViewUtils.showViews(ctx, R.id.llMachineMaxL);
            if (chooseType == MachineClassData.typeEnum.TSJ.value()) {
                ViewUtils.hideViews(ctx, R.id.llMachineSNumber);
            } else {
                ViewUtils.showViews(ctx, R.id.llMachineSNumber);
            }
            ViewUtils.showViews(ctx, R.id.llPic1);
            ViewUtils.hideViews(ctx, R.id.llPic2);
        } else {
            ViewUtils.hideViews(ctx, R.id.llMachineNumber);
            ViewUtils.hideViews(ctx, R.id.llMachineMaxL);
            ViewUtils.hideViews(ctx, R.id.llMachineSNumber);
            ViewUtils.showViews(ctx, R.id.llPic2);
            ViewUtils.hideViews(ctx, R.id.llPic1);
        }

    }


    /**
     * 保存数据
     * 
     * @return void
     */
    private void postData() {

        // Starts as an add request, and in edit mode is replaced by an update request carrying the
        // record id.
        MachineAddParams params = new MachineAddParams(ConstructionRequestType.MACHINE_ADD.order());
        if (isEdit) {
            params = new MachineAddParams(ConstructionRequestType.MACHINE_UPDATE.order());
            if (StrUtil.notEmptyOrNull(machineData.getMachineId())) {
                params.setMachineId(machineData.getMachineId());
            }
        }

        params.setMachineType(String.valueOf(chooseType));
        // The self-number is required. '7#' is sent as '7', and an empty field shows a toast and
        // stops the save.
        String number = tvMachineCode.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(number)) {
            if (number.contains("#")) {
                number = number.replace("#", "");
            }
            params.setNumber(number);// 自编号
        } else {
            L.toastShort("请选择自编号~");
            return;
        }

        boolean isSelf = cbMachineHave.isChecked();

        // Sent as the enum value in text form.
        params.setIsSelf(isSelf ? MachineData.enumIsSelfType.YES.value() + "" : MachineData.enumIsSelfType.NO.value() + "");

        // 统一编号
        String code = tvMachineCoCode.getText().toString().trim();
        if (StrUtil.notEmptyOrNull(code)) {
            params.setCode(code);
        }
        // Model and then producer are checked, in that order, and each missing one shows its own
        // toast and saves nothing. Every other field is optional and sent only when non-empty.
        if (StrUtil.notEmptyOrNull(modelId)) {
            params.setMachineModel(modelId);// 选择型号接口ID
            if (StrUtil.notEmptyOrNull(producerId)) {
                params.setProducerId(producerId);// 厂家
                String registrationNumber = tvMachineNumber.getText().toString().trim();

                if (StrUtil.notEmptyOrNull(registrationNumber)) {
                    params.setRegistrationNumber(registrationNumber);// 初始登记号
                }
                String factoryNumber = tvMachineProductionCode.getText().toString().trim();
                if (StrUtil.notEmptyOrNull(factoryNumber)) {
                    params.setFactoryNumber(factoryNumber);// 出厂编号
                }
                if (outDate != null) {
                    params.setOutDate(outDate.toString());// 出厂日期
                }
                String maxHigh = tvMachineMaxL.getText().toString().trim();
                if (StrUtil.notEmptyOrNull(maxHigh)) {
                    params.setMaxHigh(maxHigh);// 最大安装高度
                }
                String machineSn = tvMachineSNumber.getText().toString().trim();
                if (StrUtil.notEmptyOrNull(machineSn)) {
                    params.setMachineSn(machineSn);// 监控系统设备序列号
                }

                ArrayList<String> filePaths = new ArrayList<String>();

                // Attachments come from the slot that matches the visible picture section: slot 0
                // for the lifting types, slot 1 otherwise. listNotNull skips the file step when
                // that slot was never filled.
                if (chooseType == MachineClassData.typeEnum.QZJ.value() || chooseType == MachineClassData.typeEnum.SJJ.value()
                        || chooseType == MachineClassData.typeEnum.TSJ.value()) {
                    filePaths = picMap.get(0);
                } else {
                    filePaths = picMap.get(1);
                }

                // The request is queued here, not sent. A pending-send record holding the
                // serialized params is saved, then read back with findTop. That record is used
                // both for attaching the files and as the key_attach_op extra passed to
                // AttachService.
                WaitSendData waitSendData = new WaitSendData(params.getItype(), params.getCode(), TimeUtils.getLongTime(), params.toString(),
                        SytevioApplication.getgMCoId());
                getDbUtil().save(waitSendData, false);
                WaitSendData top = getDbUtil().findTop(WaitSendData.class);

                if (StrUtil.listNotNull(filePaths) && top != null) {
                    SelectMediaUtils.saveSendFile(top, filePaths, ctx);
                }

                Intent intent = new Intent(ctx, AttachService.class);
                intent.putExtra("key_attach_op", top);
                ctx.startService(intent);
                
                // 清空图片
                SelectArrUtil.getInstance().clearImage();
                finish();

            } else {
                L.toastShort("请选择厂家~");
            }
        } else {
            L.toastShort("请选择型号~");
        }

    }

    /**
     * Sends each tap to the action for its view. The back button runs backDo, the confirm button
     * saves, and the other ids open the chooser, dialog or select list for their row.
     */
    @Override
    public void onClickDo(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            backDo();
        }
        if (v.getId() == R.id.topbanner_button_string_right) {
            postData();
        } else if (v.getId() == R.id.llMachineType) {
            if (!isEdit) {

                try {
                    final String[] items = new String[] { MachineClassData.typeEnum.QZJ.strName(), MachineClassData.typeEnum.SJJ.strName(),
                            MachineClassData.typeEnum.TSJ.strName(), MachineClassData.typeEnum.DL.strName(), MachineClassData.typeEnum.QSB.strName(),
                            MachineClassData.typeEnum.JJ.strName(), MachineClassData.typeEnum.JC.strName(), MachineClassData.typeEnum.QT.strName() };

                    typeDialog = DialogUtil.initLongClickDialog(ctx, "机械设备类型", items, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                            typeDialog.dismiss();
                            int chooseItem = (Integer) textView.getTag();

                            // The type code is taken as the list position plus one, so picking the
                            // third entry (index 2) gives 3. This depends on the enum values
                            // following the order of items.
                            chooseType = chooseItem + 1;
                            tvMachineType.setText(items[chooseItem]);
                            initHideView();
                        }
                    });
                    typeDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.llMachineCode) {

            try {
                // The list offers 1# to 100#, so position 0 is '1#'.
                final String[] items = new String[100];
                for (int i = 0; i < 100; i++) {
                    items[i] = (i + 1) + "#";
                }

                codeDialog = DialogUtil.initLongClickDialog(ctx, "自编号", items, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        numberType = (Integer) v.getTag();

                        codeDialog.dismiss();
                        tvMachineCode.setText(items[numberType]);
                        // Availability is checked as soon as a number is picked.
                        isNumberCanUse(items[numberType]);
                    }
                });
                codeDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.llMachineHave) {
            // The row toggles the checkbox itself, then shows the unified-code row only while
            // self-owned is checked.
            if (cbMachineHave.isChecked()) {
                cbMachineHave.setChecked(false);
            } else {
                cbMachineHave.setChecked(true);
            }
            if (cbMachineHave.isChecked()) {
                ViewUtils.showViews(ctx, R.id.llMachineCoCode);
            } else {
                ViewUtils.hideViews(ctx, R.id.llMachineCoCode);
            }

        } else if (v.getId() == R.id.llReUse) {
            // isExit is true when the status equals the YES value, which matches the '退场' label
            // set in initDetailsData.
            isExitConfirm(machineData.getStatus() != null && MachineData.enumIsSelfType.YES.value() == machineData.getStatus() ? true : false);

        } else if (v.getId() == R.id.llMachineCoCode) {

            // Once the code is entered, a lookup by that code runs with the current type.
            DialogUtil.inputCommonDialog(ctx, "企业统一设备编号", tvMachineCoCode, new DoWhat() {

                @Override
                public void doWhat() {
                    getSubDetails(tvMachineCoCode.getText().toString().trim());
                }
            });

        } else if (v.getId() == R.id.llMachineLawCode) {

            // The model row and the producer row both open the same select list with request code
            // 100. onActivityResult reads model and producer from one ProductModeData, so either
            // pick can fill both fields.
            CommonData commonData = new CommonData("设备规格型号", ConstructionRequestType.MACHINE_MODE_LIST.order());
            commonData.setAddItype(ConstructionRequestType.MACHINE_MODE_ADD.order());
            commonData.setAddBusinessKey("sn");

            Intent intent = new Intent(ctx, CommonSelectListActivity.class);
            intent.putExtra("commonData", commonData);
            startActivityForResult(intent, 100);

        } else if (v.getId() == R.id.llMachineProductionCompany) {

            CommonData commonData = new CommonData("生产厂家", ConstructionRequestType.MACHINE_FACTORY_LIST.order());
            commonData.setAddItype(ConstructionRequestType.MACHINE_FACTORY_ADD.order());
            commonData.setAddBusinessKey("producerName");

            Intent intent = new Intent(ctx, CommonSelectListActivity.class);
            intent.putExtra("commonData", commonData);
            startActivityForResult(intent, 100);

        } else if (v.getId() == R.id.llMachineNumber) {
            DialogUtil.inputCommonDialog(ctx, "初始登记号", tvMachineNumber);

        } else if (v.getId() == R.id.llMachineProductionCode) {

            DialogUtil.inputCommonDialog(ctx, "出厂编号", tvMachineProductionCode);

        } else if (v.getId() == R.id.llMachineDate) {
            // The date dialog opens at the current time. A future date is refused with a toast and
            // leaves outDate unchanged.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "出厂日期", new SharedDateDialog.onDateChangedListener() {

                @Override
                public void dateChanged(Long date) {
                    if (date > System.currentTimeMillis()) {
                        L.toastShort("出厂日期不能大于当前时间~");
                    } else {
                        outDate = date;
                        String outDateStr = TimeUtils.getDateYMDChineseFromLong(date);
                        tvMachineDate.setText(outDateStr);
                    }
                }
            });
            eDateDialog.show();
        } else if (v.getId() == R.id.llMachineMaxL) {

            initEditHeightDlg(tvMachineMaxL);

        } else if (v.getId() == R.id.llMachineSNumber) {

            DialogUtil.inputCommonDialog(ctx, "监控系统设备序列号", tvMachineSNumber);

        }
    }

    /**
     * Asks for confirmation before changing the status. Only the positive button calls
     * machineExit, and any button closes the dialog.
     */
    private void isExitConfirm(final boolean isExit) {

        Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case Dialog.BUTTON_POSITIVE: // "确认"按钮
                    machineExit(isExit);
                    break;

                default:
                    break;
                }
                dialog.dismiss();
            }
        }, isExit ? "是否将该设备进行退场?" : "是否重新启用该设备?");
        mDialog.show();

    }

    /**
     * 手动输入高度
     * 
     * @return void
     */
    public void initEditHeightDlg(final TextView tv) {
        // The input accepts decimals, and a value is written into tv only when it lies between 5
        // and 300 inclusive.
        View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInput.setHint("请输入最大安装高度");
        Dialog mDialog = DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case Dialog.BUTTON_POSITIVE: // "确认"按钮
                    try {
                        String height = etInput.getText().toString();

                        if (StrUtil.notEmptyOrNull(height)) {
                            Double num = Double.parseDouble(height);
                            // For example, '4.5' shows the range toast and returns before any
                            // dismiss, so the dialog stays open for correction, while '20' is
                            // formatted and accepted. Text that does not parse lands in the catch,
                            // and the dialog closes with tv unchanged.
                            if ((num >= 5) && (num <= 300)) {
                                tv.setText(CommonXUtil.getValueFormat(num));
                            } else {
                                L.toastShort("最大安装高度需在区间[5,300]之间~");
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    break;
                // Cancel closes the dialog without touching tv.
                case Dialog.BUTTON_NEGATIVE: // "取消"第二个按钮取消对话框

                    dialog.dismiss();
                    break;
                default:
                    break;
                }
                dialog.dismiss();
            }
        }, "请输入最大安装高度", viewTmp);

        mDialog.show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putInt("picIndex", picIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Result of the model or producer list. Text and id are updated as a pair, and only
            // for the parts whose name is non-empty.
            if (requestCode == 100 && data.getExtras() != null) {
                productModeData = (ProductModeData) data.getExtras().getSerializable("productModeData");
                if (productModeData != null) {
                    if (StrUtil.notEmptyOrNull(productModeData.getModel())) {
                        tvMachineLawCode.setText(productModeData.getModel());
                        modelId = productModeData.getModelId();
                    }
                    if (StrUtil.notEmptyOrNull(productModeData.getName())) {
                        tvMachineProductionCompany.setText(productModeData.getName());
                        producerId = productModeData.getProducerId();
                    }
                }
            }

            // 图片选择返回
            if (requestCode == 311) {

                // Uses the picIndex set by the grid that launched the picker. The grid's paths are
                // replaced wholesale with the selector's current list, and the same list is stored
                // in picMap for postData.
                PictureGridView pictureGridView = pictureGridViews.get(picIndex);
                if (pictureGridView != null) {
                    pictureGridView.getAddedPaths().clear();
                    ArrayList<String> pic1 = (ArrayList<String>) SelectArrUtil.getInstance().getSelectedImgs();
                    picMap.put(picIndex, pic1);
                    // 显示上次的路径
                    pictureGridView.getAddedPaths().addAll(picMap.get(picIndex));
                    pictureGridView.refresh();
                }
            }

        }

    }

    /**
     * Clears the shared selector state so the next screen that picks images starts empty.
     */
    private void clearPic() {
        // 清空上次拍摄的图片(移动图片到发送目录后)
        SelectArrUtil.getInstance().clearImage();
        // 清空处理压缩后的图片的目录
        SelectArrUtil.getInstance().clearSourceImage();
    }

    @Override
    public void onBackPressed() {

        // Sends the system back key through the same cleanup as the title back button.
        backDo();
    }

    private void backDo() {

        clearPic();

        finish();
    }

    

    /**
     * 撤场/重新启用
     * status 1 重新启用，2退场
     * @return void
     */
    public void machineExit(final boolean isExit) {

        // Sends type '2' to exit the machine and '1' to re-enable it; machineId is added only when
        // a record is loaded.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_EXIT.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        if (machineData != null && StrUtil.notEmptyOrNull(machineData.getMachineId())) {
            params.put("machineId", machineData.getMachineId());
        }
        // 设备启用状态：2 退场，1 启用
        params.put("type", isExit ? "2" : "1");
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                // On success the label switches to the opposite action, the cached status is set
                // to the new code, and a RefreshEvent is posted on the default EventBus for
                // listening screens.
                if (result.isSuccess()) {
                    if (isExit) {
                        tvReUse.setText("重新启用");
                    } else {
                        tvReUse.setText("退场");
                    }
                    machineData.setStatus(isExit ? 2 : 1);
                    EventBus.getDefault().post(new RefreshEvent(61));
                }
            }
        });
    }

    /**
     * 获取设备二维码并显示
     * 
     * @return void
     */
    public void machineQr() {

        // Requests the QR content for the loaded machine and encodes it with CodeUtils into a 400
        // by 400 bitmap. The bitmap is shown in ivQR and the details cell is made visible.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_QR.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        if (machineData != null && StrUtil.notEmptyOrNull(machineData.getMachineId())) {
            params.put("machineId", machineData.getMachineId());
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    String strUrl = result.getObject();
                    bitmapQR = CodeUtils.createImage(strUrl, 400, 400, null);
                    ivQR.setImageBitmap(bitmapQR);
                    ViewUtils.showViews(ctx, R.id.llDetailsCell);
                }
            }
        });
    }

}
