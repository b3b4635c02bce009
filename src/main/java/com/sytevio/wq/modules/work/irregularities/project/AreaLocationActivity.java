/*
 * Shows a two-tab screen, a building list and an "other areas" list, in a ViewPager linked to a
 * TabLayout, with a title-bar add button tied to the second tab. onCreate sets up the banner and
 * click binding, then initView looks up the views before initData builds the fragments and
 * adapter, so that order must hold. Tapping the add button opens a dialog for an area name. The
 * confirmed, trimmed text goes to saveBuild, which sends an area-add request and on reply
 * refreshes the fragment at index 1.
 */
package com.sytevio.wq.modules.work.irregularities.project;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.irregularities.project.fragment.AreaBuildListFragment;
import com.sytevio.wq.modules.work.irregularities.project.fragment.SectionBuildListFragment;
import com.sytevio.wq.modules.work.monitor.adapter.ViewPagerTabLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaLocationActivity extends SharedDetailTitleActivity {

    TabLayout tablayout;
    ViewPager viewpager;
    List<Fragment> list;
    ViewPagerTabLayoutAdapter pagerAdapter;
    /**
     * Tab titles pair by index with the fragments added in initData: index 0 is the building list
     * and index 1 is the other areas.
     */
    private String[] titles = { "楼栋列表","其他区域"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.irregular_area_location);
        // The add icon passed here is the button that onPageSelected shows or hides. The text
        // button on the next line is hidden once and never shown again.
        sharedTitleView.initTopBanner("区域位置", R.drawable.title_btn_add);
        sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
        // Routes taps on the banner's right button to onClickListener, which acts only when the
        // view id matches.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, com.sytevio.wq.R.id.topbanner_button_right);
        initView();
        initData();
    }

    private void initView() {
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
    }

    private void initData() {
        list = new ArrayList<>();
        // Order matters: index 0 must be SectionBuildListFragment to match the first title.
        // saveBuild casts list.get(1) to AreaBuildListFragment.
        list.add(SectionBuildListFragment.getInstance());
        list.add(AreaBuildListFragment.getInstance());
        pagerAdapter = new ViewPagerTabLayoutAdapter(getSupportFragmentManager(), list, titles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.addOnPageChangeListener(onPageChangeListener);
        // Tabs are created from the adapter's page titles, so the titles array is what the user
        // sees.
        tablayout.setupWithViewPager(viewpager);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            tablayout.getTabAt(i).select();
            // The add button is visible only on page 1, the other-areas list, because only those
            // areas are added through this screen.
            sharedTitleView.getButtonRight().setVisibility(i==0?View.GONE:View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.topbanner_button_right) {
                // Inflated with no parent because the view becomes dialog content. The layout's
                // EditText is reused here as the area-name field.
                View viewTmp = getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
                final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                etInput.setHint("请输入区域名称");
                DialogUtil.initOpenFileDialog(AreaLocationActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Trimming makes whitespace-only input empty, so saveBuild sends
                                // nothing.
                                saveBuild(etInput.getText().toString().trim());
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                        // Dismisses for any button code, including ones not matched by the switch.
                        dialog.dismiss();
                    }
                }, "区域名称", viewTmp).show();
            }
        }
    };


    private void saveBuild(String value){
        // An empty name sends no request and leaves the list unchanged.
        if (!StringUtil.isEmpty(value)) {
            WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.AREA_ADD.order());
            params.put("customAreaName",value);
            // The reply handler refreshes the area list at index 1 so the new entry can appear. It
            // does this without checking result.isSuccess.
            UserService.getDataFromServer(true, params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    ((AreaBuildListFragment)list.get(1)).refresh();
                }
            });
        }
    }
}
