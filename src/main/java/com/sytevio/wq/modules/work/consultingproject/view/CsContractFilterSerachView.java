package com.sytevio.wq.modules.work.consultingproject.view;

import cn.dorbetec.commonmodule.component.BaseSearchView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.service.SerachInterface;

/**
 * 合同搜索栏: 按分类搜索; 输入为空时按钮为"筛选", 点击弹出合同筛选 (类型, 状态, 部门, 金额),
 * 确定后回调 toFilterDataAction。
 */
public abstract class CsContractFilterSerachView extends BaseSearchView {

    private CsContractSaixuanView saixuanView;

    public CsContractFilterSerachView(SharedDetailTitleActivity context, SerachInterface[] enumArrays,
            SearchListener searchListener) {
        super(context, enumArrays, searchListener, true);
        saixuanView = new CsContractSaixuanView(context) {
            @Override
            public void SureButtonClickListener() {
                toFilterDataAction(saixuanView);
            }
        };
    }

    public abstract void toFilterDataAction(CsContractSaixuanView mSaixuanView);

    @Override
    protected void doSearch() {
        if (editIsNull) {
            saixuanView.showPopSaixuan(this);
        } else {
            super.doSearch();
        }
    }

    /** 部门选择返回 (请求码 506) */
    public void onSelectDepResult() {
        saixuanView.setTvDep(saixuanView.getSelectData().getParamDepIdStr(),
                saixuanView.getSelectData().getParamDepartNameStr(), true);
    }
}
