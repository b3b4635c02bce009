/*
 * Shows inspection statistics in two switchable fragments, a personal view and a company-wide
 * view, which share one container and are swapped from a bottom tab bar. A month/year picker
 * opened from the title's right button reloads both fragments for the chosen period. It shows the
 * bottom summary text only when that period is the current one. The current year and month are
 * read once in onCreate and kept for that comparison. A result with request code 100 brings back a
 * project and refreshes the company fragment's subtitle.
 */
package com.sytevio.wq.modules.work.inspect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.InspectSumProject;
import com.sytevio.wq.modules.work.inspect.ft.InspectSumCompanyFt;
import com.sytevio.wq.modules.work.inspect.ft.InspectSumPersonFt;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;

import java.util.Calendar;

/**
 * 巡检统计
 */
public class InspectSumActivity extends SharedDetailTitleActivity {
    /**
     * Holds the activity itself; it is used as the context for the tab bar.
     */
    private Context ctx;
    private BottomTabView bottomTabView;//底部导航
    public TextView tvSumBottom;
    /**
     * Current year and 1-based month, set by getSystemDate in onCreate and compared with the
     * picked period to toggle tvSumBottom.
     */
    private int Nowmonth, Nowyear;
    /**
     * 0 selects the personal fragment and 1 the company fragment.
     */
    private int tabIndex = 0;//标签
    /**
     * Filled from a request-code-100 result; null until such a result arrives.
     */
    public InspectSumProject sumProject;

    public CalMonthView calMonthView;

    private InspectSumCompanyFt sumCompanyFt;//综合统计
    private InspectSumPersonFt sumPersonFt;//个人统计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_sum);
        this.ctx = this;
        sharedTitleView.initTopBanner("统计", "日期");
        // Must run before any picker callback, since those compare against Nowyear and Nowmonth;
        // it also puts the current year and month on the title button.
        getSystemDate();


        sumCompanyFt = new InspectSumCompanyFt();
        sumPersonFt = new InspectSumPersonFt();
        // Both fragments are added, then the replace removes every fragment in the container
        // except the personal one; the commits run asynchronously but in this order, so the
        // personal view shows first.
        getSupportFragmentManager().beginTransaction().add(R.id.container, sumPersonFt).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.container, sumCompanyFt).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, sumPersonFt).commit();
        //个人统计和综合统计切换按钮
        bottomTabView = new BottomTabView(ctx, new String[]{"个人统计", "综合统计"}, true,
                new BottomTabView.OnClickTab() {
                    @Override
                    public void clickTab(int btnIndex) {
                        // The index is stored first because initTabData reads the field rather
                        // than taking a parameter.
                        tabIndex = btnIndex;
                        initTabData();
                    }
                });
        LinearLayout footerView = (LinearLayout) this.findViewById(R.id.footerView);
        if (null != bottomTabView) {
            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
        }
        tvSumBottom = (TextView) findViewById(R.id.tv_sum_bottom);


        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                // After a month is picked, the title reads as year年month月 and both fragments
                // reload with that year and month.
                InspectSumActivity.this.sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年" + calMonthView.month + "月");

                sumPersonFt.getSumPerDate(calMonthView.year, calMonthView.month,true);
                sumCompanyFt.getSumCompanyDate(calMonthView.year, calMonthView.month,true);


                // The bottom text shows only for the current month: with Nowyear Y and Nowmonth 3,
                // picking Y/3 shows it, while Y/4 or (Y-1)/3 hides it.
                if (Nowyear == calMonthView.year && Nowmonth == calMonthView.month) {
                    tvSumBottom.setVisibility(View.VISIBLE);
                } else {
                    tvSumBottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                InspectSumActivity.this.sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年");

                // After a year is picked, the month is passed as null, unlike the month callback,
                // and the title shows only the year.
                sumPersonFt.getSumPerDate(calMonthView.year, null,true);
                sumCompanyFt.getSumCompanyDate(calMonthView.year, null,true);

                // Only the year is compared here, so any pick inside the current year shows the
                // bottom text.
                if (Nowyear == calMonthView.year) {
                    tvSumBottom.setVisibility(View.VISIBLE);
                } else {
                    tvSumBottom.setVisibility(View.GONE);
                }
            }
        };
        calMonthView.isShowBotom(true);
    }


    //切换个人统计和综合统计
    private void initTabData() {
        // Any index other than 0 or 1 leaves the container unchanged.
        if (tabIndex == 0) {
            //个人统计
            getSupportFragmentManager().beginTransaction().replace(R.id.container, sumPersonFt).commit();
        } else if (tabIndex == 1) {
            //综合统计
            getSupportFragmentManager().beginTransaction().replace(R.id.container, sumCompanyFt).commit();
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the title's right button opens the picker,
        // anchored to the banner view.
        super.onClick(v);
        if (R.id.topbanner_button_string_right == v.getId()) {
            //点击日期选择
            calMonthView.showPopView(sharedTitleView.getRlBanner());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with a non-null intent and extras is handled; the project is
        // stored before initSubTitle is called, and that call is skipped if the company fragment
        // does not exist.
        if (null != data && requestCode == 100) {
            if (null != data.getExtras()) {
                sumProject = (InspectSumProject) data.getExtras().getSerializable("InspectSumProject");
                if (null != sumCompanyFt) {
                    sumCompanyFt.initSubTitle();
                }
            }
        }
    }

    //获取系统日期
    private void getSystemDate() {
        Calendar calendar = Calendar.getInstance();
        Nowyear = calendar.get(Calendar.YEAR);//获取年
        // Calendar.MONTH is zero-based, so January yields 0 and is shown as 1.
        Nowmonth = calendar.get(Calendar.MONTH) + 1;//获取月份,0表示1月份
        sharedTitleView.getButtonStringRight().setText(Nowyear + "年" + Nowmonth + "月");
    }
}
