/*
 * Lists groups for positive behaviour in one month, ranked by the rows' order. getParams sends a
 * PI_SAFE_GROUPS request of the POSITIVE type with the stored year and month. zxListView binds
 * each row. The first three rows show a gold, silver or copper icon in place of their number. Each
 * row shows the unit, the head count, the number of people who got tickets and a ticket ratio.
 * initGetDate changes the month and reloads. onResume reloads when the worker project id has
 * changed since the last request.
 */
package com.sytevio.wq.modules.work.pi.safetystar.groupsum.ft;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.pi.behavioralrecord.data.BehavioralRecordData;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.data.GroupData;
import com.sytevio.wq.modules.work.pi.safetystar.search.data.SafetyStarParams;
import com.sytevio.wq.modules.work.pi.safetystar.search.ft.SafetystarSearchFt;

public class GroupSumProsFt extends RvFt<GroupData> {

    public RvAdapter<GroupData> adapter;
    private String lastPjId;
    /**
     * Defaults to the current month until the activity calls initGetDate.
     */
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();

    @Override
    public void initCustomView() {
        adapter = new RvAdapter<GroupData>(R.layout.pi_group_item) {
            @Override
            public void bindingData(RvBaseViewHolder rvBaseViewHolder, GroupData data, int position) {
                if (data != null) {
                    // Null rows are skipped, so the row view keeps whatever it showed before.
                    zxListView(rvBaseViewHolder, data, position);
                }

            }
        };
        setAdapter(adapter);
        onRefresh();
    }

    /**
     * The rank text is position + 1. Each field is concatenated into a label, so a null field
     * shows as the text null.
     */
    private void zxListView(RvBaseViewHolder rvBaseViewHolder, GroupData data, int position) {
        rvBaseViewHolder.setTextIfNullSetGone(R.id.tvGroupNum, "" + (position + 1))
                .setTextIfNullSetGone(R.id.tvGroupCompany, "（" + data.getUnitName() + "）")
                .setTextIfNullSetGone(R.id.tvGroupTotlenum, "总人数 " + data.getGroupMan())
                .setTextIfNullSetGone(R.id.tvGroupObtainnum, "获点券人数" + " " + data.getTicketMan())
                .setTextIfNullSetGone(R.id.tvGroupPercent, SafetystarSearchFt.getPercent(data.getTicketPercent(), "0"));

        TextView tvGroupName = rvBaseViewHolder.getView(R.id.tvGroupName);
        String groupName = data.getGroupName();
        // Names longer than 8 characters are cut to the first 8 plus "..."; a 12-character name
        // shows its first 8.
        if (StrUtil.notEmptyOrNull(groupName) && groupName.length() > 8) {
            groupName = groupName.substring(0, 8);
            tvGroupName.setText(groupName + "...");
        } else {
            tvGroupName.setText(groupName);
        }
        // Set visible on every bind, so the rank area shows whatever the row held before.
        LinearLayout llGroupNum = rvBaseViewHolder.getView(R.id.llGroupNum);
        llGroupNum.setVisibility(View.VISIBLE);
        TextView tvGroupNum = rvBaseViewHolder.getView(R.id.tvGroupNum);
        ImageView ivGroupNum = rvBaseViewHolder.getView(R.id.ivGroupNum);
        // Positions 0, 1 and 2 hide the number and show an icon. Position 1 gets the silver icon,
        // while position 3 shows the number 4.
        if (position == 0 || position == 1 || position == 2) {
            tvGroupNum.setVisibility(View.GONE);
            ivGroupNum.setVisibility(View.VISIBLE);
            int num = R.drawable.grouplist_icon_glod_copy;
            switch (position) {
                case 0:
                    num = R.drawable.grouplist_icon_glod_copy;
                    break;
                case 1:
                    num = R.drawable.grouplist_icon_silver;
                    break;
                case 2:
                    num = R.drawable.grouplist_icon_copper;
                    break;
            }
            ivGroupNum.setImageResource(num);
        } else {
            tvGroupNum.setVisibility(View.VISIBLE);
            ivGroupNum.setVisibility(View.GONE);
        }


        TextView tvGroupTitle = rvBaseViewHolder.getView(R.id.tvGroupTitle);
        TextView tvGroupPercent = rvBaseViewHolder.getView(R.id.tvGroupPercent);
        // Same layout as GroupSumConsFt, so this title and the positive colour mark the row as
        // tickets.
        tvGroupTitle.setText("获取点券比例");
        tvGroupPercent.setTextColor(getResources().getColor(R.color.pi_txt_positive));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if a request was built before and the worker project id has changed since.
        if (StrUtil.notEmptyOrNull(lastPjId) && !lastPjId.equals(ContactApplicationLogic.gWorkerPjId())) {
            onRefresh();
        }
    }

    @Override
    public ServiceParams getParams() {
        SafetyStarParams ssParams = new SafetyStarParams(ConstructionRequestType.PI_SAFE_GROUPS.order());
        // Recording the project id here ties the onResume check to the last request actually
        // built.
        lastPjId = ContactApplicationLogic.gWorkerPjId();
        // POSITIVE selects ticket rows; the request type is the same as in the negative fragment.
        ssParams.setType(BehavioralRecordData.enumStatusType.POSITIVE.value() + "");
        if (mYear != null) {
            ssParams.setYear(String.valueOf(mYear));
        }
        if (mMonth != null) {
            ssParams.setMonth(String.valueOf(mMonth));
        }
        return ssParams;
    }

    @Override
    public Class<GroupData> getTClass() {
        return GroupData.class;
    }

    /**
     * Overwrites both fields, even with null, and reloads right away.
     */
    public void initGetDate(Integer mYear, Integer mMonth) {
        this.mYear = mYear;
        this.mMonth = mMonth;
        onRefresh();
    }
}
