/*
 * Shows a fixed empty state: it inflates the shared recycler layout, hides the list and shows the
 * empty image, with no adapter and no data request.
 */
package com.sytevio.wq.modules.work.workattendance.project.ft;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.BaseFragment;

public class BuildingFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private ImageView ivEmpty;

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    protected void initView(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        ivEmpty = (ImageView) rootView.findViewById(R.id.ivEmpty);
        // No adapter is ever attached, so the list is hidden outright and the empty image takes
        // its place; initData is empty and leaves this state unchanged.
        recyclerview.setVisibility(View.GONE);
        ivEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }
}
