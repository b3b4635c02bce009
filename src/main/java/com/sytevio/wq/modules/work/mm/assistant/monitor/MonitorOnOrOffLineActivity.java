/*
 * Lists the machines that are online and offline, split by machine type, from two MonitorData
 * records passed in the intent. onCreate reads both records, then initSg builds the tab bar, views
 * and adapters before the first getDetails call. Each tab click sets machineType and calls
 * getDetails again, which parses that type's JSON list from each record, fills the two grids and
 * shows or hides each section with a count in its heading.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.view.ScrollerGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorData;
import com.sytevio.wq.modules.work.mm.machineaccount.index.adapter.MachineAdapter;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import java.util.ArrayList;
import java.util.List;

public class MonitorOnOrOffLineActivity extends SharedDetailTitleActivity{

    /**
     * The activity itself, used for view lookups, adapter construction and ViewUtils calls.
     */
    private MonitorOnOrOffLineActivity ctx;
    private TextView tvOnLine,tvOffLine;
    private ScrollerGridView  sgOnLine,sgOffLine;
    private MachineAdapter onLineAdapter,offLineAdapter;

    /**
     * Replaced by new lists on every getDetails call and then handed to the adapters.
     */
    private List<MachineData> onLineItems = new ArrayList<>();
    private List<MachineData> offLineItems = new ArrayList<>();
    private MonitorData onLine = null,offLine = null;
    /**
     * Starts as QZJ, the type behind the first tab label, so the first load matches tab 0.
     */
    private int machineType = MachineClassData.typeEnum.QZJ.value();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_monitor_onoroffline);
        ctx = this;
        if(getIntent() != null && getIntent().getExtras() != null){
            onLine = (MonitorData) getIntent().getExtras().getSerializable("onLine");
            offLine = (MonitorData) getIntent().getExtras().getSerializable("offLine");
        }
        // getDetails reads lists from both records, so if either extra is missing the screen is
        // left unbound and unloaded, with no title set.
        if(onLine == null ||  offLine == null) {
            return;
        }
        initOpTitle();
        initSg();
        getDetails();

    }

    private void initOpTitle() {
        sharedTitleView.initTopBanner("详情-在/离线");
    }
    private void initSg(){
        // Labels are in the order QZJ then SJJ, and initIndexTab relies on this order when mapping
        // a tab index to a type.
        BottomTabView bottomTabView = new BottomTabView(ctx, new String[]{MachineClassData.typeEnum.QZJ.strName(), MachineClassData.typeEnum.SJJ.strName()}, true, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int tabIndex) {
                initIndexTab(tabIndex);
            }
        });

        if (bottomTabView != null) {
            LinearLayout llHead = (LinearLayout) findViewById(R.id.llHead);
            llHead.addView(bottomTabView);
        }
        tvOnLine = (TextView) findViewById(R.id.tvOnLine);
        tvOffLine = (TextView) findViewById(R.id.tvOffLine);
        sgOnLine = (ScrollerGridView) findViewById(R.id.sgOnLine);
        // The adapters are created here, before getDetails runs, because getDetails calls setItems
        // on both adapter fields directly.
        sgOnLine.setAdapter(getOnLineAdapter());
        sgOnLine.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        sgOffLine = (ScrollerGridView) findViewById(R.id.sgOffLine);
        sgOffLine.setAdapter(getOffLineAdapter());
        sgOffLine.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    private void initIndexTab(int tabIndex) {
        // An index other than 0 or 1 keeps the current type but still reloads the lists.
        if (0 == tabIndex) {
            machineType = MachineClassData.typeEnum.QZJ.value();
        } else if (1 == tabIndex) {
            machineType = MachineClassData.typeEnum.SJJ.value();
        }
        getDetails();
    }
    /**
     * Creates the adapter lazily once, so the grid and getDetails share the same instance.
     */
    private MachineAdapter getOnLineAdapter(){
        if(onLineAdapter == null){
            onLineAdapter = new MachineAdapter(ctx);
        }
        return onLineAdapter;
    }
    private MachineAdapter getOffLineAdapter(){
        if(offLineAdapter == null){
            // Unlike the online adapter, the offline one is built with the extra true argument.
            offLineAdapter = new MachineAdapter(ctx,true);
        }
        return offLineAdapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    /**
     * Rebuilds both lists for the current machineType and pushes them to the grids; it needs
     * initSg to have run and both onLine and offLine to be non-null.
     */
    public void getDetails() {
        onLineItems = new ArrayList<>();
        offLineItems = new ArrayList<>();
        // SJJ reads the construction lists and QZJ the tower lists; each is a JSON array string
        // parsed into MachineData, and a string rejected by StrUtil.notEmptyOrNull is skipped.
        if (machineType == MachineClassData.typeEnum.SJJ.value()){
            if(StrUtil.notEmptyOrNull(onLine.getConstructionList())){
                List<MachineData> onLineConstructionList = JSON.parseArray(onLine.getConstructionList(),MachineData.class);
                if(StrUtil.listNotNull(onLineConstructionList)){
                    onLineItems.addAll(onLineConstructionList);
                }
            }
            if(StrUtil.notEmptyOrNull(offLine.getConstructionList())){
                List<MachineData> offLineConstructionList = JSON.parseArray(offLine.getConstructionList(),MachineData.class);
                if(StrUtil.listNotNull(offLineConstructionList)){
                    offLineItems.addAll(offLineConstructionList);
                }
            }
        } else if (machineType == MachineClassData.typeEnum.QZJ.value()){
            if(StrUtil.notEmptyOrNull(onLine.getTowerList())){
                List<MachineData> onLineTowerList = JSON.parseArray(onLine.getTowerList(),MachineData.class);
                if(StrUtil.listNotNull(onLineTowerList)){
                    onLineItems.addAll(onLineTowerList);
                }
            }
            if(StrUtil.notEmptyOrNull(offLine.getTowerList())){
                List<MachineData> offLineTowerList = JSON.parseArray(offLine.getTowerList(),MachineData.class);
                if(StrUtil.listNotNull(offLineTowerList)){
                    offLineItems.addAll(offLineTowerList);
                }
            }
        }

        // A list accepted by StrUtil.listNotNull shows its section with a count, e.g. three towers
        // online gives the heading 在线（3台）, "online (3 units)"; otherwise the section is hidden.
        if(StrUtil.listNotNull(onLineItems )){
            ViewUtils.showViews(ctx,R.id.llOnLine);
            tvOnLine.setText("在线（"+onLineItems.size()+"台）");
        } else {
            ViewUtils.hideViews(ctx,R.id.llOnLine);
        }
        if(StrUtil.listNotNull(offLineItems )){
            ViewUtils.showViews(ctx,R.id.llOffLine);
            tvOffLine.setText("离线（"+offLineItems.size()+"台）");
        } else {
            ViewUtils.hideViews(ctx,R.id.llOffLine);
        }
        // The adapters still receive empty lists, so a hidden grid keeps no items from the
        // previous tab.
        onLineAdapter.setItems(onLineItems);
        offLineAdapter.setItems(offLineItems);


    }
}
