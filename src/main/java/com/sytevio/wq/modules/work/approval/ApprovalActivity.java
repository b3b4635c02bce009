/*
 * Hosts the approval screen. It has three tabs (mine, admin, carbon copy) in a swipe pager, a
 * title bar with add and search buttons plus a manage button for super admins, and an unread
 * badge. The pager adapter loads a tab when it is selected and not yet loaded, and setSelectView
 * keeps the three tab labels in step with the current page. The opening tab depends on local
 * approval rows, admin rights and a stored dot flag. refreshApprovalDot recomputes that flag and
 * the badge from the local database on every resume. An EventBus subscription jumps back to the
 * first tab and reloads it when a refresh event of type 22 arrives.
 */
package com.sytevio.wq.modules.work.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CustomViewPager;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ModuleSearchEnum;
import com.sytevio.wq.data.enums.WorkItemEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.approval.fragment.AdminApprovalFragment;
import com.sytevio.wq.modules.work.approval.fragment.ChatApprovalFragment;
import com.sytevio.wq.modules.work.approval.fragment.MyApprovalFragment;
import com.sytevio.wq.modules.work.assist.DetailPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApprovalActivity extends SharedDetailTitleActivity {

    private TextView tvMyApproval;
    private TextView tvAdminApproval;
    private TextView tvChatApproval;

    private TitleFragment myApproFragment;// 我的审批
    private TitleFragment adminApproFragment;// 管理审批
    private TitleFragment chatApproFragment;// 抄送审批

    private CustomViewPager detailPager;
    private DetailPagerAdapter mPagerAdapter;

    private List<Fragment> fragments;

    private ApprovalActivity ctx;

    /**
     * Static, so it can be read without the activity instance. It is true from onCreate until the
     * first page change.
     */
    public static boolean isInitGetinto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);
        // Registration here is paired with unregister in onDestroy. Removing either half breaks
        // the event subscription's lifecycle.
        EventBus.getDefault().register(this);
        isInitGetinto = true;
        ctx = this;
        initView();
        initData();
    }

    private void initView() {

        sharedTitleView.initTopBanner(ModuleUtil.initPlugName(WorkItemEnum.APPROVAL.getKey()),
                R.drawable.title_btn_add);
        // The manage text button is shown and wired only for a super admin of the current company.
        // Its click is handled at the end of onClick.
        if(ContactDataUtil.judgeSuperAdmin(getCoIdParam())){
            sharedTitleView.getTvRight().setText("管理");
            sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
            sharedTitleView.getTvRight().setOnClickListener(this);
        }
        ViewUtils.showView(sharedTitleView.getIvSer());

        detailPager = (CustomViewPager) findViewById(R.id.viewpager_approval);
        // The order of this list sets the page indices: 0 is mine, 1 is admin, 2 is carbon copy.
        // setSelectView and onClick rely on the same numbering.
        fragments = new ArrayList<Fragment>();
        fragments.add(getMyApproFragment());
        fragments.add(getAdminApproFragment());
        fragments.add(getChatApproFragment());

        tvMyApproval = (TextView) findViewById(R.id.tv_my_approval);
        tvAdminApproval = (TextView) findViewById(R.id.tv_admin_approval);
        tvChatApproval = (TextView) findViewById(R.id.tv_chat_approval);

        ViewUtils.bindClickListenerOnViews(this, tvMyApproval, tvAdminApproval, tvChatApproval);
    }

    private void initData() {

        mPagerAdapter = new DetailPagerAdapter(ctx, fragments) {
            @Override
            public void selectAtPosition(Fragment fragment, Integer position) {
                // When the adapter reports a page whose fragment is not yet loaded, btRightClick
                // is called on it. Then only that page is marked loaded and every other page is
                // marked not loaded. For example, selecting tab 1 gives flags false,true,false,
                // moving to 0 gives true,false,false, and going back to 1 loads it again.
                TitleFragment fg = (TitleFragment) fragment;
                if (!fg.isbLoaded()) {
                    fg.btRightClick();
                    for (int i = 0; i < ApprovalActivity.this.fragments.size(); i++) {
                        TitleFragment tmpFragment = (TitleFragment) ApprovalActivity.this.fragments.get(i);
                        if (tmpFragment != null) {
                            if (i != position) {
                                tmpFragment.setbLoaded(false);
                            } else {
                                tmpFragment.setbLoaded(true);
                            }
                        }
                    }
                }
            }
        };
        detailPager.setAdapter(mPagerAdapter);

        // The screen opens on tab 0 only when there are no local rows with mType 2, the user
        // cannot administer the current company, and the stored dot flag is false. In every other
        // case it opens on tab 1.
        List<ApprovalData> approvaldatas = getDbUtil().findAllByWhere(ApprovalData.class,"mType = 2");
        if (approvaldatas.size() <= 0 && !ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId()) && !WPf.getInstance().get("key_approcal_dot", Boolean.class)) {
            detailPager.setCurrentItem(0);
            setSelectView(0);
        } else {
            detailPager.setCurrentItem(1);
            setSelectView(1);
        }

        // setPageMargin takes pixels, so one pixel separates the pages.
        detailPager.setPageMargin(1);// 设置缝隙宽度

        detailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any page change made after opening clears the static initial-entry flag.
                isInitGetinto = false;
                setSelectView(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * Positions outside 0 to 2 leave all three labels unchanged.
     */
    public void setSelectView(int position) {
        switch (position) {
            case 0:
                tvMyApproval.setSelected(true);
                tvAdminApproval.setSelected(false);
                tvChatApproval.setSelected(false);
                break;
            case 1:
                tvMyApproval.setSelected(false);
                tvAdminApproval.setSelected(true);
                tvChatApproval.setSelected(false);
                break;
            case 2:
                tvMyApproval.setSelected(false);
                tvAdminApproval.setSelected(false);
                tvChatApproval.setSelected(true);
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvMyApproval) {
            // Tapping the tab that is already selected does nothing, which avoids re-setting the
            // same page.
            if (tvMyApproval.isSelected()) {
                return;
            }
            setSelectView(0);
            detailPager.setCurrentItem(0);
        } else if (v == tvAdminApproval) {
            if (tvAdminApproval.isSelected()) {
                return;
            }
            setSelectView(1);
            detailPager.setCurrentItem(1);
        } else if (v == tvChatApproval) {
            if (tvChatApproval.isSelected()) {
                return;
            }
            setSelectView(2);
            detailPager.setCurrentItem(2);
        } else if (v == sharedTitleView.getButtonRight()) {
            // The add button opens the pre-creation screen for the current company id.
            startToActivity(ApprovalPreNewActivity.class, null,SytevioApplication.getgMCoId());

        } else if (v == sharedTitleView.getIvSer()) {
            // Search opens with the approval search type and the company parameter this screen was
            // given.
            Intent intent = new Intent(ctx, ApprovalSearchActivity.class);
            intent.putExtra("search_type", ModuleSearchEnum.S_NET_APPROVAL.value());
            intent.putExtra("param_coid", getCoIdParam());
            startActivity(intent);
        }
        // This is a separate if rather than part of the else-if chain, so the manage button is
        // checked after the other branches.
        if(v==sharedTitleView.getTvRight()){
            startToActivity(ApprovalManageActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshApprovalDot(ctx);
        MobclickAgent.onResume(ctx);
    }


    /**
     * Counts local rows with mType 2, aStatus 1, dStatus 12 and the current company. It shows the
     * badge when the count is above zero and hides it otherwise, but only when ctx is non-null, so
     * callers can pass null to update only the flag. The stored flag is written, and
     * ENTERPRISE_INFO is queued for refresh, only when the flag actually changes. For example, a
     * count of 3 with the flag already true just shows the badge and returns.
     */
    public static void refreshApprovalDot(SharedDetailTitleActivity ctx){
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (null != dbUtil) {
            int apCount = dbUtil.getTableCountWhere(ApprovalData.class,"mType=2"+" and aStatus=1"+" and dStatus=12"+
                    " and gCoId = '"+ SytevioApplication.getgMCoId()+"'");
            if(apCount>0){
                if(ctx!=null){
                    ViewUtils.showViews(ctx,R.id.iv_approval_new);
                }
                // The third argument is the default used when the key has never been stored.
                if(WPf.getInstance().get("key_approcal_dot",Boolean.class,(false))){
                    return;
                }
                WPf.getInstance().put("key_approcal_dot",true);
            }else {
                if(ctx!=null){
                    ViewUtils.hideViews(ctx,R.id.iv_approval_new);
                }
                if(!WPf.getInstance().get("key_approcal_dot",Boolean.class,(false))){
                   return;
                }
                WPf.getInstance().put("key_approcal_dot",false);
            }
            ContactApplicationLogic.addRf(ModuleRefreshKey.ENTERPRISE_INFO);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ctx);
    }

    /**
     * Each getter creates its fragment once and then reuses it. A setter replaces the field, but
     * the pager list built in initView keeps the instances it received then.
     */
    public TitleFragment getMyApproFragment() {
        if (myApproFragment == null) {
            myApproFragment = new MyApprovalFragment();
        }
        return myApproFragment;
    }

    public void setMyApproFragment(TitleFragment myApproFragment) {
        this.myApproFragment = myApproFragment;
    }

    public TitleFragment getAdminApproFragment() {
        if (adminApproFragment == null) {
            adminApproFragment = new AdminApprovalFragment();
        }
        return adminApproFragment;
    }

    public void setAdminApproFragment(TitleFragment myAdminApproFragment) {
        this.adminApproFragment = myAdminApproFragment;
    }

    public TitleFragment getChatApproFragment() {
        if (chatApproFragment == null) {
            chatApproFragment = new ChatApprovalFragment();
        }
        return chatApproFragment;
    }

    public void setChatApproFragment(TitleFragment myChatApproFragment) {
        this.chatApproFragment = myChatApproFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Event type 22 switches to the first tab, updates the labels, and reloads that tab
        // through getData with null arguments.
        if (event.type == 22) {
            detailPager.setCurrentItem(0);
            setSelectView(0);
            MyApprovalFragment myApprovalFragment = (MyApprovalFragment) getMyApproFragment();
            if (null != myApprovalFragment) {
                myApprovalFragment.getData(null, null);
            }
        }

    }

}
