/*
 * Shows the details of one BIM project. The host activity supplies the project, a database helper
 * and a request service. onCreateView inflates the layout and looks up the eight line views, then
 * loads data in two steps. A stored BimInfoData row for the project id is bound first. A detail
 * request is then sent, and on success its result is saved and bound over the stored values. A
 * line view is only written when its field is present, so a field missing from newer data keeps
 * the text an earlier binding set.
 */
package com.sytevio.wq.modules.work.bimcloudplatform.ft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.commonmodule.component.view.CustormLineView;

import com.sytevio.component.rcmode.RcBaseFt;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.bimcloudplatform.BimProjectDetailActivity;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimInfoData;

public class BimInfoFt extends RcBaseFt {

    private View rootView;
    private CustormLineView mProName,mProAddr,mProSize,mDesignUnit,mConstructUnit,mBuildUnit,mBegDate,mEndDate;
    private BimProjectDetailActivity ctx;
    private BimInfoData infoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bim_info_view, container, false);
        // The cast requires the fragment to be hosted by BimProjectDetailActivity. initData reads
        // the current project and the database helper through ctx, so ctx must be set before
        // initData runs.
        ctx=(BimProjectDetailActivity)getActivity();
        // initView must run before initData, because toBindingData writes into the views that
        // initView looks up.
        initView(rootView);
        initData();
        return rootView;
    }

    private void initData() {

        // Shows any stored row straight away, while the request is still in flight. A null result
        // from the lookup leaves every view untouched.
        infoData=ctx.getDbUtil().findByWhere(BimInfoData.class,"pjId = '" + ctx.getBimProData().getPjId() + "'");
        toBindingData();
        ServiceParams sp=new ServiceParams(RequestType.BIM_CLOUD_PROJECT_DETAIL.order());
        sp.put("pjId", ctx.getBimProData().getPjId());
        UserService.getDataFromServer(sp, new ServiceRequester() {
            @Override
            public void onResult(ResultEx data) {
                // A failed request leaves the stored values on screen. Only a success replaces
                // infoData and the saved row.
                if (data.isSuccess()){
                    infoData= data.getDataObject(BimInfoData.class);
                    ctx.getDbUtil().save(infoData);
                    if (infoData!=null)
                        toBindingData();
                }
            }
        });
    }

    private void toBindingData() {

        if (infoData!=null){

            // Text fields that are null or empty are skipped rather than cleared. The two dates
            // below are checked only for null, so an empty date string is still written.
            if (StrUtil.notEmptyOrNull(infoData.getPjName()))
                mProName.setTopContentText(infoData.getPjName().trim());
            if (StrUtil.notEmptyOrNull(infoData.getPjSite()))
                mProAddr.setTopContentText(infoData.getPjSite().trim());
            if (StrUtil.notEmptyOrNull(infoData.getCoveredArea()))
                mProSize.setTopContentText(infoData.getCoveredArea().trim());
            if (StrUtil.notEmptyOrNull(infoData.getDevOrganization()))
                mBuildUnit.setTopContentText(infoData.getDevOrganization().trim());
            if (StrUtil.notEmptyOrNull(infoData.getDesignOrganization()))
                mDesignUnit.setTopContentText(infoData.getDesignOrganization().trim());

            if (StrUtil.notEmptyOrNull(infoData.getConstOrganization()))
                mConstructUnit.setTopContentText(infoData.getConstOrganization().trim());
            if (infoData.getStartingDate()!=null)
                mBegDate.setTopContentText(infoData.getStartingDate().trim());
            if (infoData.getCompletionDate()!=null)
                mEndDate.setTopContentText(infoData.getCompletionDate().trim());

        }
    }

    private void initView(View rootView) {

        mProName=(CustormLineView) rootView.findViewById(R.id.pro_name);
        mProAddr=(CustormLineView) rootView.findViewById(R.id.pro_addr);
        mProSize=(CustormLineView) rootView.findViewById(R.id.pro_size);
        mDesignUnit=(CustormLineView) rootView.findViewById(R.id.design_unit);
        mConstructUnit=(CustormLineView) rootView.findViewById(R.id.construct_unit);

        mBegDate=(CustormLineView) rootView.findViewById(R.id.beg_date);
        mEndDate=(CustormLineView) rootView.findViewById(R.id.end_date);
        mBuildUnit=(CustormLineView) rootView.findViewById(R.id.build_unit);
    }
}
