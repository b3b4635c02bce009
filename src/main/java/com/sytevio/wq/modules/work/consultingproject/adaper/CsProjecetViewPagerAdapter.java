package com.sytevio.wq.modules.work.consultingproject.adaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 页签的 Fragment 适配器
 */
public class CsProjecetViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CsProjecetViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
