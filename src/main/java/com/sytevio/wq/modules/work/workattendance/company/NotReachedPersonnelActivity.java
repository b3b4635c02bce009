/*
 * Shows the staff who have not turned up, grouped by department, and lets the user filter them by
 * kind of absence and by department. onCreate builds the views and calls initData. initData sends
 * the current departmentIds and absenceType to the server. Its callback stores the departments in
 * datas and calls unattendedManager, which flattens them into list and hands that list to the
 * adapter. The filter dialog changes absenceType, and the region screen (request 264) returns
 * departmentIds; both then reload through initData. bindData reads list by position, so list must
 * be fully rebuilt before setList for the rows to match.
 */
package com.sytevio.wq.modules.work.workattendance.company;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.work.WorkData;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.workattendance.company.adapter.NotReachedAdapter;
import com.sytevio.wq.modules.work.workattendance.company.data.HumanWorkerVoListData;
import com.sytevio.wq.modules.work.workattendance.company.data.NotReachedData;
import com.sytevio.wq.modules.work.workattendance.company.data.PersonnelData;
import com.sytevio.wq.modules.work.workattendance.company.data.RegionSelectionData;
import com.sytevio.wq.modules.work.workattendance.company.data.UnattendedFieldData;
import com.sytevio.wq.modules.work.workattendance.enums.UnattendedManagertypeEnum;
import com.sytevio.wq.modules.work.workattendance.project.AdminAttendanceActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 未到场人员
 */

public class NotReachedPersonnelActivity extends SharedDetailSecondTitleActivity {

