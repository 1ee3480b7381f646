/*
 * Supplies a fixed list of fragments and matching tab titles to a ViewPager, indexing both lists
 * by page position.
 */
package com.rennoto.app.android.onlineclass.ui.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 描述： 标签页连动 Adapter
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    /**
     * Must be at least as long as fragments, since getPageTitle indexes it with every position
     * from zero to getCount minus one.
     */
    private List<String> titles;

    /**
     * Constructor
     *
     * @param fm        Fragment Manager
     * @param fragments Fragment 列表
     * @param titles    标题列表
     */
    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; the titles list does not affect it.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
