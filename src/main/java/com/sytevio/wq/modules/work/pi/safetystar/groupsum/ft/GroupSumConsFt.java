/*
 * Lists groups for negative behaviour in one month. getParams builds a PI_SAFE_GROUPS request of
 * the NEGATIVE type with the stored year and month, and getTClass names GroupData as the row type.
 * Each row shows a rank, the unit, the head count, the number of people with deductions and a
 * deduction ratio. initGetDate changes the month and reloads. onResume reloads when the worker
 * project id differs from the one used in the last request.
 */
package com.sytevio.wq.modules.work.pi.safetystar.groupsum.ft;

import android.annotation.SuppressLint;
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

public class GroupSumConsFt extends RvFt<GroupData> {

    public RvAdapter<GroupData> adapter;
    /**
     * Project id captured in getParams. It stays null until the first request, so onResume cannot
     * reload before one has been built.
     */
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
            @SuppressLint("SetTextI18n")
            public void bindingData(RvBaseViewHolder rvBaseViewHolder, GroupData data, int position) {
                if (data != null) {
                    // The rank is position + 1, so the first row shows 1. Each field is
                    // concatenated into a label, so a null field shows as the text null.
                    rvBaseViewHolder.setTextIfNullSetGone(R.id.tvGroupNum, "" + (position + 1))
                            .setTextIfNullSetGone(R.id.tvGroupCompany, "（" + data.getUnitName() + "）")
                            .setTextIfNullSetGone(R.id.tvGroupTotlenum, "总人数 " + data.getGroupMan())
                            .setTextIfNullSetGone(R.id.tvGroupObtainnum, "扣分人数" + " " + data.getScoreMan())
                            .setTextIfNullSetGone(R.id.tvGroupPercent, SafetystarSearchFt.getPercent(data.getScorePercent(), "0"));


                    TextView tvGroupName = rvBaseViewHolder.getView(R.id.tvGroupName);
                    String groupName = data.getGroupName();
                    // Names longer than 8 characters are cut to the first 8 plus "..."; a
                    // 10-character name shows 8 characters and the dots.
                    if (StrUtil.notEmptyOrNull(groupName) && groupName.length() > 8) {
                        groupName = groupName.substring(0, 8);
                        tvGroupName.setText(groupName + "...");
                    } else {
                        tvGroupName.setText(groupName);
                    }

                    TextView tvGroupTitle = rvBaseViewHolder.getView(R.id.tvGroupTitle);
                    TextView tvGroupPercent = rvBaseViewHolder.getView(R.id.tvGroupPercent);
                    // The layout is shared with GroupSumProsFt, so this title and the negative
                    // colour mark the row as deductions.
                    tvGroupTitle.setText("扣分比例");
                    tvGroupPercent.setTextColor(getResources().getColor(R.color.pi_txt_negative));
                }

            }
        };

        setAdapter(adapter);
        // Loads as soon as the adapter is in place.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only if a request was built before and the project has changed since, for
        // example from id A to id B while the fragment was paused.
        if (StrUtil.notEmptyOrNull(lastPjId) && !lastPjId.equals(ContactApplicationLogic.gWorkerPjId())) {
            onRefresh();
        }
    }

    @Override
    public ServiceParams getParams() {
        SafetyStarParams ssParams = new SafetyStarParams(ConstructionRequestType.PI_SAFE_GROUPS.order());
        lastPjId = ContactApplicationLogic.gWorkerPjId();
        // NEGATIVE selects deductions; the positive fragment sends POSITIVE with the same request
        // type.
        ssParams.setType(BehavioralRecordData.enumStatusType.NEGATIVE.value() + "");
        // A null year or month is left out of the request instead of being sent as the text null.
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
