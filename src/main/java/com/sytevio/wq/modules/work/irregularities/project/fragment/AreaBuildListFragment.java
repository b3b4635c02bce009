/*
 * Fetches an area list from the server with the AREA_LIST request type and shows it as a
 * one-column list, with an image shown instead when the response holds no items. Tapping a row
 * returns that area's id and name to the hosting activity as an OK result and closes it. The
 * server callback writes to mEmpty and mAdapter, so initView must have run before initData's
 * response arrives.
 */
package com.sytevio.wq.modules.work.irregularities.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.irregularities.data.AreaBuildListResult;
import com.sytevio.wq.modules.work.irregularities.project.adapter.AreaBuildAdapter;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaBuildListFragment extends BaseFragment {

    public static AreaBuildListFragment getInstance() {
        AreaBuildListFragment areaBuildListFragment = new AreaBuildListFragment();
        return areaBuildListFragment;
    }


    RecyclerView mRecyclerView;
    ImageView mEmpty;
    AreaBuildAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.irregular_area_build_list;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mEmpty = (ImageView) findView(R.id.ivEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with an empty list; rows only appear once the server callback supplies data
        // through setNewData.
        mAdapter = new AreaBuildAdapter(R.layout.irregular_area_build_item, new ArrayList<AreaBuildListResult>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
    }

    @Override
    protected void initData() {
        WorkProjectParams workProjectParams = new WorkProjectParams(ConstructionRequestType.AREA_LIST.order());
        UserService.getDataFromServer(true, workProjectParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                List<AreaBuildListResult> areaBuildListResults = result.getDataArray(AreaBuildListResult.class);
                // Toggles the empty image for each response, so a later non-empty reply hides an
                // image shown earlier.
                if (StrUtil.listIsNull(areaBuildListResults)) {
                    mEmpty.setVisibility(View.VISIBLE);
                } else {
                    mEmpty.setVisibility(View.GONE);
                }
                // setNewData replaces the adapter's whole list, so calling refresh again shows
                // fresh rows instead of appending duplicates.
                mAdapter.setNewData(areaBuildListResults);
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            AreaBuildListResult result = (AreaBuildListResult) adapter.getItem(position);
            Intent intent = new Intent();
            // The caller reads the picked item back from the result intent under these two extra
            // keys.
            intent.putExtra("CONSTANT_ID", result.getId());
            intent.putExtra("CONSTANT_DATA", result.getName());
            // The result has to be set before finish so the calling activity receives it when this
            // one closes.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    /**
     * Re-sends the same area-list request; the callback replaces the shown rows and updates the
     * empty image.
     */
    public void refresh() {
        initData();
    }
}
