package com.sytevio.wq.modules.work.roster;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 人员名册、监测等模块页签的基类: 加载 getLayoutId 的布局, 依次调用 initView, viewCreated, initData
 */
public abstract class BaseFragment extends Fragment {

    /** 分页: 当前页与每页条数 */
    protected int pageIndex = 1;
    protected int pageCount = 15;
    /** 首次加载 (initData) 完成前为 true */
    protected boolean isFirstLoad = true;

    private View rootView;

    protected abstract int getLayoutId();

    /** 在本页布局中查找控件 */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void initView(View rootView) {
    }

    protected void viewCreated(View view, Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated(view, savedInstanceState);
        initData();
        isFirstLoad = false;
    }
}