    private NotReachedPersonnelActivity ctx;
    private RelativeLayout rlScreen;
    private TextView tvTotalnum;
    private AlertDialog alertDialog;
    private ImageView ivEmpty;
    private NotReachedAdapter notReachedAdapter;
    private XRecyclerView rv_Notreached;
    /**
     * Flat row list the adapter displays: one title row per department, followed by one grid row
     * per person. bindData reads it by position.
     */
    private List<NotReachedData> list = new ArrayList<NotReachedData>();
    /**
     * Departments from the server. initData replaces this list with each result, and callers
     * clear it first before every call to initData.
     */
    List<UnattendedFieldData> datas = new ArrayList<>();
    /**
     * One entry per department from the last load, each unselected, carrying its absent count;
     * sent to RegionSelectionActivity as the starting list of choices.
     */
    private List<RegionSelectionData> SelectionList =new ArrayList<>();
    /**
     * Department ids returned by the region screen, joined with commas. It stays empty until the
     * user confirms a selection there, and it is sent unchanged with every request.
     */
    private String departmentIds = "";
    /**
     * Server code for the chosen absence filter; it starts at the ALL type and only the filter
     * dialog changes it.
     */
    private String absenceType = UnattendedManagertypeEnum.ALL.type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notreachedpersonne);
        ctx = this;
        initView();
        datas.clear();
        initData();
        rlScreen.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the index icon and the title text open the absence-kind filter.
        if (v.getId() == R.id.im_index || v == sharedTitleView.getTextViewTitle()) {
            NotReachedDialog();
        } else if (v.getId() == R.id.rl_Screen) {
            Intent intent = new Intent(ctx, RegionSelectionActivity.class);
            intent.putExtra("NOTTOTHESCENE_LIST", (Serializable) SelectionList);
            // 264 is matched in onActivityResult to read back the picked departments.
            startActivityForResult(intent, 264);
        }
    }

    /**
     * Built on first use and kept, so later taps reuse the same dialog and listener.
     */
    Dialog dialog;
    private TextView tvAll;
    private TextView tvLastMonth;
    private TextView tvThisMonth;
    private TextView tvCanCel;

    private void NotReachedDialog() {

        final String[] items = new String[]{"全部", "有连续未到场", "仅今日未到场"};
        try {
            if (dialog == null) {

                dialog = DialogUtil.initLongClickDialog(ctx, "",
                        items, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The dialog tags each row with its index into items, so the text
                                // at that index chooses the branch.
                                int idx = (Integer) v.getTag();
                                switch (items[idx]) {
                                    case "全部":
                                        dialog.dismiss();
                                        // Each branch sets the banner title and absenceType from
                                        // the same enum entry, then clears datas and reloads.
                                        sharedTitleView.initTopBanner(UnattendedManagertypeEnum.ALL.name);
                                        absenceType = UnattendedManagertypeEnum.ALL.type;
                                        // 全部
                                        datas.clear();
                                        initData();
                                        break;
                                    case "有连续未到场":
                                        dialog.dismiss();
                                        sharedTitleView.initTopBanner(UnattendedManagertypeEnum.CONTINUOUS_ABSENCE.name);
                                        absenceType = UnattendedManagertypeEnum.CONTINUOUS_ABSENCE.type;
                                        datas.clear();
                                        initData();
                                        break;
                                    case "仅今日未到场":
                                        dialog.dismiss();
                                        sharedTitleView.initTopBanner(UnattendedManagertypeEnum.TODAY_ABSENCE.name);
                                        absenceType = UnattendedManagertypeEnum.TODAY_ABSENCE.type;
                                        datas.clear();
                                        initData();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 区域选择
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result with the matching request code changes the filter; a cancel
        // keeps the old departmentIds and the shown rows.
        if (resultCode == RESULT_OK && requestCode == 264) {
            if (data == null) {
                return;
            }
            // The region screen packs the ids inside a Bundle stored under the "bundle" extra.
            Bundle bundle = data.getBundleExtra("bundle");
            departmentIds = bundle.getString("departmentIds");
            datas.clear();
            initData();
        }
    }

    /**
     * Loads absent staff for the current departmentIds and absenceType, then replaces datas with
     * the result.
     */
    private void initData() {
        // The request type selects the unattended-staff query; both filters are added as plain
        // string parameters.
        PjIdBaseParam params = new PjIdBaseParam(
                ConstructionRequestType.ATTENDANCE_UNATTENDEDMANAGER.order());
        params.put("departmentIds", departmentIds);
        params.put("unreachType", absenceType);
        UserService.getDataFromServer(false, params,
                new ServiceRequester(ctx) {

                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {
                            List<UnattendedFieldData> dataArray = result
                                    .getDataArray(UnattendedFieldData.class);
                            // With no array from the server, datas stays as the caller left it
                            // (cleared). The empty image then shows, and the rows are not rebuilt.
                            if (dataArray != null) {
                                datas.clear();
                                datas.addAll(dataArray);
                                unattendedManager();
                            }
                            // The empty image depends on the department count, not the person
                            // count, so a department with nobody listed still hides it.
                            ivEmpty.setVisibility(datas.size() > 0 ? View.GONE
                                    : View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Turns datas into adapter rows in two passes. The first builds one grouped entry per
     * department, sums the absent totals and rebuilds SelectionList. The second flattens each
     * group into a title row plus one single-person grid row per worker. Example: department A
     * with 2 people and B with 0 give four rows: A title, person, person, B title.
     */
    private void unattendedManager() {
        list.clear();

        List<NotReachedData> mlist = new ArrayList<>();
        String title;
        int num = 0;
        SelectionList.clear();
        for (int i = 0; i < datas.size(); i++) {
            UnattendedFieldData unattendedFieldData = datas.get(i);
            // The header total adds each department's reported absent count, which can differ from
            // the number of people listed.
            num = num + unattendedFieldData.getOutPresentNum();
            NotReachedData notReachedData = new NotReachedData();
            notReachedData.setViewType(NotReachedData.ViewTypeEnum.TITLE.value());
            notReachedData.setTitle(unattendedFieldData.getDepartmentName());
            ArrayList<PersonnelData> PersonnelDatas = new ArrayList<>();
            for (int j = 0; j < unattendedFieldData.getHumanWorkerVoList().size(); j++) {
                HumanWorkerVoListData humanWorkerVoListData = unattendedFieldData.getHumanWorkerVoList().get(j);
                // The status text depends on getLastDay: 1 gives the today label, and 3 gives the
                // label for three days in a row.
                PersonnelData personnelData = new PersonnelData(humanWorkerVoListData.getMemberPic(), humanWorkerVoListData.getName(), (humanWorkerVoListData.getLastDay() == 1 ?"今天未到场":"连续" + humanWorkerVoListData.getLastDay() + "天未到场"), humanWorkerVoListData.getPositionName(), humanWorkerVoListData.getProjectName(), humanWorkerVoListData.getManId());
                PersonnelDatas.add(personnelData);
            }
            notReachedData.setPersonnelData(PersonnelDatas);
            mlist.add(notReachedData);
            // Rebuilding here keeps the region choices in step with the latest result; every entry
            // starts unselected.
            SelectionList.add(new RegionSelectionData(String.valueOf(unattendedFieldData.getDepartmentId()), false, unattendedFieldData.getDepartmentName(), unattendedFieldData.getOutPresentNum()));
        }
        // The header shows the summed count from the first pass, so it is set before the rows are
        // flattened.
        tvTotalnum.setText("全部区域(" + num + ")");

       for (int i = 0; i < mlist.size(); i++) {

            NotReachedData notReachedData = mlist.get(i);
            if (notReachedData != null) {
                title = notReachedData.getTitle();
                NotReachedData temporaryData = new NotReachedData();
                temporaryData.setTitle(title);
                temporaryData.setViewType(NotReachedData.ViewTypeEnum.TITLE.value());
                list.add(temporaryData);
                if (notReachedData.getPersonnelData() != null && notReachedData.getPersonnelData().size() > 0) {
                    List<PersonnelData> personnelDataList = notReachedData.getPersonnelData();
                    for (int j = 0; j < personnelDataList.size(); j++) {
                        // Each grid row wraps a one-element list, which is why setGridView and the
                        // click handler read index 0.
                        List<PersonnelData> temporaryDataList = new ArrayList<PersonnelData>();
                        NotReachedData temporaryData1 = new NotReachedData();
                        temporaryData1.setViewType(NotReachedData.ViewTypeEnum.Grid.value());
                        temporaryDataList.add(personnelDataList.get(j));
                        temporaryData1.setPersonnelData(temporaryDataList);
                        list.add(temporaryData1);
                    }
                }
            }
        }

        // The adapter gets the rebuilt list, while bindData still reads this activity's own list
        // by position.
        notReachedAdapter.setList(list);
    }

    private void initView() {

        sharedTitleView.initTopBanner("未到场管理人员");
        ViewUtils.showView(sharedTitleView.getImIndex());
        rv_Notreached = (XRecyclerView) findViewById(R.id.rv_Notreached);
        rlScreen = (RelativeLayout) findViewById(R.id.rl_Screen);
        tvTotalnum = (TextView) findViewById(R.id.tvtitle_a);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        ViewUtils.bindClickListenerOnViews(ctx, NotReachedPersonnelActivity.this,
                R.id.im_index, R.id.rl_Screen);
        // Runs after the views are found, since it configures rv_Notreached.
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_Notreached.setLayoutManager(new LinearLayoutManager(ctx));
        rv_Notreached.setHasFixedSize(true);
        // Refresh and paging are off because one request returns the whole result.
        rv_Notreached.setPullRefreshEnabled(false);
        rv_Notreached.setLoadingMoreEnabled(false);

        // Binding is routed back to the activity, so rows are drawn from this class's list.
        notReachedAdapter = new NotReachedAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                bindData(viewHolder, position);
            }
        };
        rv_Notreached.setAdapter(notReachedAdapter);
    }


    private void bindData(final RecyclerView.ViewHolder holder, int position) {
        final NotReachedData notreachedData = list.get(position);
        // Title rows show the department name; grid rows show one person and open that person's
        // attendance details.
        if (notreachedData.getViewType() == WorkData.ViewTypeEnum.TITLE.value()) {
            NotReachedAdapter.LinearHolder titleHolder = (NotReachedAdapter.LinearHolder) holder;
            titleHolder.tv_title.setText(notreachedData.getTitle());
        } else if(notreachedData.getViewType() == WorkData.ViewTypeEnum.Grid.value()){
            setGridView((NotReachedAdapter.GrideHolder) holder, notreachedData);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // 跳转人员考勤详情
                @Override
                public void onClick(View v) {
                    PersonnelData personnelData = notreachedData.getPersonnelData().get(0);
                    Intent intent = new Intent(ctx, AdminAttendanceActivity.class);
                    // The attendance screen reads the person from these extra keys; the position
                    // text goes under the PROFESSIONID key.
                    intent.putExtra("MANAGEMENT_ATTENDANCE_MANID", String.valueOf(personnelData.getManId()));
                    intent.putExtra("MANAGEMENT_ATTENDANCE_PHOTO", personnelData.getIconUrl());
                    intent.putExtra("MANAGEMENT_ATTENDANCE_NAME", personnelData.getName());
                    intent.putExtra("MANAGEMENT_ATTENDANCE_PROFESSIONID", personnelData.getPosition());

                    startActivity(intent);
                }
            });

            // Returning true consumes the long press, so it triggers nothing else.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return  true;
                }
            });


        }
    }


    /**
     * Fills a grid row from the single person it wraps: name, position, absence text and project
     * team, then the photo.
     */
    private void setGridView(NotReachedAdapter.GrideHolder holder, NotReachedData notreachedData) {
        PersonnelData personnelData = notreachedData.getPersonnelData().get(0);

        holder.tv_name.setText(personnelData.getName());
        holder.tvPosition.setText(personnelData.getPosition());
        holder.tv_Notreached.setText(personnelData.getNotreached());
        holder.tvProjectTeam.setText(personnelData.getProjectteam());

        if (!TextUtils.isEmpty(personnelData.getIconUrl())) {
            getBitmapUtil().load(holder.iv_icon, personnelData.getIconUrl(),
                    ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            // Setting the default image for an empty URL also replaces any photo left in a
            // recycled holder.
            holder.iv_icon.setImageResource(R.drawable.people);
        }
    }


}
