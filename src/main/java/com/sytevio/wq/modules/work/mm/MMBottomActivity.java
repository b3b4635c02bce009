/*
 * Builds the worker-side MM home screen as a bottom tab bar with four tabs, each hosting a
 * separate activity. onCreate applies the saved font scale before inflating the layout, builds the
 * tabs, then asks the server whether the current worker is a machine administrator. The running
 * instance is kept in a static field and cleared when that same instance is destroyed. Tab ids are
 * the index strings "0" to "3", which the change listener parses back to mark the selected tab
 * view.
 */
package com.sytevio.wq.modules.work.mm;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.data.OpData;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.TextUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.BottomMenuView;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.AssistantIndexActivity;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountIndexActivity;
import com.sytevio.wq.modules.work.mm.personmanage.PersonmanageIndexActivity;
import com.sytevio.wq.modules.work.mm.sumreport.SumReportIndexActivity;

@SuppressWarnings("deprecation")
public class MMBottomActivity extends TabActivity {
    private String[] menu_items_title;
    private int[] imgs;
    public TabHost tabHost;

    /**
     * Set in onCreate. onDestroy clears it only if it still points at this instance, so destroying
     * an older instance does not erase a newer one.
     */
    private static MMBottomActivity instance;
    private MMBottomActivity ctx;
    private int idBegin = 32123;

    public static MMBottomActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored font proportion defaults to 1.0 when unset. It is set application-wide and
        // applied to this activity before setContentView.
        SytevioApplication.setProSize(WPfMid.getInstance().get("font_protion", Float.class, Float.valueOf(1.0F)).floatValue());
        TextUtil.scaleTextSize(this, SytevioApplication.getProSize());
        setContentView(R.layout.activity_main_tabs);

        // Four icons, one per tab, in the same order as the title array; imgs.length also sets
        // each tab's width.
        imgs = new int[]{R.drawable.menu_mm_tab1,
                R.drawable.menu_mm_tab2,
                R.drawable.menu_mm_tab3,
                R.drawable.menu_mm_tab4
        };

        ctx = this;
        instance = this;
        initView();
        getIsMachineAdmin();
    }

    private void initView() {
        menu_items_title = getResources().getStringArray(R.array.bottom_menu_items_mm);
        tabHost = getTabHost();
        tabHost.setup();
        Intent intent1 = new Intent(this, AssistantIndexActivity.class);
        Intent intent2 = new Intent(this, MachineAccountIndexActivity.class);
        Intent intent3 = new Intent(this, PersonmanageIndexActivity.class);
        Intent intent4 = new Intent(this, SumReportIndexActivity.class);

        createTab(0, intent1);
        createTab(1, intent2);
        createTab(2, intent3);
        createTab(3, intent4);


        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener()
        {
            @Override
            public void onTabChanged(String tabId) {
                // Clears the shared mAtData whenever the user changes tab.
                ContactApplicationLogic.getInstance().setmAtData(null);
                // Tab ids are the index strings from createTab, so this parse yields 0 to 3. Only
                // the matching tab view is marked selected, and all the others are deselected.
                int id = Integer.parseInt(tabId);
                for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
                    if (id == i)
                        tabHost.getTabWidget().getChildTabViewAt(i)
                                .setSelected(true);
                    else
                        tabHost.getTabWidget().getChildTabViewAt(i)
                                .setSelected(false);
                }
            }
        });

        tabHost.setCurrentTab(0);
    }

    private void createTab(int index,Intent intent) {
        // The tag is the index as a string, which onTabChanged parses back.
        tabHost.addTab(tabHost.newTabSpec(""+index).setIndicator(createTabView(index)).setContent(intent));
    }

    private View createTabView(final int index) {
        // Each tab gets an equal share of the screen width. For example, 1080 pixels across 4
        // icons gives 270 per tab, and integer division drops any remainder.
        int width = DeviceUtil.getDeviceWidth() / (imgs.length);
        BottomMenuView bottomMenuView = new BottomMenuView(this);
        bottomMenuView.setData(menu_items_title[index],imgs[index]);
        // Ids start at idBegin and rise by index, giving each tab view a distinct id.
        bottomMenuView.setId(idBegin + index);
        bottomMenuView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bottomMenuView;
    }

    /**
     * Static, so it can be called without an instance. ConstructionConfig.isMMAdmin changes only
     * on a successful response with a non-null payload; otherwise it keeps its earlier value.
     */
    public static void getIsMachineAdmin(){
        ServiceParams params = new ServiceParams(ConstructionRequestType.IS_MACHINE_ADMIN.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if(opData != null){
                        ConstructionConfig.isMMAdmin = opData.isFlag();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
