/*
 * Displays and edits a worker's education and health record. onCreate reads a serialized
 * WorkerData and a canEdit flag from the launching intent. initView looks up the rows and makes
 * them clickable only when editing is allowed, then initData fills the fields from the loaded
 * record. Taps in onClickDo open pickers or input dialogs, or toggle checkboxes; picked codes are
 * stored in TextView tags and the exam date in a field. The submit button calls sendData, which
 * builds an edit request from the current view state and closes the screen once the server
 * replies.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;

public class LaborWorkerFileActivity extends SharedDetailTitleActivity {

    /**
     * Same object as this, kept so anonymous listeners and the dialog helpers can be handed the
     * activity as their context.
     */
    private LaborWorkerFileActivity ctx;
    /**
     * Held in a field so the item listener created together with it can dismiss it; a new dialog
     * replaces it on every tap of the education row.
     */
    private Dialog educationDialog;
    /**
     * Same pattern as educationDialog, for the political status picker.
     */
    private Dialog politicalDialog;
    /**
     * Record passed in by the caller; it stays null when the intent carries no extras, in which
     * case initData fills nothing.
     */
    private WorkerData workerData;
    /**
     * Epoch-millisecond value set only by the date dialog; while it is null, sendData leaves
     * lastTestDate out of the request.
     */
    private Long physicalExaminationDate;
    /**
     * False unless the intent says otherwise; it decides both whether the submit button is shown
     * and whether the rows get click listeners.
     */
    private boolean canEdit;

    private TableRow trEducationLevel;          // 文化程度
    private TextView tvEducationLevel;
    private CommonImageView ivEducationLevel;

    private TableRow trPolitical;               // 政治面貌
    private TextView tvPolitical;
    private CommonImageView ivPolitical;

    private TableRow trPhysicalExamination;     // 近期体检日期
    private TextView tvPhysicalExamination;
    private CommonImageView ivPhysicalExamination;

    private TableRow trHeight;                  // 身高
    private TextView tvHeight;
    private CommonImageView ivHeight;

    private TableRow trWeight;                  // 体重
    private TextView tvWeight;
    private CommonImageView ivWeight;

    private TableRow trHeartRate;               // 心率
    private TextView tvHeartRate;
    private CommonImageView ivHeartRate;

    private TableRow trBloodPressure;           // 血压
    private TextView tvBloodPressure;
    private CommonImageView ivBloodPressure;

    private TableRow trHealthyRemark;           // 健康备注
    private TextView tvHealthyRemark;
    private CommonImageView ivHealthyRemark;

    private TableRow trSeriousIllness;          // 是否患有大病
    private CheckBox cbSeriousIllness;

    private TableRow trInsurance;               // 是否购买保险
    private CheckBox cbInsurance;

    private TableRow trContraindication;        // 是否有禁忌症
    private CheckBox cbContraindication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.ls_worker_file);
        ctx = this;

        // Both extras are read only when the intent has a bundle; otherwise canEdit keeps its
        // default false and workerData stays null.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            canEdit = getIntent().getBooleanExtra("canEdit", false);
            workerData = (WorkerData) getIntent().getExtras().getSerializable("WorkerData");
        }

        sharedTitleView.initTopBanner("文化及健康档案", "提交");
        // Without edit rights the submit button is removed, so the screen becomes read-only.
        if(!canEdit)
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        trEducationLevel = (TableRow) findViewById(R.id.tr_education_level);
        tvEducationLevel = (TextView) findViewById(R.id.tv_education_level);
        ivEducationLevel = (CommonImageView) findViewById(R.id.iv_education_level);

        trPolitical = (TableRow) findViewById(R.id.tr_political);
        tvPolitical = (TextView) findViewById(R.id.tv_political);
        ivPolitical = (CommonImageView) findViewById(R.id.iv_political);

        trPhysicalExamination = (TableRow) findViewById(R.id.tr_physical_examination);
        tvPhysicalExamination = (TextView) findViewById(R.id.tv_physical_examination);
        ivPhysicalExamination = (CommonImageView) findViewById(R.id.iv_physical_examination);

        trHeight = (TableRow) findViewById(R.id.tr_height);
        tvHeight = (TextView) findViewById(R.id.tv_height);
        ivHeight = (CommonImageView) findViewById(R.id.iv_height);

        trWeight = (TableRow) findViewById(R.id.tr_weight);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        ivWeight = (CommonImageView) findViewById(R.id.iv_weight);

        trHeartRate = (TableRow) findViewById(R.id.tr_heart_rate);
        tvHeartRate = (TextView) findViewById(R.id.tv_heart_rate);
        ivHeartRate = (CommonImageView) findViewById(R.id.iv_heart_rate);

        trBloodPressure = (TableRow) findViewById(R.id.tr_blood_pressure);
        tvBloodPressure = (TextView) findViewById(R.id.tv_blood_pressure);
        ivBloodPressure = (CommonImageView) findViewById(R.id.iv_blood_pressure);

        trHealthyRemark = (TableRow) findViewById(R.id.tr_healthy_remark);
        tvHealthyRemark = (TextView) findViewById(R.id.tv_healthy_remark);
        ivHealthyRemark = (CommonImageView) findViewById(R.id.iv_healthy_remark);

        trSeriousIllness = (TableRow) findViewById(R.id.tr_serious_illness);
        cbSeriousIllness = (CheckBox) findViewById(R.id.cb_serious_illness);

        trInsurance = (TableRow) findViewById(R.id.tr_insurance);
        cbInsurance = (CheckBox) findViewById(R.id.cb_insurance);

        trContraindication = (TableRow) findViewById(R.id.tr_contraindications);
        cbContraindication = (CheckBox) findViewById(R.id.cb_contraindications);

        // Rows get this activity as their click handler only in edit mode; in read-only mode no
        // listener is bound to them here.
        if (canEdit) {
            ViewUtils.bindClickListenerOnViews(this, this,
                    R.id.tr_education_level,            // 文化程度
                    R.id.tr_political,                  // 政治面貌
                    R.id.tr_physical_examination,       // 近期体检日期
                    R.id.tr_height,                     // 身高
                    R.id.tr_weight,                     // 体重
                    R.id.tr_heart_rate,                 // 心率
                    R.id.tr_blood_pressure,             // 血压
                    R.id.tr_healthy_remark,             // 健康备注
                    R.id.tr_serious_illness,            // 是否患有大病
                    R.id.tr_insurance,                  // 是否购买保险
                    R.id.tr_contraindications
            );
        }
    }

    /**
     * Copies the loaded record into the views. An education or political status of null or 0
     * counts as unset and leaves the field blank; a non-zero code is turned into its display name
     * through the enum's valueOf. The checkboxes are only ever switched on here, for a value equal
     * to YesOrNo.YES; any other value, null included, leaves the box as the layout set it.
     */
    private void initData() {
        if (workerData != null) {
            if (workerData.getEducation() != null && workerData.getEducation() != 0) {
                ViewUtils.setTextView(tvEducationLevel, LaborWorkerData.EducationLevel.valueOf(workerData.getEducation()).strName());
            }

            if (workerData.getPoliticalStatus() != null && workerData.getPoliticalStatus() != 0) {
                ViewUtils.setTextView(tvPolitical, LaborWorkerData.Political.valueOf(workerData.getPoliticalStatus()).strName());
            }

            // The stored date is in epoch milliseconds and is shown as year-month-day;
            // physicalExaminationDate is not filled from it.
            if (workerData.getLastTestDate() != null) {
                ViewUtils.setTextView(tvPhysicalExamination, TimeUtils.getDateYMDFromLong(workerData.getLastTestDate()));
            }

            // Height, weight, heart rate, blood pressure and the note go straight to
            // ViewUtils.setTextView with whatever the record holds, null included.
            ViewUtils.setTextView(tvHeight, workerData.getHeight());

            ViewUtils.setTextView(tvWeight, workerData.getWeight());

            ViewUtils.setTextView(tvHeartRate, workerData.getHeartRate());

            ViewUtils.setTextView(tvBloodPressure, workerData.getBloodPressure());

            ViewUtils.setTextView(tvHealthyRemark, workerData.getHealthNote());

            if (workerData.getIsMedicalHistory() != null && workerData.getIsMedicalHistory().intValue() == LaborWorkerData.YesOrNo.YES.value()) {
                cbSeriousIllness.setChecked(true);
            }

            if (workerData.getIsBuyInsurence() != null && workerData.getIsBuyInsurence().intValue() == LaborWorkerData.YesOrNo.YES.value()) {
                cbInsurance.setChecked(true);
            }

            if (workerData.getIsConstructionMedical() != null && workerData.getIsConstructionMedical().intValue() == LaborWorkerData.YesOrNo.YES.value()) {
                cbContraindication.setChecked(true);
            }
        }
    }

    /**
     * Builds a LABOR_WORKER_EDIT request of type FILE_EDIT from what the views currently show,
     * then sends it. Optional values are added only when present: codes when the tag is non-zero,
     * the date when one was picked, and text fields when StrUtil.notEmptyOrNull accepts them. The
     * three yes/no flags are sent in every case.
     */
    private void sendData() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());
        params.put("type", LaborWorkerData.EditType.FILE_EDIT.value());

        if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
            params.put("wkId", workerData.getWkId());
        }

        // The tag holds the code stored by the picker, which is the list position plus one; a row
        // that was never picked has no tag and is skipped.
        Integer education = (Integer) tvEducationLevel.getTag();
        if (education != null && education != 0) {
            params.put("education", (int) education);
        }

        Integer politicalStatus = (Integer) tvPolitical.getTag();
        if (politicalStatus != null && politicalStatus != 0) {
            params.put("politicalStatus", (int) politicalStatus);
        }

        if (physicalExaminationDate != null) {
            params.put("lastTestDate", physicalExaminationDate.longValue());
        }

        String height = tvHeight.getText().toString();
        if (StrUtil.notEmptyOrNull(height)) {
            params.put("height", height);
        }

        String weight = tvWeight.getText().toString();
        if (StrUtil.notEmptyOrNull(weight)) {
            params.put("weight", weight);
        }

        String heartRate = tvHeartRate.getText().toString();
        if (StrUtil.notEmptyOrNull(heartRate)) {
            params.put("heartRate", heartRate);
        }

        String bloodPressure = tvBloodPressure.getText().toString();
        if (StrUtil.notEmptyOrNull(bloodPressure)) {
            params.put("bloodPressure", bloodPressure);
        }

        String healthNote = tvHealthyRemark.getText().toString();
        if (StrUtil.notEmptyOrNull(healthNote)) {
            params.put("healthNote", healthNote);
        }

        // Sent in both states, so an unticked box goes out explicitly as NO rather than being left
        // out.
        if (cbSeriousIllness.isChecked()) {
            params.put("isMedicalHistory", LaborWorkerData.YesOrNo.YES.value());
        } else {
            params.put("isMedicalHistory", LaborWorkerData.YesOrNo.NO.value());
        }

        if (cbInsurance.isChecked()) {
            params.put("isBuyInsurance", LaborWorkerData.YesOrNo.YES.value());
        } else {
            params.put("isBuyInsurance", LaborWorkerData.YesOrNo.NO.value());
        }

        if (cbContraindication.isChecked()) {
            params.put("isConstructionMedical", LaborWorkerData.YesOrNo.YES.value());
        } else {
            params.put("isConstructionMedical", LaborWorkerData.YesOrNo.NO.value());
        }

        // When a result arrives, the screen shows a success toast and finishes, returning to the
        // caller.
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                L.toastShort("文化及健康档案编辑成功~");
                LaborWorkerFileActivity.this.finish();
            }

        });

    }

    /**
     * Dispatches each click by view id after the base class has handled it. The submit button
     * sends the request, and the picker rows open choice dialogs. The text rows open an input
     * dialog tied to their TextView. The checkbox rows flip their box, so a tap anywhere on the
     * row toggles it.
     */
    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);

        if (v.getId() == R.id.topbanner_button_string_right) {
            sendData();
        } else if (v.getId() == R.id.tr_education_level) {            // 文化程度
            try {
                // Order matters here: the dialog reports the tapped item's index, and that index
                // plus one becomes the stored code. So PRIMARY_SCHOOL at index 0 is saved as 1 and
                // OTHER at index 8 as 9, and reordering this array changes the codes that get
                // sent.
                final String[] items = {
                        LaborWorkerData.EducationLevel.PRIMARY_SCHOOL.strName(),
                        LaborWorkerData.EducationLevel.JUNIOR_HIGH_SCHOOL.strName(),
                        LaborWorkerData.EducationLevel.HIGH_SCHOOL.strName(),
                        LaborWorkerData.EducationLevel.SECONDARY_SCHOOL.strName(),
                        LaborWorkerData.EducationLevel.COLLEGE.strName(),
                        LaborWorkerData.EducationLevel.UNDERGRADUATE.strName(),
                        LaborWorkerData.EducationLevel.MASTER.strName(),
                        LaborWorkerData.EducationLevel.DOCTOR.strName(),
                        LaborWorkerData.EducationLevel.OTHER.strName()
                };
                educationDialog = DialogUtil.initLongClickDialog(ctx, "文化程度", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's title view carries its index as a tag. For example,
                        // tapping the third entry gives pos 2, stores tag 3, and shows
                        // HIGH_SCHOOL's display name.
                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                        educationDialog.dismiss();
                        int pos = (int) textView.getTag();
                        tvEducationLevel.setTag(pos + 1);
                        tvEducationLevel.setText(items[pos]);
                    }
                });
                educationDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_political) {                // 政治面貌
            try {
                // Uses the same index-plus-one coding: MASSES at index 0 is sent as 1 and
                // DEMOCRATIC_PARTY at index 4 as 5.
                final String[] items = {
                        LaborWorkerData.Political.MASSES.strName(),
                        LaborWorkerData.Political.YOUTH_LEAGUE.strName(),
                        LaborWorkerData.Political.PROBATIONARY_MEMBER.strName(),
                        LaborWorkerData.Political.PARTY_MEMBERS.strName(),
                        LaborWorkerData.Political.DEMOCRATIC_PARTY.strName()
                };
                politicalDialog = DialogUtil.initLongClickDialog(ctx, "政治面貌", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                        politicalDialog.dismiss();
                        // Reads the index tag the same way as the education picker does.
                        int pos = (int) textView.getTag();
                        tvPolitical.setTag(pos + 1);
                        tvPolitical.setText(items[pos]);
                    }
                });
                politicalDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tr_physical_examination) {     // 近期体检日期
            // The dialog opens at the current time. The chosen date is kept in milliseconds for
            // sendData and also shown formatted in the row.
            SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false,
                    System.currentTimeMillis(), "选择近期体检日期",
                    new SharedDateDialog.onDateChangedListener() {
                        @Override
                        public void dateChanged(Long date) {
                            physicalExaminationDate = date;
                            String strTime = TimeUtils.getDateYMDFromLong(date);
                            tvPhysicalExamination.setText(strTime);
                        }
                    });

            eDateDialog.show();

        } else if (v.getId() == R.id.tr_height) {                   // 身高
            // The helper is given the TextView itself, and sendData later reads back whatever text
            // it holds.
            DialogUtil.inputCommonDialog(ctx, "身高", tvHeight);
        } else if (v.getId() == R.id.tr_weight) {                   // 体重
            DialogUtil.inputCommonDialog(ctx, "体重", tvWeight);
        } else if (v.getId() == R.id.tr_heart_rate) {               // 心率
            DialogUtil.inputCommonDialog(ctx, "心率", tvHeartRate);
        } else if (v.getId() == R.id.tr_blood_pressure) {           // 血压
            DialogUtil.inputCommonDialog(ctx, "血压", tvBloodPressure);
        } else if (v.getId() == R.id.tr_healthy_remark) {           // 健康备注
            DialogUtil.inputCommonDialog(ctx, "健康备注", tvHealthyRemark);
        } else if (v.getId() == R.id.tr_serious_illness) {          // 是否患有大病
            // Sets the opposite of the current state, the same toggle used for the insurance and
            // contraindication rows below.
            if (cbSeriousIllness.isChecked()) {
                cbSeriousIllness.setChecked(false);
            } else {
                cbSeriousIllness.setChecked(true);
            }
        } else if (v.getId() == R.id.tr_insurance) {                // 是否购买保险
            if (cbInsurance.isChecked()) {
                cbInsurance.setChecked(false);
            } else {
                cbInsurance.setChecked(true);
            }
        } else if (v.getId() == R.id.tr_contraindications) {        // 有无禁忌症
            if (cbContraindication.isChecked()) {
                cbContraindication.setChecked(false);
            } else {
                cbContraindication.setChecked(true);
            }
        }
    }
}
