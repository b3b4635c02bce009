/*
 * Shows one section of a worker's record on one detail screen, chosen by a type code from the
 * launching intent. onCreate reads the intent's title, worker details and type, binds the views of
 * activity_archives and builds the qualification list; initData then routes by type to one of five
 * fillers. Most fillers reuse the same label/value TextView pairs and write both the label text
 * and the value, so the field names match only one of the modes, while visibility switches pick
 * which top, middle and lower blocks appear. The qualification mode instead hides the scroll view
 * and shows a one-column list whose rows open the certificate picture when tapped.
 */
package com.sytevio.wq.modules.work.roster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.bitmap.PictureUtil;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.enums.DegreeEnum;
import com.sytevio.wq.modules.work.roster.enums.LaborWorkersEnum;
import com.sytevio.wq.modules.work.roster.enums.PoliticalOutlookEnum;
import com.sytevio.wq.modules.work.roster.enums.WorkersDataEnum;
import com.sytevio.wq.modules.work.roster.project.data.QualificationsData;
import com.sytevio.wq.modules.work.roster.project.data.WorkerData;
import com.sytevio.wq.modules.work.roster.project.data.WorkerDetailsData;

import java.util.List;

public class WorkInFormationActivity extends SharedDetailSecondTitleActivity {

    /**
     * Reference to this activity, used by the list adapter and click listener for image loading
     * and picture viewing; it must be set before initView, because initRecyclerView passes it to
     * the layout manager.
     */
    private WorkInFormationActivity ctx;
    private Intent dataIntent;
    private LinearLayout ll_real_content, lin_QualificationNum, lin_ArchitecturalDisease, lin_Middle, lin_top, lin_lower;
    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name, tv_attachment_size, tv_heartRate, tv_workinTypeofWork, tv_height, tv_width,
            tv_workinCompany, tv_workinTeam, tv_bloodPressure, tv_workinPost, tv_date, tv_workinName, tv_remarks, tv_workinIsIndustrialist,
            tv_Top_a, tv_DegreeOfEducation, tv_Top_b, tv_PoliticalOutlook, tv_lower_a, tv_ReductionOfHistory, tv_lower_b, tv_BuyInsurance;
    private LinearLayout llBelongedTo, llTeam, llTypeOfWork;
    private ImageView iv_line;
    private WorkerData worker;
    private WorkerDetailsData workerDetailsData;
    private int layout_2;
    private String title;
    /**
     * Section code from the WORKERSFILES_WKID extra, compared against WorkersDataEnum values in
     * initData; it is 779 when the extra is absent.
     */
    private Integer informationType;
    private TextView tv_ArchitecturalDisease, tv_lower_c;
    private View v_2, v_1;
    private XRecyclerView xrQualification;
    private ScrollView scroContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives);
        // The intent is read before the views are bound because initView puts title in the top
        // banner, and ctx is set before initView because initRecyclerView uses it; initData runs
        // last since it writes into the bound views.
        iniIntent();
        ctx = this;
        initView();
        initData();
    }

    private RvAdapter<QualificationsData> qualificationAdapter;

    private void initRecyclerView() {
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        xrQualification.setLayoutManager(new GridLayoutManager(ctx, 1,
                GridLayoutManager.VERTICAL, false));
        xrQualification.setHasFixedSize(true);
        // Pull-to-refresh and load-more are both off, so the list holds only what setQualification
        // passes in.
        xrQualification.setPullRefreshEnabled(false);
        xrQualification.setLoadingMoreEnabled(false);

        qualificationAdapter = new RvAdapter<QualificationsData>(R.layout.management_expand_content) {
            @Override
            public void bindingData(RvBaseViewHolder holder, QualificationsData item, int position) {
                ImageView icon = (ImageView) holder.getView(R.id.iv_management_icon);

                // Each row shows the qualification name and a range built as the start date, then
                // 至, then the end date, each formatted by TimeUtils.getDateYMDFromLong.
                holder.setText(R.id.tv_management_name, item.getQualification_name())
                        .setTextIfNullSetGone(R.id.tv_management_size, TimeUtils.getDateYMDFromLong(item.getStart_date()) + "至"
                                + TimeUtils.getDateYMDFromLong(item.getEnd_date()));

                // The thumbnail is loaded at the very small thumbnail size, and only when the item
                // has a front image URL.
                if (item.getPositive_url() != null) {
                    ctx.getBitmapUtil().load(icon, item.getPositive_url(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                }
            }

        };

        qualificationAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                QualificationsData item = (QualificationsData) adapter.getItem(position);
                // Taps open the full picture only for a non-null item with a non-empty front image
                // URL; other taps do nothing.
                if (item != null && !StrUtil.isEmptyOrNull(item.getPositive_url())) {
                    PictureUtil.viewPicture(ctx, item.getPositive_url(), view);
                }
            }
        });
        xrQualification.setAdapter(qualificationAdapter);
    }

    private void initData() {
        // Requires the WORKERSFILES_WKDATA extra, since worker is read from it before any branch
        // runs.
        worker = workerDetailsData.getWorker();
        // Starts with the scroll view shown and the list hidden; only the qualification branch
        // swaps them, and a type matching no branch keeps this default with no labels written.
        scroContent.setVisibility(View.VISIBLE);
        xrQualification.setVisibility(View.GONE);
        // Worker information hides the top and lower blocks and fills the middle rows with
        // company, team and job fields.
        if (WorkersDataEnum.WORKER_INFORMATION.getValue() == informationType) {
            lin_top.setVisibility(View.GONE);
            lin_lower.setVisibility(View.GONE);
            setWorkData();
        } else if (WorkersDataEnum.CARD_INFORMATION.getValue() == informationType) {
            lin_top.setVisibility(View.GONE);
            lin_Middle.setVisibility(View.VISIBLE);
            lin_lower.setVisibility(View.VISIBLE);
            v_2.setVisibility(View.GONE);
            lin_ArchitecturalDisease.setVisibility(View.GONE);
            setId();
        } else if (WorkersDataEnum.QUALIFICATION.getValue() == informationType) {//职业资格
            scroContent.setVisibility(View.GONE);
            xrQualification.setVisibility(View.VISIBLE);
            setQualification();
        } else if (WorkersDataEnum.HEALTH_RECORDS.getValue() == informationType) {
            // Health records show all three blocks but hide the qualification number row.
            lin_top.setVisibility(View.VISIBLE);
            lin_lower.setVisibility(View.VISIBLE);
            lin_Middle.setVisibility(View.VISIBLE);
            lin_QualificationNum.setVisibility(View.GONE);
            setArchives();
        } else if (WorkersDataEnum.DORMITORY_INFORMATION.getValue() == informationType) {
            // Dormitory shows only the top block, whose two rows hold the type and the address.
            lin_top.setVisibility(View.VISIBLE);
            lin_lower.setVisibility(View.GONE);
            lin_Middle.setVisibility(View.GONE);
            lin_QualificationNum.setVisibility(View.GONE);
            v_1.setVisibility(View.GONE);
            setDormitory();
        }
    }

    private void setDormitory() {
        // Reuses the top block's education and political outlook pair for the dormitory fields.
        // Type 1 shows 场内 and 2 shows 场外; any other value leaves the text as the layout set it.
        tv_Top_a.setText("宿舍类型");

        if (worker.getDormitoryType() == 1) {
            tv_DegreeOfEducation.setText("场内");
        } else if (worker.getDormitoryType() == 2) {
            tv_DegreeOfEducation.setText("场外");
        }
        tv_Top_b.setText("宿舍地址");
        tv_PoliticalOutlook.setText(worker.getDormitoryAddress());
    }

    private void setArchives() {
        // Fills all three blocks for health records. Education and political status are mapped to
        // names through DegreeEnum and PoliticalOutlookEnum only when they are present.
        tv_Top_a.setText("文化程度");
        if (worker.getEducation() != null) {
            tv_DegreeOfEducation.setText(DegreeEnum.getName(worker.getEducation()));
        }
        tv_Top_b.setText("政治面貌");
        if (worker.getPoliticalStatus() != null) {
            tv_PoliticalOutlook.setText(PoliticalOutlookEnum.getName(worker.getPoliticalStatus()));
        }

        tv_date.setText("近期体验日期");
        // A last test date of 0 or less counts as unset and leaves the value as the layout set it.
        if (worker.getLastTestDate() > 0) {
            tv_workinName.setText(TimeUtils.getDateYMDFromLong(worker.getLastTestDate()));
        }

        tv_height.setText("身高(cm)");
        // Height and weight are converted with String.valueOf, while heart rate and blood pressure
        // are set directly.
        tv_workinCompany.setText(String.valueOf(worker.getHeight()));

        tv_width.setText("体重(kg)");
        tv_workinTeam.setText((String.valueOf(worker.getWeight())));

        tv_heartRate.setText("心率(bpm)");
        tv_workinTypeofWork.setText(worker.getHeartRate());

        tv_bloodPressure.setText("血压");
        tv_workinPost.setText(worker.getBloodPressure());

        tv_remarks.setText("健康备注");
        tv_workinIsIndustrialist.setText(worker.getHealthNote());

        tv_lower_a.setText("是否有重大病史");
        // Medical history uses 1 for 是 and 0 for 否, and other values leave the field untouched.
        // Insurance and construction disease use the same codes but are null-checked first.
        if (worker.getIsMedicalHistory() == 1) {
            tv_ReductionOfHistory.setText("是");
        } else if (worker.getIsMedicalHistory() == 0) {
            tv_ReductionOfHistory.setText("否");
        }

        tv_lower_b.setText("有无购买工伤或意外伤害保险");
        if (worker.getIsBuyInsurance() != null) {
            if (worker.getIsBuyInsurance() == 1) {
                tv_BuyInsurance.setText("是");
            } else if (worker.getIsBuyInsurance() == 0) {
                tv_BuyInsurance.setText("否");
            }
        }

        tv_lower_c.setText("是否有建筑行业禁忌病史");
        if (worker.getIsConstructionMedical() != null) {
            if (worker.getIsConstructionMedical() == 1) {
                tv_ArchitecturalDisease.setText("是");
            } else if (worker.getIsConstructionMedical() == 0) {
                tv_ArchitecturalDisease.setText("否");
            }
        }
    }

    private void setQualification() {//员工资质
        if (workerDetailsData != null) {
            // Reads the list from worker, which initData has already taken from workerDetailsData;
            // a null list leaves the adapter empty.
            List<QualificationsData> qualifications = worker.getQualifications();
            if (qualifications != null) {
                qualificationAdapter.setItems(qualifications);
            }
        }
    }

    private void setId() {
        // Reuses the middle and lower pairs for ID card fields: name, sex, nation, birth date,
        // registered address, masked number, validity and issuing authority.
        tv_date.setText("姓名");
        tv_workinName.setText(worker.getName());

        tv_height.setText("性别");
        // Gender is read from getSex: 1 is male and 2 is female. Null or other values leave the
        // field unset.
        if (worker.getSex() != null) {
            if (worker.getSex() == 1) {
                tv_workinCompany.setText("男");
            } else if (worker.getSex() == 2) {
                tv_workinCompany.setText("女");
            }
        }

        tv_width.setText("民族");
        tv_workinTeam.setText(worker.getNation());

        tv_heartRate.setText("出生年月日");
        if (worker.getBirthday() > 0) {
            tv_workinTypeofWork.setText(TimeUtils.getDateYMDFromLong(worker.getBirthday()));
        }

        tv_bloodPressure.setText("户籍地址");
        tv_workinPost.setText(worker.getCensusRegister());

        tv_remarks.setText("身份证号");
        String idCard = worker.getIdCard();
        // 只显示前三位和后四位
        if (!TextUtils.isEmpty(idCard) && idCard.length() >= 15) {
            String maskNumber = idCard.substring(0, 3) + "*********" + idCard.substring(idCard.length() - 4, idCard.length());
            tv_workinIsIndustrialist.setText(maskNumber);
        }

        tv_lower_a.setText("身份证有效期");
        // Validity is shown as start~end only when both dates are positive.
        if (worker.getStartDate() > 0 && worker.getEndDate() > 0) {
            tv_ReductionOfHistory.setText(TimeUtils.getDateYMDFromLong(worker.getStartDate())
                    + "~" + TimeUtils.getDateYMDFromLong(worker.getEndDate()));
        }

        tv_lower_b.setText("身份证签发机关");
        tv_BuyInsurance.setText(worker.getIssueAuthority());
    }

    /**
     * @方法描述 展示人员信息
     */
    private void setWorkData() {
        // Fills the middle block's six pairs with name, labour company, team, trade, role and the
        // industrial worker flag.
        tv_date.setText("姓名");
        tv_workinName.setText(worker.getName());
        tv_height.setText("所属劳务公司");

        tv_workinCompany.setText(worker.getCooperatorName());

        tv_width.setText("所在班组");
        tv_workinTeam.setText(worker.getGroupName());

        tv_heartRate.setText("工种");
        tv_workinTypeofWork.setText(worker.getProfessionName());

        tv_bloodPressure.setText("职务");
        // The role id is mapped to a name through LaborWorkersEnum only when it is present.
        if (worker.getRoleId() != null) {
            tv_workinPost.setText(LaborWorkersEnum.getName(worker.getRoleId()));
        }

        tv_remarks.setText("是否产业工人");
        // Only an isSsgf of 1 shows 是; any other value shows 否.
        tv_workinIsIndustrialist.setText(worker.getIsSsgf() == 1 ? "是" : "否");
    }


    private void iniIntent() {
        // Reads three extras: WORKTITLE for the banner, WORKERSFILES_WKDATA as the serialized
        // worker details and WORKERSFILES_WKID as the section code.
        dataIntent = getIntent();
        title = dataIntent.getStringExtra("WORKTITLE");
        workerDetailsData = (WorkerDetailsData) dataIntent.getSerializableExtra("WORKERSFILES_WKDATA");
        informationType = dataIntent.getIntExtra("WORKERSFILES_WKID", 779);
    }

    private void initView() {
        // Needs title from iniIntent to be set already.
        sharedTitleView.initTopBanner(title);

        iv_attachment_icon = (CommonImageView) findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) findViewById(R.id.tv_attachment_name);
        tv_attachment_size = (TextView) findViewById(R.id.tv_attachment_size);
        ll_real_content = (LinearLayout) findViewById(R.id.ll_real_content);
        lin_QualificationNum = (LinearLayout) findViewById(R.id.lin_QualificationNum);

        iv_line = (ImageView) findViewById(R.id.iv_line);
        llBelongedTo = (LinearLayout) findViewById(R.id.llBelongedTo);
        llTeam = (LinearLayout) findViewById(R.id.llTeam);
        llTypeOfWork = (LinearLayout) findViewById(R.id.llTypeOfWork);

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_workinName = (TextView) findViewById(R.id.tv_workinName);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_workinCompany = (TextView) findViewById(R.id.tv_workinCompany);
        tv_width = (TextView) findViewById(R.id.tv_width);
        tv_workinTeam = (TextView) findViewById(R.id.tv_workinTeam);

        tv_heartRate = (TextView) findViewById(R.id.tv_heartRate);
        tv_workinTypeofWork = (TextView) findViewById(R.id.tv_workinTypeofWork);

        tv_bloodPressure = (TextView) findViewById(R.id.tv_bloodPressure);
        tv_workinPost = (TextView) findViewById(R.id.tv_workinPost);

        tv_remarks = (TextView) findViewById(R.id.tv_Remarks);
        tv_workinIsIndustrialist = (TextView) findViewById(R.id.tv_workinIsIndustrialist);

        tv_Top_a = (TextView) findViewById(R.id.tv_Top_a);
        tv_DegreeOfEducation = (TextView) findViewById(R.id.tv_DegreeOfEducation);

        tv_Top_b = (TextView) findViewById(R.id.tv_Top_b);
        tv_PoliticalOutlook = (TextView) findViewById(R.id.tv_PoliticalOutlook);

        tv_lower_a = (TextView) findViewById(R.id.tv_Lower_a);
        tv_ReductionOfHistory = (TextView) findViewById(R.id.tv_ReductionOfHistory);

        tv_lower_b = (TextView) findViewById(R.id.tv_Lower_b);
        tv_BuyInsurance = (TextView) findViewById(R.id.tv_BuyInsurance);

        tv_lower_c = (TextView) findViewById(R.id.tv_Lower_c);
        tv_ArchitecturalDisease = (TextView) findViewById(R.id.tv_ArchitecturalDisease);
        lin_ArchitecturalDisease = (LinearLayout) findViewById(R.id.lin_ArchitecturalDisease);

        lin_Middle = (LinearLayout) findViewById(R.id.lin_Middle);
        lin_top = (LinearLayout) findViewById(R.id.lin_Top);
        lin_lower = (LinearLayout) findViewById(R.id.lin_Lower);

        v_2 = findViewById(R.id.v_2);
        v_1 = findViewById(R.id.v_1);

        xrQualification = (XRecyclerView) findViewById(R.id.xrQualification);//职业资质
        scroContent = (ScrollView) findViewById(R.id.scroContent);//其他

        // The list is built here, after xrQualification is found, so the adapter exists before
        // initData may fill it.
        initRecyclerView();
    }

    @Override
    public void onClick(View v) {
        // Forwards clicks to the base activity with no handling of its own.
        super.onClick(v);
    }
}
