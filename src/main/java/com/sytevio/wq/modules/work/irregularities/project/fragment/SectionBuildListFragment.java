/*
 * Fetches the project's sections and their buildings from the server and shows them as a two-level
 * expandable list, with one header per section and one child per building. Tapping a building
 * returns a comma-joined stage, section and building id plus the building's name to the hosting
 * activity as an OK result and closes it. mList is the adapter's backing list: initData clears and
 * refills it in place, then notifies the adapter. The callback uses mEmpty, mAdapter and mList, so
 * initView must have run before a response arrives.
 */
package com.sytevio.wq.modules.work.irregularities.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.project.adapter.ExpandAdapter;
import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.project.data.ProjectBidData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SectionBuildListFragment extends BaseFragment {

    public static SectionBuildListFragment getInstance() {
        SectionBuildListFragment areaBuildListFragment = new SectionBuildListFragment();
        return areaBuildListFragment;
    }


    RecyclerView mRecyclerView;
    ImageView mEmpty;
    ExpandAdapter mAdapter;
    ArrayList<MultiItemEntity> mList;

    ArrayList<ProjectBidData> dList;

    @Override
    protected int getLayoutId() {
        return R.layout.irregular_section_build_list;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mEmpty = (ImageView) findView(R.id.ivEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        dList = new ArrayList<>();
        // The adapter keeps this same mList instance, which is why initData mutates it in place
        // rather than assigning a new list.
        mAdapter = new ExpandAdapter(mList, 2);

        mAdapter.setOnItemClickListener(onItemClickListener);
        // A grid with one span and a lookup that returns 1 for every position gives each row,
        // header or child, the full width.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Replaces the LinearLayoutManager set a few lines above, so the grid manager is the one
        // in effect.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
        if (mList.size() > 0) {
            mAdapter.expand(0, true);
        }
    }

    @Override
    protected void initData() {
        WorkProjectParams workProjectParams = new WorkProjectParams(ContactRequestType.BGY_WORKER_PROJECT_BID_LIST.order());
        UserService.getDataFromServer(true, workProjectParams, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                List<ProjectBidData> areaBuildListResults = result.getDataArray(ProjectBidData.class);
                if (StrUtil.listIsNull(areaBuildListResults)) {
                    if (areaBuildListResults != null) {
                        dList.addAll(areaBuildListResults);
                    }
                    mEmpty.setVisibility(View.VISIBLE);
                    // Clearing and notifying here removes rows from an earlier load when a refresh
                    // comes back empty.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    mEmpty.setVisibility(View.GONE);
                    // Clearing before the rebuild keeps a repeated initData from doubling the
                    // headers.
                    mList.clear();
                    for (ProjectBidData data : areaBuildListResults) {
                        ExpandData expandData0 = new ExpandData();
                        expandData0.setTitle(data.getSectionName());
                        // Type 0 and level 0 mark a section header; only type 1 children are acted
                        // on by the click listener.
                        expandData0.setItemType(0);
                        expandData0.setLevel(0);
                        // Each building in the section becomes one child of that section's header,
                        // tagged with the section's stage and section ids.
                        for (ProjectBidData.BuildindListBean bean : data.getBuildindList()) {
                            getChild(expandData0, bean.getBuildingId(), bean.getMdgName(), data.getStageId(), data.getSectionId());
                        }

                        mList.add(expandData0);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    /**
     * Builds one level-1 building node under the given header. The stage id is kept in the
     * cooperatorId field and the section id in groupId, both as strings, so the click listener can
     * join them back into the returned id.
     */
    private void getChild(ExpandData expandData0, String id, String title, int stageId, int sectionId) {
        ExpandData expandData1 = new ExpandData();
        expandData1.setItemType(1);
        expandData1.setLevel(1);
        expandData1.setTitle(title);
        expandData1.setId(id);
        expandData1.setCooperatorId(String.valueOf(stageId));
        expandData1.setGroupId(String.valueOf(sectionId));
        expandData0.addSubItem(expandData1);
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ExpandData result = (ExpandData) adapter.getItem(position);
            // Header taps (type 0) fall through here without returning a result.
            if (result.getItemType() == 1) {
                Intent intent = new Intent();
                // Joins the three ids in stage, section, building order; for example stage 3,
                // section 7 and building B12 give "3,7,B12".
                String id = String.format("%s,%s,%s", result.getCooperatorId(), result.getGroupId(), result.getId());
                intent.putExtra("CONSTANT_ID", id);
                // The title of a child node is the building name taken from getMdgName when the
                // node was built.
                intent.putExtra("CONSTANT_DATA", result.getTitle());
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };
}
