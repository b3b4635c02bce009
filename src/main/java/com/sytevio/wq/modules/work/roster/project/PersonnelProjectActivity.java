/*
 * Hosts the personnel roster, with tabs for management staff, labour workers and the blacklist,
 * each backed by a fragment in a ViewPager. A stored flag read in onCreate switches the screen
 * into worker-choosing mode, which shows only the labour fragment and swaps the title bar for a
 * confirm button. Tab clicks and page swipes both go through selectBottonLine, which keeps the tab
 * highlight and the pager's page in step. The title popup opens the screens for adding staff or
 * blacklist entries. Fragments can register an OnFtandAcCorrespondListener to hear about the back
 * and confirm buttons.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.view.BottomLinesNumView;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.OnFtandAcCorrespondListener;
import com.sytevio.wq.modules.work.roster.SearchtPersonnelActivity;
import com.sytevio.wq.modules.work.roster.adapter.TabFragmentAdapter;
import com.sytevio.wq.modules.work.roster.project.ft.BlacklistFragment;
import com.sytevio.wq.modules.work.roster.project.ft.LabourServicesFragment;
import com.sytevio.wq.modules.work.roster.project.ft.ManageFragment;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;

import java.util.ArrayList;
import java.util.List;

public class PersonnelProjectActivity extends SharedDetailSecondTitleActivity {

    /**
     * Tab headers. Each one's selected state marks the pager's current page.
     */
    private BottomLinesNumView tabManage, tabLabourServices, tabBlacklist;
    List<Fragment> fragments;
    private String[] titles;

    private ManageFragment manageFragment;
    private LabourServicesFragment labourServicesFragment;
    private BlacklistFragment blacklistFragment;
    private ViewPager viewPager;
    private PersonnelProjectActivity ctx;
    private TitlePopup titlePopup = null;
    /**
     * Set by a fragment through setOnFtandAcCorrespondListener. It stays null until then, and
     * onClick skips notifying in that case.
     */
    private OnFtandAcCorrespondListener listener ;


    /**
     * Tab indexes double as ViewPager page indexes in the normal three-page mode.
     */
    private final int TAB_ONE_INDEX = 0;
    private final int TAB_TWO_INDEX = 1;
    private final int TAB_THREE_INDEX = 2;

    /**
     * 是否选人员的标志
     */
    private int isChoiceWorkers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnelpro);
        ctx = this;
        // The value 1707 turns on worker-choosing mode. When nothing is stored, the default of -23
        // selects normal mode.
        isChoiceWorkers = WPf.getInstance().get(CommonSpEnum.CHOOSEWORKER_STATUS.key, Integer.class, -23);
        initView();
        // initadapter must run before band, because selecting the first tab calls
        // viewPager.setCurrentItem and viewPager is only assigned in initadapter.
        initadapter();
        band();
    }

    private void initChoiceWorkers() {
        sharedTitleView.initTopBanner("选择工人" ,"确定");
        LinearLayout linIndicator = (LinearLayout) findViewById(R.id.linIndicator);
        View vPersonnel = findViewById(R.id.vPersonnel);
        // Hides the search icon, the right image button, the tab indicator row and the vPersonnel
        // view, leaving the title and its confirm button.
        ViewUtils.hideViews(sharedTitleView.getIvSer(), sharedTitleView.getButtonRight(), linIndicator,vPersonnel);
    }

    private void initView() {
        ViewUtils.showView(sharedTitleView.getIvSer());
        sharedTitleView.getIvSer().setImageResource(R.drawable.icon_top_sousuo);
        sharedTitleView.initTopBanner("人员名册", R.drawable.title_btn_add);
        // In normal mode, the right title button opens this popup and the search icon opens the
        // search screen; both are handled in onClick.
        titlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopup(ctx, titlePopup, new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {
                // The position matches the index given to each TitleItem in initPopup: 0 and 1
                // open the two add-staff screens, and 2 opens the add-blacklist screen.
                switch (position) {
                   //新增现场管理人员
                    case 0:
                        startToActivity(AddSceneManagementActivity.class);
                        break;

                    //新增管理人员
                    case 1:
                      startToActivity(AddManagementActivity.class);
                        break;
                    //增加黑名单
                    case 2:
                        // Clears any blacklist selection stored from an earlier visit, so the
                        // add-blacklist screen starts empty.
                        WPf.getInstance().remove(CommonSpEnum.CURRENT_BLACKLIST.key);//清空原有黑名单的工人
                        startToActivity(AddBlacklistActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    //弹出列表框
    public void initPopup(SharedTitleActivity ctx, TitlePopup titlePopup, TitlePopup.OnItemOnClickListener onclick) {
        titlePopup.addAction(new TitleItem(ctx, 0, "新增现场管理人员", R.drawable.shouye_icon_gongren));
        titlePopup.addAction(new TitleItem(ctx, 1, "新增甲方管理人员", R.drawable.shouye_icon_banzu));
        titlePopup.addAction(new TitleItem(ctx, 2, "添加黑名单", R.drawable.shouye_icon_laowugongsi));
        titlePopup.setItemOnClickListener(onclick);

    }

    private void band() {
        initTopTab();

    }

    private void initTopTab() {
        tabManage = (BottomLinesNumView) findViewById(R.id.rl_bManage);
        tabLabourServices = (BottomLinesNumView) findViewById(R.id.rl_LabourServices);
        tabBlacklist = (BottomLinesNumView) findViewById(R.id.rl_Blacklist);

        tabManage.getTvBottomTitle().setText("管理人员");
        tabManage.getTvBottomTitle().setTextSize(15);

        tabLabourServices.getTvBottomTitle().setText("劳务工人");
        tabLabourServices.getTvBottomTitle().setTextSize(15);


        tabBlacklist.getTvBottomTitle().setText("黑名单");
        tabBlacklist.getTvBottomTitle().setTextSize(15);
             // In choosing mode, the labour tab is highlighted and the pager is asked for page 1.
             // ViewPager clamps this to its only page, index 0.
             if(isChoiceWorkers==1707){
                 initChoiceWorkers();
                 selectBottonLine(TAB_TWO_INDEX);
             }
             else {
                 selectBottonLine(TAB_ONE_INDEX);
             }

        tabManage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_ONE_INDEX);
            }
        });

        tabLabourServices.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_TWO_INDEX);
            }
        });

        tabBlacklist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectBottonLine(TAB_THREE_INDEX);
            }
        });

    }

    /**
     * Clears all three tabs, then marks the one for this index, so at most one tab is selected. It
     * then moves the pager to the same index. An index outside 0-2 leaves every tab unselected,
     * but the pager is still moved.
     */
    public void selectBottonLine(int index) {
        tabDefultStyle();

        switch (index) {
            case TAB_ONE_INDEX:
                tabManage.setSelected(true);
                break;
            case TAB_TWO_INDEX:
                tabLabourServices.setSelected(true);
                break;
            case TAB_THREE_INDEX:
                tabBlacklist.setSelected(true);
                break;

        }

        // Setting the page it already shows does not fire onPageSelected again, so tab clicks and
        // swipes don't call each other in a loop.
        viewPager.setCurrentItem(index);

    }

    public void tabDefultStyle() {

        tabManage.setSelected(false);
        tabLabourServices.setSelected(false);
        tabBlacklist.setSelected(false);
    }

    private void initadapter() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<Fragment>();
        manageFragment = new ManageFragment();
        labourServicesFragment = new LabourServicesFragment();
        //选择工人时只显示劳务工人
        if (isChoiceWorkers == 1707) {
            // Titles and fragments are built in matching order, because the adapter pairs them by
            // position.
            titles = new String[]{
                    "劳务工人"
            };
            fragments.add(labourServicesFragment);
        } else {
            titles = new String[]{
                    "管理人员", "劳务工人", "黑名单"
            };
            // Only normal mode creates the blacklist fragment, so blacklistFragment stays null in
            // choosing mode.
            blacklistFragment = new BlacklistFragment();
            blacklistFragment.setCtx(ctx);
            fragments.add(manageFragment);
            fragments.add(labourServicesFragment);
            fragments.add(blacklistFragment);
            // With three pages, a limit of 2 keeps every fragment alive, whichever page is shown.
            viewPager.setOffscreenPageLimit(2);
        }

        viewPager.setAdapter(new TabFragmentAdapter(fragments, titles,
                getSupportFragmentManager(), this));
        initListener();

    }

    private void initListener() {
        // Swipes update the tab highlight by reading the pager's current item and passing it to
        // selectBottonLine.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                int index = viewPager.getCurrentItem();
                selectBottonLine(index);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}

        });

    }
    public void setOnFtandAcCorrespondListener(OnFtandAcCorrespondListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the branches below add this screen's own
        // actions.
        super.onClick(v);

        if (v.getId() == R.id.topbanner_button_right) {
            titlePopup.show(v);
        } else if (v == sharedTitleView.getIvSer()) {
            startToActivity(SearchtPersonnelActivity.class);
        } else if (v == sharedTitleView.getButtonLeft()) {
            // The back button passes true to the listener. This method does not finish the
            // activity itself.
            if (listener != null) {
                listener.OnFtandAcClick(true);
            }
        }else if (v.getId() ==  R.id.topbanner_button_string_right){
            // The confirm button used in choosing mode passes false to the listener first, then
            // closes the screen.
            if (listener != null) {
                listener.OnFtandAcClick(false);
            }
            finish();

        }
    }
}
