package com.sytevio.wq.modules.work.mm.assistant.company.inspectsum.ft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.company.inspectsum.data.ProjectCheckSum;

/**
 * 企业检查统计: 所选年份/月份内已检查、未检查、正常与整改完成的项目数 (INSPECT_SUM_COMPANY_MANAGE_PROJECT)
 */
public class ProjectCheckSumFt extends Fragment {

    private TextView tvSum;
    private int sourceType;
    private String year;
    private String month;
    private boolean isYear;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        sourceType = b.getInt("sourceType");
        year = b.getString("year");
        month = b.getString("month");
        isYear = b.getBoolean("isYear");
        tvSum = new TextView(getActivity());
        tvSum.setPadding(40, 40, 40, 40);
        onRefrshView();
        return tvSum;
    }

    /** 切换年份或月份; isYear 为按整年统计 */
    public void getTime(int month, int year, boolean isYear) {
        this.month = String.valueOf(month);
        this.year = String.valueOf(year);
        this.isYear = isYear;
    }

    public void onRefrshView() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_SUM_COMPANY_MANAGE_PROJECT.order());
        params.put("sourceType", sourceType);
        params.put("year", year);
        if (!isYear) {
            params.put("month", month);
        }
        UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx result) {
                ProjectCheckSum sum = result.isSuccess() ? result.getDataObject(ProjectCheckSum.class) : null;
                if (sum != null && tvSum != null) {
                    tvSum.setText("已检查项目：" + sum.getHasInspectProject() + "\n未检查项目：" + sum.getNoInspectProject()
                            + "\n正常项目：" + sum.getNormalCount() + "\n整改完成项目：" + sum.getFinishCount());
                }
            }
        });
    }
}
