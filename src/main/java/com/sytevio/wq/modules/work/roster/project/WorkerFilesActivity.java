/*
 * Shows one worker's profile. onCreate inflates the layout, and initView binds the views and reads
 * the worker id from the launching intent. initData then requests that worker's details and hands
 * the worker record to setData, which formats it into the text and image views. The response is
 * also kept in workerDetailsData, and onClick passes it, with a section title and section value,
 * to WorkInFormationActivity for the tapped row. Until a successful response arrives that field is
 * null, so a tap before then passes null as the extra.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.WorkInFormationActivity;
import com.sytevio.wq.modules.work.roster.enums.DegreeEnum;
import com.sytevio.wq.modules.work.roster.enums.WorkersDataEnum;
import com.sytevio.wq.modules.work.roster.project.data.WorkerData;
import com.sytevio.wq.modules.work.roster.project.data.WorkerDetailsData;

public class WorkerFilesActivity extends SharedDetailSecondTitleActivity {

    /**
     * Same object as this. initView hands it to ViewUtils.bindClickListenerOnViews and initData
     * hands it to ServiceRequester, so it must be set before either runs.
     */
    private WorkerFilesActivity ctx;
    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name;
    private TextView tv_attachment_size;
    private TextView tvStatus;
    private TextView tv_statisticsNum;
    private TextView tv_identityNumber;
    private TextView tvQualificationNum;
    private TextView tvHealthRecords;
    private TextView tvDormitory;
    /**
     * Worker id read from the WORKERSFILES_WKID intent extra. If the extra is missing it is null
     * and is put into the request as is.
     */
    private String wkId;
    /**
     * Last successful details response. It stays null until onResult stores it, and it is stored
     * even when its worker record turns out to be null.
     */
    private WorkerDetailsData workerDetailsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workerfiles);
        ctx = this;
        // The layout must be set before initView looks up views. initView must run before initData
        // because it fills wkId, which the request sends.
        initView();
        initData();
    }

    private void initData() {
        // Only a successful result with both a details object and a worker record reaches setData.
        // On failure or empty data the views keep their layout defaults.
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.LABORCOMPANY_WORKER_DETAILS.order());
        serviceParams.put("wkId", wkId);
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    workerDetailsData = result.getDataObject(WorkerDetailsData.class);
                    if (workerDetailsData != null) {
                        WorkerData workerData = workerDetailsData.getWorker();
                        if (workerData != null) {
                            setData(workerData);
                        }
                    }
                }

            }
        });

    }

    /**
     * Name, role line, cooperator and health text are always written. Mobile, ID number,
     * qualification count and dormitory are written only on their branch, so an empty or unknown
     * value leaves the view's earlier text in place.
     */
    public void setData(WorkerData workerData) {
        // A null or empty photo URL falls back to the bundled people drawable. Otherwise the
        // activity's bitmap loader fetches the very small thumbnail.
        if (!TextUtils.isEmpty(workerData.getWorkerPhoto())) {
            ctx.getBitmapUtil().load(iv_attachment_icon, workerData.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            iv_attachment_icon.setImageResource(com.sytevio.wq.modules.work.R.drawable.people);
        }

        tv_attachment_name.setText(workerData.getName());
        String typeName = "";
        // Role 1 gives the worker label and role 2 the team leader label. A null or any other role
        // leaves the label empty.
        if (workerData.getRoleId() != null) {
            if (workerData.getRoleId() == 1) {
                typeName = "工人";
            } else if (workerData.getRoleId() == 2) {
                typeName = "班组长";
            }
        }
        String isSsgf = "";
        if (workerData.getIsSsgf() == 1) {
            isSsgf = "SSGF";
        }
        // The two parts are joined with one space. Role 2 with the SSGF flag shows the team leader
        // label, a space and SSGF. An unknown role with no flag shows a lone space.
        tv_attachment_size.setText(typeName + " " + isSsgf);

        tvStatus.setText(workerData.getCooperatorName());
        String mobile = workerData.getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            tv_statisticsNum.setText(mobile);
        }
        // 身份证号 省份证号截取之后显示
        String idCard = workerData.getIdCard();
        // Numbers shorter than 15 characters are not shown at all. Longer ones keep the first 3
        // and last 4 characters with nine asterisks between, so both a 15- and an 18-character
        // number display as 16 characters.
        if (!TextUtils.isEmpty(idCard) && idCard.length() >= 15) {
            String substring = idCard.substring(0, 3) + "*********" + idCard.substring(idCard.length() - 4, idCard.length());
            tv_identityNumber.setText(substring);
        }

        // 资格证书数量
        if (workerData.getQualifications() != null) {
            // Shows the number of qualification entries with the sheet unit, so 3 entries show 3张.
            // An empty list shows 0张, and a null list leaves the text unchanged.
            tvQualificationNum.setText(workerData.getQualifications().size() + "张");
        }

        // 健康档案
        String education = DegreeEnum.getName(workerData.getEducation());
        String familyDiseases = "";
        // 1 picks the label for a major illness history and 0 the label for none. Any other value
        // leaves it empty. A non-empty education name from DegreeEnum is then put in front with a
        // space.
        if (workerData.getIsMedicalHistory() == 1) {
            familyDiseases = "有重大疾病史";
        } else if (workerData.getIsMedicalHistory() == 0) {
            familyDiseases = "无重大疾病史";
        }
        if (!TextUtils.isEmpty(education)) {
            familyDiseases = education + " " + familyDiseases;
        }

        tvHealthRecords.setText(familyDiseases);

        // Only types 1 (on-site) and 2 (off-site) set the text; any other value keeps what the
        // view already showed.
        if (workerData.getDormitoryType() == 1) {
            tvDormitory.setText("场内");
        } else if (workerData.getDormitoryType() == 2) {
            tvDormitory.setText("场外");
        }
    }

    private void initView() {
        this.sharedTitleView.initTopBanner("工人档案");

        iv_attachment_icon = (CommonImageView) this.findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) this.findViewById(R.id.tv_attachment_name);
        tv_attachment_size = (TextView) this.findViewById(R.id.tv_attachment_size);
        tvStatus = (TextView) this.findViewById(R.id.tvStatus);
        tv_statisticsNum = (TextView) this.findViewById(R.id.tv_statisticsNum);
        tv_identityNumber = (TextView) this.findViewById(R.id.tv_identityNumber);
        tvQualificationNum = (TextView) this.findViewById(R.id.tv_QualificationNum);
        tvHealthRecords = (TextView) this.findViewById(R.id.tv_HealthRecords);
        tvDormitory = (TextView) this.findViewById(R.id.tv_Dormitory);

        wkId = getIntent().getStringExtra("WORKERSFILES_WKID");
        // These ids are the ones onClick compares against. A view whose id is not in this list
        // never reaches onClick through this binding.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.linWorkinformation, R.id.reIdentityinformation, R.id.tv_identityNumber, R.id.reQualification, R.id.tv_QualificationNum, R.id.reHealthrecords, R.id.tv_HealthRecords, R.id.reDormitory, R.id.tv_Dormitory);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every handled tap sends the whole details object. Each branch then sets the page title
        // and a WorkersDataEnum value under the WORKERSFILES_WKID key, which here names the
        // section to open rather than a worker id. Ids outside the five branches start nothing.
        Intent dataIntent = new Intent(ctx, WorkInFormationActivity.class);
        dataIntent.putExtra("WORKERSFILES_WKDATA", workerDetailsData);
        if (v.getId() == R.id.tvStatus || v.getId() == R.id.linWorkinformation) {
            dataIntent.putExtra("WORKTITLE", "工作信息");
            dataIntent.putExtra("WORKERSFILES_WKID", WorkersDataEnum.WORKER_INFORMATION.getValue());
            startActivity(dataIntent);

        } else if (v.getId() == R.id.tv_identityNumber || v.getId() == R.id.reIdentityinformation) {
            dataIntent.putExtra("WORKTITLE", "身份证信息");
            dataIntent.putExtra("WORKERSFILES_WKID", WorkersDataEnum.CARD_INFORMATION.getValue());
            startActivity(dataIntent);

        } else if (v.getId() == R.id.tv_QualificationNum || v.getId() == R.id.reQualification) {
            dataIntent.putExtra("WORKTITLE", "资格证书");
            dataIntent.putExtra("WORKERSFILES_WKID", WorkersDataEnum.QUALIFICATION.getValue());
            startActivity(dataIntent);

        } else if (v.getId() == R.id.tv_HealthRecords || v.getId() == R.id.reHealthrecords) {
            dataIntent.putExtra("WORKTITLE", "文化及健康档案");
            dataIntent.putExtra("WORKERSFILES_WKID", WorkersDataEnum.HEALTH_RECORDS.getValue());
            startActivity(dataIntent);

        } else if (v.getId() == R.id.tv_Dormitory || v.getId() == R.id.reDormitory) {
            dataIntent.putExtra("WORKTITLE", "宿舍信息");
            dataIntent.putExtra("WORKERSFILES_WKID", WorkersDataEnum.DORMITORY_INFORMATION.getValue());
            startActivity(dataIntent);
        }
    }

}
