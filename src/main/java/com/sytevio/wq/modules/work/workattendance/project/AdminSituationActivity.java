/*
 * Lists the management staff of the worker's current project with each person's attendance status.
 * initData requests the list for gWorkerPjId, and on success initManagementList groups the people
 * into three fixed sections. It then flattens them into list, one title row per section and one
 * grid row per person, and hands list to the adapter. The adapter sends every bind to bindData,
 * which picks the layout by row type. Tapping a person row opens AdminAttendanceActivity with that
 * person's details.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.dorbetec.commonmodule.work.WorkData;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.workattendance.company.adapter.NotReachedAdapter;
import com.sytevio.wq.modules.work.workattendance.company.data.NotReachedData;
import com.sytevio.wq.modules.work.workattendance.company.data.PersonnelData;
import com.sytevio.wq.modules.work.workattendance.project.data.ManagementListData;
import com.sytevio.wq.modules.work.workattendance.project.data.PartAData;

import java.util.ArrayList;
import java.util.List;

public class AdminSituationActivity extends SharedDetailSecondTitleActivity {

    private AdminSituationActivity ctx;
    private XRecyclerView rv_Notreached;
    private NotReachedAdapter notReachedAdapter;
    private RelativeLayout rl_Screen;
    /**
     * This is the flat row list shared by initManagementList and bindData, and a row's adapter
     * position indexes it directly. initManagementList only appends to it, and initData is called
     * only from onCreate.
     */
    private List<NotReachedData> list = new ArrayList<>();
    private ManagementListData managementListData;

    /**
     * These are scratch values written by admissionStatus for the person being processed and read
     * right after it in initManagementList.
     */
    private String tiem;
    private String admissionStatusStr;
    private int admissionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notreachedpersonne);
        ctx = this;
        initView();
        initData();
    }

    private void initData() {
        // The request carries the project id from ContactApplicationLogic.gWorkerPjId() as "pjId".
        PjIdBaseParam param=new PjIdBaseParam(ConstructionRequestType.MANAGEMENTATTENDANCE_LIST.order());
        param.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(param, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    managementListData = result.getDataObject(ManagementListData.class);
                    if (managementListData != null) {
                        initManagementList();
                    }
                }
            }
        });

    }

    private void initManagementList() {
        // The three headings must stay in the same order as the switch below. Index 0 takes
        // getPartA, 1 takes getSupervision and 2 takes getConstruction.
        final String[] titls = {"甲方人员", "监理人员", "施工方人员"};
        List<NotReachedData>mlist=new ArrayList<>();

        for (int i = 0; i < titls.length; i++) {
            NotReachedData notReachedData =new NotReachedData();
            notReachedData.setViewType(NotReachedData.ViewTypeEnum.TITLE.value());
            notReachedData.setTitle(titls[i]);
            List<PartAData> partA = new ArrayList<>();
            switch (i) {
                case 0: {
                    partA.addAll(managementListData.getPartA());
                    break;
                }
                case 1: {
                    partA.addAll(managementListData.getSupervision());
                    break;
                }
                case 2: {
                    partA.addAll(managementListData.getConstruction());
                    break;
                }
            }
            ArrayList<PersonnelData> PersonnelDatas = new ArrayList<>();
            for (int j = 0; j < partA.size(); j++) {
                PartAData partAData = partA.get(j);
                long offTime = partAData.getOffTime();
                long onTime = partAData.getOnTime();
                // This call must come before the PersonnelData constructor, because it sets the
                // status text and the time range that the constructor reads from fields. If onTime
                // is negative, or onTime is positive with a negative offTime, no branch matches
                // and the previous person's values are carried over.
                admissionStatus(onTime,offTime);


                // The arguments are passed in the order photo, name, status text, position name,
                // time range and manId.
                PersonnelData personnelData = new PersonnelData(partAData.getPhoto(),partAData.getName(), admissionStatusStr, partAData.getPositionName(), tiem, partAData.getManId());
                PersonnelDatas.add(personnelData);
            }
            notReachedData.setPersonnelData(PersonnelDatas);
            mlist.add(notReachedData);
        }

        // Flattens the groups into rows. Each group adds one new TITLE row, then one Grid row per
        // person, and each Grid row wraps a single-element personnel list. For example, groups of
        // 2, 0 and 1 people give six rows: title, grid, grid, title, title, grid. An empty group
        // still shows its heading.
        for (int i = 0; i < mlist.size(); i++) {
            NotReachedData notReachedData=mlist.get(i);
            if (notReachedData != null) {
                String title=notReachedData.getTitle();
                NotReachedData temporaryData = new NotReachedData();
                temporaryData.setTitle(title);
                temporaryData.setViewType(NotReachedData.ViewTypeEnum.TITLE.value());
                list.add(temporaryData);
                if (notReachedData.getPersonnelData()!=null&&notReachedData.getPersonnelData().size()>0) {
                    List<PersonnelData> personnelDataList = notReachedData.getPersonnelData();
                    for (int j = 0; j < personnelDataList.size(); j++) {
                        List<PersonnelData> temporaryDataList = new ArrayList<>();
                        NotReachedData temporaryData2 = new NotReachedData();
                        temporaryData2.setViewType(NotReachedData.ViewTypeEnum.Grid.value());
                        temporaryDataList.add(personnelDataList.get(j));
                        temporaryData2.setPersonnelData(temporaryDataList);
                        list.add(temporaryData2);
                    }
                }
            }
        }
        notReachedAdapter.setList(list);
    }


    /**
     * Maps the two timestamps to a status code, a label and a time range. An onTime of 0 gives
     * code 1 with an empty range. A positive onTime with an offTime of 0 gives code 2 and
     * "<on>-_:_". Both positive gives code 3 and "<on>-<off>", with each time formatted by
     * getDateHMFromLong.
     */
    private void admissionStatus(long onTime, long offTime) {
            if (onTime==0){
                admissionStatus=1;
                admissionStatusStr="未进场";
                tiem="";
            }else if(onTime>0&&offTime==0){
                admissionStatus=2;
                admissionStatusStr="在场";
                tiem=TimeUtils.getDateHMFromLong(onTime)+"-"+"_:_";
            }else if (onTime>0&&offTime>0){
                admissionStatus=3;
                admissionStatusStr="离场";
                tiem=TimeUtils.getDateHMFromLong(onTime)+"-"+TimeUtils.getDateHMFromLong(offTime);
            }
    }

    private void initView() {
        sharedTitleView.initTopBanner("管理人员出勤情况");
        rv_Notreached = (XRecyclerView) findViewById(R.id.rv_Notreached);
        rl_Screen = (RelativeLayout) findViewById(R.id.rl_Screen);
        // The filter bar in this layout is hidden, because the list is not filtered here.
        rl_Screen.setVisibility(View.GONE);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_Notreached.setLayoutManager(new LinearLayoutManager(ctx));
        rv_Notreached.setHasFixedSize(true);
        rv_Notreached.setPullRefreshEnabled(false);
        rv_Notreached.setLoadingMoreEnabled(false);
        // The anonymous adapter only overrides binding. bindData casts each holder on the
        // assumption that NotReachedAdapter created a LinearHolder for TITLE rows and a
        // GrideHolder for Grid rows.
        notReachedAdapter = new NotReachedAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AdminSituationActivity.this.bindData(holder, position);
            }
        };
        rv_Notreached.setAdapter(notReachedAdapter);
    }

    private void bindData(RecyclerView.ViewHolder holder, int position) {
        final  NotReachedData notreachedData = list.get(position);
        // Rows are tagged with NotReachedData.ViewTypeEnum values but compared against
        // WorkData.ViewTypeEnum values. The two enums must give the same numbers, otherwise a row
        // matches neither branch and is left unbound.
        if (notreachedData.getViewType() == WorkData.ViewTypeEnum.TITLE.value()) {
            NotReachedAdapter.LinearHolder linearHolder = (NotReachedAdapter.LinearHolder) holder;
            linearHolder.tv_title.setText(notreachedData.getTitle());
            linearHolder.tv_title.setTextSize(13);
        } else if (notreachedData.getViewType() == WorkData.ViewTypeEnum.Grid.value()) {
            setGridView((NotReachedAdapter.GrideHolder) holder, notreachedData);
            // The listener is set again on every bind, so a recycled row view always opens the
            // person it is currently showing. The manId is converted to a String, and the position
            // goes out under the PROFESSIONID key that AdminAttendanceActivity reads into its
            // position text.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonnelData personnelData=notreachedData.getPersonnelData().get(0);
                    Intent intent=new Intent(ctx,AdminAttendanceActivity.class);
                    intent.putExtra("MANAGEMENT_ATTENDANCE_MANID", String.valueOf(personnelData.getManId()));
                    intent.putExtra("MANAGEMENT_ATTENDANCE_PHOTO", personnelData.getIconUrl());
                    intent.putExtra("MANAGEMENT_ATTENDANCE_NAME", personnelData.getName());
                    intent.putExtra("MANAGEMENT_ATTENDANCE_PROFESSIONID", personnelData.getPosition());
                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so it triggers nothing else, including the
            // click.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * Reads only the first personnel entry, which matches the single-person list that
     * initManagementList puts in each Grid row.
     */
    private void setGridView(NotReachedAdapter.GrideHolder holder, NotReachedData notreachedData) {
        PersonnelData personnelData =  notreachedData.getPersonnelData().get(0);
        holder.tv_name.setText(personnelData.getName());
        if (!TextUtils.isEmpty(personnelData.getIconUrl())) {
            ctx.getBitmapUtil().load(holder.iv_icon, personnelData.getIconUrl(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            holder.iv_icon.setImageResource(R.drawable.people);
        }

        String position= personnelData.getPosition();
        if (!TextUtils.isEmpty(position)) {
            holder.tvPosition.setText(position);
        } else {
            holder.tvPosition.setText("");
        }
        holder.tv_Notreached.setText(personnelData.getNotreached());
        // The text is always white, and the background is chosen from the status text below.
        holder.tv_Notreached.setTextColor(getResources().getColor(R.color.white));
        // background follows this person's own status text
        String status = personnelData.getNotreached();
        // These are the three labels admissionStatus produces. Any other text, including null,
        // matches no branch and leaves whatever background the recycled holder already had.
        if ("未进场".equals(status)) {
            holder.tv_Notreached.setBackground(getResources().getDrawable(R.drawable.bg_side_yellow2));
        }else if ("在场".equals(status)){
            holder.tv_Notreached.setBackground(getResources().getDrawable(R.drawable.bg_side_green));
        }else if ("离场".equals(status)){
            holder.tv_Notreached.setBackground(getResources().getDrawable(R.drawable.bg_side_gray2));
        }
        holder.tvProjectTeam.setText(personnelData.getProjectteam());
    }
}
