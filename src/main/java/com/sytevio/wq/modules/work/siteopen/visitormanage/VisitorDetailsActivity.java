/*
 * Hosts three visitor list fragments, pending, in-progress and visited, and switches between them
 * with a bottom tab bar. Each fragment gets its status value and isDetials true before being added
 * to the same container. The starting tab comes from the intent's tabIndex extra. Its fragment is
 * swapped in and loaded, and showViews sets the title-bar buttons for it. On the pending tab the
 * text button sends a confirm-all request and reloads that list. On the in-progress tab the image
 * button opens VisitorInfoActivity for a new entry.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sytevio.utils.L;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;
import com.sytevio.wq.modules.work.siteopen.visitormanage.ft.VisitorListFt;

/**
 * 访客
 */
public class VisitorDetailsActivity extends SharedDetailSecondTitleActivity {

    private VisitorListFt visitorWaitAllowing;
    private VisitorListFt visitorAllowing;
    private VisitorListFt visitorHaveAllowing;
    private BottomTabView bottomTabView;
    private Context ctx;
    /**
     * Stays 0 when the intent has no extras, and getInt also yields 0 when the key is absent.
     */
    private int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteopen_details);
        ctx = this;

        sharedTitleView.initTopBanner("访客预约");
        sharedTitleView.getButtonStringRight().setText("");
        sharedTitleView.getButtonRight().setImageResource(R.drawable.title_btn_add);
        sharedTitleView.getButtonStringRight().setText("全部确认");
        sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
        sharedTitleView.getButtonRight().setVisibility(View.GONE);

        if (getIntent().getExtras() != null) {
            tabIndex = getIntent().getExtras().getInt("tabIndex");
        }

        this.visitorWaitAllowing = new VisitorListFt();
        this.visitorAllowing = new VisitorListFt();
        this.visitorHaveAllowing = new VisitorListFt();


        // All three fragments are added to one container; the replace below removes every fragment
        // in that container and keeps only the chosen one.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("status", VisitorData.enumStatusType.WAIT_ALLOW.value());
        bundle0.putBoolean("isDetials", true);
        visitorWaitAllowing.setArguments(bundle0);
        getSupportFragmentManager().beginTransaction().add(R.id.container, visitorWaitAllowing).commit();

        Bundle bundle1 = new Bundle();
        bundle1.putInt("status", VisitorData.enumStatusType.ALLOW.value());
        bundle1.putBoolean("isDetials", true);
        visitorAllowing.setArguments(bundle1);
        getSupportFragmentManager().beginTransaction().add(R.id.container, visitorAllowing).commit();

        Bundle bundle2 = new Bundle();
        bundle2.putInt("status", VisitorData.enumStatusType.HAVE_VISITED.value());
        bundle2.putBoolean("isDetials", true);
        visitorHaveAllowing.setArguments(bundle2);
        getSupportFragmentManager().beginTransaction().add(R.id.container, visitorHaveAllowing).commit();


        // The tab labels are in the same order as the fragments, so a tab position matches the
        // index used by initTabData and showViews.
        bottomTabView = new BottomTabView(ctx,
                new String[]{"待审预约", "预约中", "已到访"}, true,
                new BottomTabView.OnClickTab() {
                    @Override
                    public void clickTab(int position) {
                        initTabData(position);
                    }
                });


        LinearLayout footerView = (LinearLayout) findViewById(R.id.footerView);
        if (null != bottomTabView) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }

        // Both right buttons are hidden here, and showViews at the end shows the one that suits
        // the starting tab.
        sharedTitleView.getButtonStringRight().setText("");
        sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        sharedTitleView.getButtonRight().setVisibility(View.GONE);

        // A tabIndex outside 0 to 2 replaces nothing and loads nothing, and showViews also leaves
        // the buttons hidden.
        switch (tabIndex) {
            case 0:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorWaitAllowing).commit();
                if (visitorWaitAllowing != null) visitorWaitAllowing.initData();
                break;
            case 1:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorAllowing).commit();
                if (visitorAllowing != null) visitorAllowing.initData();
                break;
            case 2:
                getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorHaveAllowing).commit();
                if (visitorHaveAllowing != null) visitorHaveAllowing.initData();
                break;
            default:
                break;
        }

        // Marks the starting tab on the bar so it agrees with the fragment just shown.
        bottomTabView.preClickTab(tabIndex);

        showViews(tabIndex);
    }

    /**
     * Tab 0 shows the text button reading confirm all, tab 1 shows the image add button, tab 2
     * hides both, and any other position changes nothing.
     */
    @Permission(funType = 2, functionCode = "p_VisitorManage_appoint_audit")
    public void showViews(int position) {
        if (position == 0) {
            sharedTitleView.getButtonStringRight().setText("全部确认");
            sharedTitleView.getButtonStringRight().setVisibility(View.VISIBLE);
            sharedTitleView.getButtonRight().setVisibility(View.GONE);
        } else if (position == 1) {
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
            sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
        } else if (position == 2) {
            sharedTitleView.getButtonStringRight().setText("");
            sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
            sharedTitleView.getButtonRight().setVisibility(View.GONE);
        }
    }

    //点击底部TAB
    private void initTabData(int position) {
        //点击跳转到相应页面
        if (position == 0) {
            // Switching tabs only swaps the fragment; unlike the start-up path, initData is not
            // called here.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorWaitAllowing).commit();
        } else if (position == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorAllowing).commit();
        } else if (position == 2) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, visitorHaveAllowing).commit();
        }

        showViews(position);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm-all request is sent only while the bar is on tab 0, whatever the button's
        // visibility.
        if (v.getId() == R.id.topbanner_button_string_right) {
            if (bottomTabView != null) {
                if (bottomTabView.getTabIndex() == 0) {
                    allReservationPost();
                }
            }
        } else if (v.getId() == R.id.topbanner_button_right) {
            if (bottomTabView != null) {
                if (bottomTabView.getTabIndex() == 1) {
                    // The isDetials flag set to false tells VisitorInfoActivity this is a new
                    // entry rather than a detail view.
                    Intent newIntent = new Intent(ctx, VisitorInfoActivity.class);
                    newIntent.putExtra("isDetials", false);
                    startActivity(newIntent);
                }
            }
        }
    }

    private void allReservationPost() {
        // The request carries only the request-type order and no status.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_ALL_RESERVATION.order());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // Only the pending list is reloaded after success; a failed result shows nothing.
                if (result.isSuccess()) {
                    L.toastShort("已全部确认~");
                    if (visitorWaitAllowing != null) visitorWaitAllowing.initData();
                }
            }
        });
    }
}
