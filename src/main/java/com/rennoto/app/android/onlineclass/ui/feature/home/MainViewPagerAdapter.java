/*
 * A deprecated pager adapter that serves fragments from a list by index.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

@Deprecated
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        // The pager supplies positions from 0 up to getCount() minus one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count is the list size.
        return fragments.size();
    }

    protected MainViewPagerAdapter() {
        super(null);
    }
}
