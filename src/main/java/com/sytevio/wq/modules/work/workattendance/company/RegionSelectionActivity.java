/*
 * Lets the user pick departments from the list the caller passes in, and returns the ids of the
 * picked ones. onCreate reads the list from the intent extra, seeds mSelectedPositions from each
 * item's selection flag, and binds the list to the adapter. Row taps and the select-all row change
 * that map and refresh the list, and each bind works out the select-all box again from it. Either
 * title button calls selectIds, which returns the checked ids in a Bundle and finishes.
 */
package com.sytevio.wq.modules.work.workattendance.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.workattendance.company.data.RegionSelectionData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 区域选择
 */

public class RegionSelectionActivity extends SharedDetailSecondTitleActivity {

    private RegionSelectionActivity ctx;
    private RelativeLayout rlRegionSelection;
    private XRecyclerView xrRegionSelection;
    private CheckBox cbChoose;
    private ImageView ivEmpty;
    private RvAdapter regionSelectionAdapter;
    /**
     * Departments passed in by the caller. This is null when the extra is missing, and then no
     * views are set up.
     */
    private List<RegionSelectionData> datas;
    /**
     * Checked state keyed by department id; an id absent from the map counts as unchecked.
     */
    private Map<String, Boolean> mSelectedPositions = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regionselection);
        ctx = this;
        datas = (List<RegionSelectionData>) getIntent().getSerializableExtra("NOTTOTHESCENE_LIST");
        if (datas != null) {
            initView();
            initData();
            rlRegionSelection.setVisibility(View.VISIBLE);
            ivEmpty.setVisibility(datas.size() > 0 ? View.GONE: View.VISIBLE);
        }

    }


    private void initData() {
        if (datas != null) {
            regionSelectionAdapter.setItems(datas);
            for (int i = 0; i < datas.size(); i++) {
                RegionSelectionData regionSelectionData = datas.get(i);
                if (regionSelectionData.getId() != null) {
                    // Items with a null id get no entry, so they can never be checked or returned.
                    mSelectedPositions.put(regionSelectionData.getId(),
                            regionSelectionData.getSelection());
                }
            }
        }
    }

    @Override
    protected void onClickDo(View v){
        // The select-all row flips the box and applies the new state to every department.
        if (v.getId() == R.id.rlRegionSelection) {
            // 全选
            if (cbChoose.isChecked()) {
                cbChoose.setChecked(false);
                setAllelection(false);
            } else {
                cbChoose.setChecked(true);
                setAllelection(true);
            }

        } else if (v == sharedTitleView.getButtonLeft()) {
            //确定
            selectIds();

        } else if (v.getId() == R.id.topbanner_button_string_right) {
            //确定
            selectIds();

        }

    }


    private void selectIds() {
        Bundle bundle = new Bundle();
        // The caller reads departmentIds from this Bundle under the "bundle" extra.
        bundle.putString("departmentIds", getDepartmentIds());
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        sharedTitleView.initTopBanner("区域选择", "确定");

        xrRegionSelection = (XRecyclerView) findViewById(R.id.xrRegionSelection);
        cbChoose = (CheckBox) findViewById(R.id.cbChoose);
        rlRegionSelection = (RelativeLayout) findViewById(R.id.rlRegionSelection);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        cbChoose.setChecked(false);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.rlRegionSelection);

        inntXr();
    }


    private void inntXr() {
        xrRegionSelection.setLayoutManager(new LinearLayoutManager(ctx));
        xrRegionSelection.setHasFixedSize(true);
        xrRegionSelection.setPullRefreshEnabled(false);
        xrRegionSelection.setLoadingMoreEnabled(false);
        regionSelectionAdapter =
                new RvAdapter<RegionSelectionData>(R.layout.item_regionselection) {
                    @Override
                    public void bindingData(RvBaseViewHolder holder, RegionSelectionData item, int position) {
                        CheckBox cbRegion = holder.getView(R.id.cbRegion);
                        // Writing the state back stores an explicit false for ids not yet in the
                        // map.
                        boolean itemChecked = isItemChecked(item.getId());
                        setItemChecked(item.getId(), itemChecked);
                        // The select-all box is ticked exactly when every region is ticked.
                        if (isAllelectionState()) {
                            cbChoose.setChecked(true);
                        } else {
                            cbChoose.setChecked(false);
                        }
                        cbRegion.setChecked(itemChecked);
                        holder.setTextIfNullSetGone(R.id.tvRegionName, item.getAreaName()).
                                setTextIfNullSetGone(R.id.tvNum, String.valueOf(item.getAreaNum()));
                    }
                };

        regionSelectionAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                RegionSelectionData item = (RegionSelectionData) adapter.getItem(position);
                if (item != null) {
                    boolean b;
                    // Tapping a row inverts its state.
                    if (isItemChecked(item.getId())) {
                        b = false;
                    } else {
                        b = true;
                    }
                    setItemChecked(item.getId(), b);
                    // A full refresh re-binds the rows, which keeps the select-all box in step.
                    regionSelectionAdapter.notifyDataSetChanged();
                }

            }
        });

        xrRegionSelection.setAdapter(regionSelectionAdapter);
    }

    private void setItemChecked(String id, boolean isChecked) {
        if (id != null) {
            mSelectedPositions.put(id, isChecked);
        }
    }

    private boolean isItemChecked(String id) {
        // Boolean.TRUE.equals treats a missing or null entry as unchecked.
        return Boolean.TRUE.equals(mSelectedPositions.get(id));
    }

    /**
     * True only when each department is checked. An empty list gives true because the loop never
     * runs, and any item with a null id gives false.
     */
    private boolean isAllelectionState() {
        boolean isInversion = true;
        for (int i = 0; i < datas.size(); i++) {
            RegionSelectionData regionSelectionData =  datas.get(i);
            if (!isItemChecked(regionSelectionData.getId())) {
                isInversion = false;
                break;
            }
        }
        return isInversion;
    }

    /**
     * Appends each checked id followed by a comma. For {3=true, 7=false, 9=true} it gives "3,9,"
     * or "9,3," because HashMap order is not defined; with none checked it gives an empty string.
     */
    private String getDepartmentIds() {
        StringBuffer strBuffer = new StringBuffer();
        Set<String> strings = mSelectedPositions.keySet();
        for (String key : strings) {
            Boolean aBoolean = mSelectedPositions.get(key);
            if (aBoolean) {
                strBuffer.append(key + ",");
            }
        }
        return strBuffer.toString().trim();
    }


    /**
     * Sets every non-null id to the given state. The refresh re-binds the rows, which ticks or
     * clears the select-all box to match.
     */
    private void setAllelection(boolean isCheck) {
        if (isCheck) {
            for (int i = 0; i < datas.size(); i++) {
                RegionSelectionData regionSelectionData = datas.get(i);
                if (regionSelectionData.getId() != null) {
                    mSelectedPositions.put(regionSelectionData.getId(), true);
                }
            }
        } else {
            for (int i = 0; i < datas.size(); i++) {
                RegionSelectionData regionSelectionData = datas.get(i);
                if (regionSelectionData.getId() != null) {
                    mSelectedPositions.put(regionSelectionData.getId(), false);
                }
            }

        }
        regionSelectionAdapter.notifyDataSetChanged();
    }

}
