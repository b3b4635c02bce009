/*
 * Shows one BIM project as four pager pages, BimModeFt, BimFileFt, BimMemFt and BimInfoFt, linked
 * to a TabLayout, using the project data from getDataParam. Each page fragment is built lazily and
 * kept in a field, so the pager adapter, the page-change listener and the back handler all act on
 * the same instances. On each page switch the shared empty view is hidden, and the mode, file or
 * member page then decides again whether to show it. On the files page the back key is passed to
 * that fragment.
 */
package com.sytevio.wq.modules.work.bimcloudplatform;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.picture.NoScrollViewPager;
import com.sytevio.wq.modules.work.bimcloudplatform.data.BimProjectData;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimFileFt;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimInfoFt;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimMemFt;
import com.sytevio.wq.modules.work.bimcloudplatform.ft.BimModeFt;

public class BimProjectDetailActivity extends SharedDetailTitleActivity {

    private BimProjectData bimProData;

	private BimProjectDetailActivity ctx;

	private TabLayout mTabLayout;

	/**
	 * Index of the selected page, set only by onPageSelected and read by onBackPressed.
	 */
	private int tabPosition;

	private String[] title;// tab主题

    private BimModeFt modeFt;

    private BimFileFt fileFt;

    private BimMemFt memFt;

    private BimInfoFt infoFt;

    protected ViewPager mViewPager;

    private View emptyView;

    private CommonImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bim_project_detail);

        sharedTitleView.initTopBanner(key);

		ctx = this;

        // Must be set before any getModeFt call, since that getter copies it into the fragment's
        // arguments.
        bimProData = (BimProjectData) getDataParam();

        initView();
	}
    /**
     * 初始化动态tab适配控件
     */
    private void initView() {
		emptyView = findViewById(R.id.empty_view);
		imageView = (CommonImageView)emptyView. findViewById(R.id.iv_notadd);
		imageView.setImageResource(R.drawable.data_null_icon);

        title = getResources().getStringArray(R.array.tab_bim_indexs);

        mViewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        // A limit of 4 covers every other page of the four, so no page fragment is torn down when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(4);
        PagerAdapter pagerAdapter = new MyPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabPosition = position;
				// The empty view is shared by all pages, so it is reset first; page 3 leaves it
				// hidden.
				emptyView.setVisibility(View.GONE);
                switch (position) {
                    case 0:
						getModeFt().refrehEmptyView();
                        break;
                    case 1:
						getFileFt().refrehEmptyView();
                        break;
                    case 2:
						getMemFt().refrehEmptyView();
                        break;
                    case 3:

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Created on first use and then reused; only this fragment is given the project data, under
     * the key BimProData.
     */
    public BimModeFt getModeFt() {
        if (modeFt == null) {
            modeFt = new BimModeFt();
            Bundle bundle = new Bundle();
            bundle.putSerializable("BimProData", getBimProData());
            modeFt.setArguments(bundle);
        }
        return modeFt;
    }

    public BimFileFt getFileFt() {
        if (fileFt == null) {
            fileFt = new BimFileFt();
        }
        return fileFt;
    }

    public BimMemFt getMemFt() {
        if (memFt == null) {
            memFt = new BimMemFt();
        }
        return memFt;
    }

    public BimInfoFt getInfoFt() {
        if (infoFt == null) {
            infoFt = new BimInfoFt();
        }
        return infoFt;
    }

    public class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 return null.
            Fragment fragment = null;

            switch (position) {
               case 0: {
                   fragment = getModeFt();
                   break;
               }
                case 1: {
                    fragment = getFileFt();
                    break;
                }
                case 2: {
                    fragment = getMemFt();
                    break;
                }
                case 3: {
                    fragment = getInfoFt();
                    break;
                }
           }
            return fragment;
        }
        @Override
        public int getCount() {
            // The page count follows the title array from resources, not the number of cases in
            // getItem.
            return title.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

    }

    @Override
    public void onBackPressed() {
        // On the files page, back is handed to the file fragment's backDo instead of closing the
        // screen.
        if (tabPosition == 1) {
            getFileFt().backDo();
        } else {
            super.onBackPressed();
        }
    }

    public BimProjectData getBimProData() {
        return bimProData;
    }

    public CommonImageView getImageView() {
		return imageView;
	}

	/**
	 * BimFileFt calls this from refrehEmptyView.
	 */
	public void setEmptyViewVisible(boolean bShow) {
		emptyView.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}
}
