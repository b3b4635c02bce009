/*
 * Edits the vertical-deviation measurement of a node: measurement date, tower height, front/back
 * and left/right deviations, and the allowed-deviation type. onCreate decides between editing an
 * existing record (the intent's NodeData carries a sourceId) and creating a new one. In edit mode,
 * initData fills the labels from the server. Each row opens a picker or input dialog that writes
 * its result back into a TextView label or into the fields measureTime and allow. The title's
 * right button calls getData, which reads those labels and fields back, sends either an edit or a
 * new request, and closes the screen on success.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.measure;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.machineaccount.measure.data.MeasureData;
import com.sytevio.wq.modules.work.mm.machineaccount.measure.data.MeasureParams;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 垂直度
 */

public class MeasureActivity extends OpinionBaseActivity {
    /**
     * Kept as the Context and owner for dialogs built inside anonymous listeners, where `this`
     * would be the listener.
     */
    private MeasureActivity ctx;

    /**
     * Held in a field so the item listener created with it can dismiss the same dialog instance.
     */
    private Dialog dialog;

    //时间
    private LinearLayout llMeasureTime;
    private TextView tvMeasureTime;
    private CommonImageView ivMeasureTime;
    //塔吊高度
    private LinearLayout llMeasureTower;
    private TextView tvMeasureTower;
    private CommonImageView ivMeasureTower;
    //前后偏差
    private LinearLayout llMeasurePositive;
    private TextView tvMeasurePositive;
    private CommonImageView ivMeasurePositive;
    //左右偏差
    private LinearLayout llMeasureLateral;
    private TextView tvMeasureLateral;
    private CommonImageView ivMeasureLateral;
    //允许偏差
    private LinearLayout llMeasureAllow;
    private TextView tvMeasureAllow;
    private CommonImageView ivMeasureAllow;

