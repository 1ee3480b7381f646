/*
 * Serves fragment pages and their tab titles from two parallel lists given at construction, where
 * index i of each list is the same tab. The page count comes from the fragments list, so titles
 * needs at least as many entries.
 */
package com.nornelin.rfilepicker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 适配器
 */

public class TabLayoutFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    List<Fragment> fragments;
    List<String> titles;

    /**
     * Updated each time the pager reports the primary item, so it always holds the fragment most
     * recently made current.
     */
    public Fragment currentFragment;

    public TabLayoutFragmentPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.context = context;
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }

    /**
     * 设置当前显示的Fragment
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before delegating to the superclass, so the field is already current when the
        // base class runs.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
