package cn.dorbetec.bgymodule.project;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.data.Constant;
import cn.dorbetec.bgymodule.project.adapter.ExpandAdapter;
import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.project.data.ProjectDetailData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;

import java.util.ArrayList;

public class ProjectAreaListActivity extends SharedDetailSecondTitleActivity {
    RecyclerView mRecyclerView;
    ImageView mEmpty;
    ExpandAdapter adapter;
    ArrayList<ProjectDetailData.StageListBean> dList;
    ArrayList<MultiItemEntity> mlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_project_area_list);
        initView();
        initData();
    }

    private void initView() {
        sharedTitleView.initTopBanner("建筑面积");
        mRecyclerView = findViewById(R.id.recyclerview);
        mEmpty = findViewById(R.id.ivEmpty);

        dList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Stages arrive under CONSTANT_TYPE as a parcelable list.
            dList.addAll(bundle.<ProjectDetailData.StageListBean>getParcelableArrayList(Constant.CONSTANT_TYPE));
        }

        mlist = new ArrayList<>();
        mlist.addAll(generateData());
        // The data is built before the adapter, so the adapter starts with all four group rows.
        adapter = new ExpandAdapter(mlist, 2);
        // One column where every item spans one cell, so the grid lays out as a single vertical
        // list.
        final GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(this));
        adapter.setOnItemClickListener(onItemClickListener);

        if (mlist.size() > 0) {
        }
    }

    private void initData() {

    }

    /**
     * Builds four level-0 groups, in nameList order, for site area, total area, above-ground area
     * and below-ground area. Each group holds one level-1 child per stage.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        String[] nameList = new String[]{"占地面积", "建筑面积", "地上建筑面积", "地下建筑面积"};
        for (int i = 0; i < nameList.length; i++) {
            ExpandData lv0 = new ExpandData();
            lv0.setTitle(nameList[i]);
            lv0.setItemType(0);
            lv0.setLevel(0);

            // This is reset for each group. It sums the one area field that the group shows,
            // across all stages. For example, 120.5 and 80 give "200.50 ㎡".
            double areaCount = 0;
            for (ProjectDetailData.StageListBean bean : dList) {
                ExpandData lv1 = new ExpandData();
                lv1.setItemType(1);
                lv1.setLevel(1);
                lv1.setTitle(bean.getStageName());

                // i indexes nameList, so the case order must match the order of the names.
                switch (i) {
                    case 0:
                        // String.format uses the default locale, so the decimal separator follows
                        // the device setting.
                        lv1.setDesc(String.format("%.2f ㎡", bean.getStageArea()));
                        areaCount += bean.getStageArea();
                        break;
                    case 1:
                        lv1.setDesc(String.format("%.2f ㎡", bean.getArea()));
                        areaCount += bean.getArea();
                        break;
                    case 2:
                        lv1.setDesc(String.format("%.2f ㎡", bean.getUpArea()));
                        areaCount += bean.getUpArea();
                        break;
                    case 3:
                        lv1.setDesc(String.format("%.2f ㎡", bean.getUnderArea()));
                        areaCount += bean.getUnderArea();
                        break;
                    default:
                        break;
                }

                // The total is rewritten after each stage, so it ends as the full sum. With no
                // stages, the group's desc is never set.
                lv0.setDesc(String.format("%.2f ㎡", areaCount));
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };
}