    /**
     * True only when the intent's NodeData has a non-empty sourceId; it selects the edit request
     * over the new request in getData and triggers initData.
     */
    private Boolean isDetail = false;
    private NodeData nodeData;
    /**
     * Server id of the record being edited, sent as measureId in both the detail and edit
     * requests.
     */
    private String sourceId;
    /**
     * Millisecond timestamp shown in tvMeasureTime; it starts at the start of today and is
     * overwritten by the date picker or the loaded record.
     */
    private Long measureTime;
    /**
     * Allowed-deviation code; it starts as ONE's value, and a dialog choice stores the picked item
     * index plus one.
     */
    private int allow = MeasureParams.permissibleType.ONE.value();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_node_measure_new);

        ctx = this;

        // Without extras or a usable sourceId, nodeData stays null or isDetail stays false, and
        // the screen opens as a blank new record.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.nodeData = (NodeData) getIntent().getExtras().getSerializable("nodeData");
            if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
                isDetail = true;
                this.sourceId = nodeData.getSourceId();

                onCreateAfter(nodeData);
            }
        }

        sharedTitleView.initTopBanner("节点-垂直度测量", "确定");
        // initView must run before initTime and initData, because both write into views that
        // initView looks up.
        initView();
        // This default is set after initView, so the date row shows today until initData's
        // asynchronous result, if any, replaces it.
        measureTime = TimeUtils.getDayStart();
        initTime();
        if (isDetail) {
            initData();
        }
    }

    private void initView() {
        llMeasureTime = (LinearLayout) findViewById(R.id.ll_measure_time);
        llMeasureTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the current time rather than at measureTime; the
                // chosen value replaces measureTime and refreshes the label.
                SharedDateDialog eDateDialog = new SharedDateDialog(ctx,
                        false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {
                    @Override
                    public void dateChanged(Long date) {
                        measureTime = date;
                        initTime();
                    }
                });
                eDateDialog.show();
            }
        });
        tvMeasureTime = (TextView) findViewById(R.id.tv_measure_time);
        ivMeasureTime = (CommonImageView) findViewById(R.id.iv_measure_time);

        llMeasureTower = (LinearLayout) findViewById(R.id.ll_measure_tower);
        tvMeasureTower = (TextView) findViewById(R.id.tv_measure_tower);
        llMeasureTower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text is passed along, but the dialog opens with an empty
                // input.
                String height = tvMeasureTower.getText().toString();
                initEditHeightDlg(height, tvMeasureTower);
            }
        });
        ivMeasureTower = (CommonImageView) findViewById(R.id.iv_measure_tower);

        llMeasurePositive = (LinearLayout) findViewById(R.id.ll_measure_positive);
        // tvMeasurePositive is assigned just below; that works because the listener only reads it
        // when clicked, after initView has finished.
        llMeasurePositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviation = tvMeasurePositive.getText().toString();
                initEditMeasureDlg(deviation, tvMeasurePositive);
            }
        });
        tvMeasurePositive = (TextView) findViewById(R.id.tv_measure_positive);
        ivMeasurePositive = (CommonImageView) findViewById(R.id.iv_measure_positive);

        llMeasureLateral = (LinearLayout) findViewById(R.id.ll_measure_lateral);
        tvMeasureLateral = (TextView) findViewById(R.id.tv_measure_lateral);
        llMeasureLateral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviation = tvMeasureLateral.getText().toString();
                initEditMeasureDlg(deviation, tvMeasureLateral);
            }
        });
        ivMeasureLateral = (CommonImageView) findViewById(R.id.iv_measure_lateral);

        llMeasureAllow = (LinearLayout) findViewById(R.id.ll_measure_allow);
        tvMeasureAllow = (TextView) findViewById(R.id.tv_measure_allow);
        // Shows the label for the current allow code, which is ONE's until a choice is made or a
        // record is loaded.
        tvMeasureAllow.setText(MeasureParams.permissibleType.valueOf(allow).strName());
        llMeasureAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The item order fixes the code mapping: the code reads the clicked row's
                    // tv_dlg_title tag as the index, so picking the second item (pos 1) sets allow
                    // to 2.
                    final String items[] = {MeasureParams.permissibleType.ONE.strName(), MeasureParams.permissibleType.TWO.strName()};
                    dialog = DialogUtil.initLongClickDialog(ctx, "选择允许偏差", items, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                            dialog.dismiss();
                            int pos = (int) textView.getTag();
                            allow = pos + 1;
                            tvMeasureAllow.setText(items[pos]);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivMeasureAllow = (CommonImageView) findViewById(R.id.iv_measure_allow);

        // Without the admin flag the screen is read-only: the confirm button is hidden and all
        // five rows are disabled, so getData cannot be reached from the title bar.
        if (!ConstructionConfig.isMMAdmin) {
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            ViewUtils.disableIds(ctx, R.id.ll_measure_time, R.id.ll_measure_tower, R.id.ll_measure_positive,
                    R.id.ll_measure_lateral, R.id.ll_measure_allow);
        }
    }

    /**
     * Formats measureTime as a Chinese year-month-day string; measureTime must be non-null here.
     */
    private void initTime() {
        String strMeasureTime = TimeUtils.getDateYMDChineseFromLong(measureTime);
        tvMeasureTime.setText(strMeasureTime);
    }

    /**
     * Accepts decimal input; the result is written into tv, and the label is the only place the
     * height is kept until getData parses it back.
     */
    public void initEditHeightDlg(String height, final TextView tv) {
        final View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInput.setHint("请输入塔吊高度");
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive case has no break and continues into the negative case, so both
                // buttons end by dismissing, and dismiss is called once more after the switch.
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        try {
                            String height = etInput.getText().toString();
                            // Empty input leaves the label unchanged. Unparsable text throws
                            // inside the try, so it is printed and the label also stays as it was.
                            if (StrUtil.notEmptyOrNull(height)) {
                                Double num = Double.parseDouble(height);
                                // Zero is written literally as "0.000"; other values go through
                                // CommonXUtil.getValueFormat, and getData later parses that
                                // formatted text with Double.parseDouble.
                                if (num != 0) {
                                    tv.setText(CommonXUtil.getValueFormat(num));
                                } else {
                                    tv.setText("0.000");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        };
        DialogUtil.initOpenFileDialog(ctx, click, "请输入塔吊高度", viewTmp).show();
    }

    /**
     * Same dialog as the height one, but the input type is plain numbers, so only whole values can
     * be typed.
     */
    public void initEditMeasureDlg(String deviation, final TextView tv) {
        final View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
        final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        etInput.setHint("请输入偏差数值");
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        try {
                            String deviation = etInput.getText().toString();
                            if (StrUtil.notEmptyOrNull(deviation)) {
                                // The round trip through Integer.parseInt normalises the text, so
                                // "007" is shown as "7". A value past int range, such as
                                // "99999999999", throws and leaves the label unchanged.
                                tv.setText(String.valueOf(Integer.parseInt(deviation)));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    case Dialog.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
                dialog.dismiss();
            }
        };
        DialogUtil.initOpenFileDialog(ctx, click, "请输入偏差数值", viewTmp).show();
    }

    /**
     * Loads the stored record by sourceId and copies each field into its label or field. A failed
     * result or a null data object leaves the defaults in place.
     */
    public void initData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MEASURE_DETAIL.order());
        if (StrUtil.notEmptyOrNull(sourceId))
            params.put("measureId", sourceId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    MeasureData measureData = result.getDataObject(MeasureData.class);
                    if (measureData != null) {
                        if (measureData.getDate() != null) {
                            // The loaded date replaces the start-of-day default in measureTime, so
                            // an unchanged date is sent back on save.
                            measureTime = measureData.getDate();
                            ViewUtils.setTextView(tvMeasureTime, TimeUtils.getDateYMDChineseFromLong(measureData.getDate()));
                        }
                        if (measureData.getHigh() != null) {
                            ViewUtils.setTextView(tvMeasureTower, CommonXUtil.getValueFormat(measureData.getHigh()));
                        }
                        // A zero deviation leaves the label empty rather than showing "0", so
                        // getData then omits that field from the request.
                        if (measureData.getForwardDeviation().intValue() != 0) {
                            ViewUtils.setTextView(tvMeasurePositive, measureData.getForwardDeviation().toString());
                        }
                        if (measureData.getReverseDeviation().intValue() != 0) {
                            ViewUtils.setTextView(tvMeasureLateral, measureData.getReverseDeviation().toString());
                        }
                        // Only a non-zero code replaces allow; with zero, the default ONE label
                        // and code stay.
                        if (measureData.getPermissibleDeviation().intValue() != 0) {
                            allow = measureData.getPermissibleDeviation();
                            ViewUtils.setTextView(tvMeasureAllow, MeasureParams.permissibleType.valueOf(measureData.getPermissibleDeviation().intValue()).strName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the save request from the current labels and fields. Each empty label is left out of
     * the request, and allow is sent only when non-zero, which holds for the default and for every
     * dialog choice.
     */
    public void getData() {
        if (isDetail) {
            // Edit mode: the same fields as a new record, plus measureId, so the server updates
            // the existing record.
            MeasureParams params = new MeasureParams(ConstructionRequestType.MEASURE_EDIT.order());
            params.setMid(getMid());
            params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            params.setMeasureId(sourceId);
            if (measureTime != null)
                params.setMeasurementDate(measureTime);
            // Height comes from the label text set by the height dialog or by initData; it is
            // parsed as a double.
            String height = tvMeasureTower.getText().toString();
            if (StrUtil.notEmptyOrNull(height))
                params.setHigh(Double.parseDouble(height));
            String forwardDeviation = tvMeasurePositive.getText().toString();
            if (StrUtil.notEmptyOrNull(forwardDeviation)) {
                params.setForwardDeviation(Integer.parseInt(forwardDeviation));
            }
            String reverseDeviation = tvMeasureLateral.getText().toString();
            if (StrUtil.notEmptyOrNull(reverseDeviation)) {
                params.setReverseDeviation(Integer.parseInt(reverseDeviation));
            }
            if (allow != 0)
                params.setPermissibleDeviation(allow);

            // On success the screen closes; on failure nothing happens here and the screen stays
            // open with its values.
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        L.toastShort("编辑节点成功~");
                        finish();
                    }
                }
            });
        } else {
            // New mode: no measureId is sent, and the server creates the record.
            MeasureParams params = new MeasureParams(ConstructionRequestType.MEASURE_NEW.order());
            params.setMid(getMid());
            params.setCoId(SytevioApplication.getInstance().getLoginUser().getCoId());
            if (measureTime != null)
                params.setMeasurementDate(measureTime);
            String height = tvMeasureTower.getText().toString();
            if (StrUtil.notEmptyOrNull(height))
                params.setHigh(Double.parseDouble(height));
            String forwardDeviation = tvMeasurePositive.getText().toString();
            if (StrUtil.notEmptyOrNull(forwardDeviation)) {
                params.setForwardDeviation(Integer.parseInt(forwardDeviation));
            }
            String reverseDeviation = tvMeasureLateral.getText().toString();
            if (StrUtil.notEmptyOrNull(reverseDeviation)) {
                params.setReverseDeviation(Integer.parseInt(reverseDeviation));
            }
            if (allow != 0)
                params.setPermissibleDeviation(allow);

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        L.toastShort("添加节点成功~");
                        // Unlike the edit path, a successful create posts a RefreshEvent so that
                        // listeners can reload their lists before this screen finishes.
                        EventBus.getDefault().post(new RefreshEvent(60));
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Base-class click handling runs first; only the title bar's right-hand confirm button
     * triggers the save.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonStringRight()) {
            getData();
        }
    }
}
