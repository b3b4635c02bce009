/*
 * Shows a single equipment ledger page, with the tab indicator and the add button hidden, hosting
 * one MachineAccountFt created with type -1. When the starting intent has extras, it reads a
 * CheckAccountData from the checkAccountData extra. It then asks the server whether the user is a
 * machine admin and updates ConstructionConfig.isMMAdmin when the reply succeeds. A RefreshEvent
 * of type 60 reloads the fragment's opinion data and main data. Events arrive only between the
 * EventBus register call in onCreate and the unregister call in onDestroy.
 */
package com.sytevio.wq.modules.work.mm.machineaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.construction.data.OpData;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.TabViewIndicator;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.picture.HackyViewPager;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.index.ft.MachineAccountFt;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MachineAccountQrSacnActivity extends SharedDetailTitleActivity {

    private MachineAccountFt machineAccountFt1;
    // 标题
    private String[] title = {MachineClassData.typeEnum.QZJ.strName()
    };
    private TabViewIndicator mIndicator;
    public HackyViewPager mViewPager;
    /**
     * Always -1 here; getItem writes it into the fragment's arguments under the type key.
     */
    private int type = -1;
    private Map<Integer, MachineAccountFt> mapFt = new HashMap<Integer, MachineAccountFt>();

    public CheckAccountData checkAccountData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_mm_machineaccountindex);

        sharedTitleView.initTopBanner("设备台账",
                R.drawable.title_btn_add);

        // The extras are read only when present; without them checkAccountData stays null and no
        // admin request is sent.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            checkAccountData = (CheckAccountData) getIntent().getExtras().getSerializable("checkAccountData");
            getIsMachineAdmin();
        }

        // Hidden unconditionally, unlike the index screen, which hides it only for non-admins.
        ViewUtils.hideView(sharedTitleView.getButtonRight());//不显示添加按钮

        mViewPager = (HackyViewPager) findViewById(R.id.vp);
        mViewPager.isScrollable = false;
        mViewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));

        mIndicator = (TabViewIndicator) findViewById(R.id.ivIndicator);
        // The single page needs no switching bar, but setPager still binds the hidden indicator to
        // the pager.
        mIndicator.setVisibility(View.GONE);//不显示切换栏
        mIndicator.setPager(mViewPager, title);

        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        mViewPager.setOffscreenPageLimit(1);
        EventBus.getDefault().register(this);
    }

    /**
     * Sends IS_MACHINE_ADMIN with the worker's project id. When the reply arrives it copies the
     * returned OpData flag into ConstructionConfig.isMMAdmin; a failed request or missing data
     * leaves the previous value.
     */
    public static void getIsMachineAdmin() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.IS_MACHINE_ADMIN.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if (opData != null) {
                        ConstructionConfig.isMMAdmin = opData.isFlag();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only type 60 is handled; type 61, which the index screen treats as a full refresh, is
        // ignored here. machineAccountFt1 is the instance last set by getItem or instantiateItem.
        if (event.type == 60) {
            machineAccountFt1.getOpinionData();
            machineAccountFt1.getData();
        }
    }

    public class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    machineAccountFt1 = new MachineAccountFt();
                    type = -1;
                    fragment = machineAccountFt1;
                    break;
                default:
                    break;
            }
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            mapFt.put(position, (MachineAccountFt) fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps machineAccountFt1 pointing at the attached fragment, including one the
            // FragmentManager reattached without calling getItem, so onMessageEvent refreshes the
            // page on screen.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                machineAccountFt1 = (MachineAccountFt) item;
                mapFt.put(position, machineAccountFt1);
            }
            return item;
        }

        @Override
        public int getCount() {
            return title.length;
        }
    }

}
