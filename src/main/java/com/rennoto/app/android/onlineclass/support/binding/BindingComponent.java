/*
 * Supplies data binding with one FragmentBindingAdapters per component, built from the given
 * fragment so that image requests in bound layouts follow that fragment's lifecycle.
 */
package com.rennoto.app.android.onlineclass.support.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.app.Fragment;

/**
 * @Description 用于构建Binding adapter，传入Fragment初始化
 */

public class BindingComponent implements DataBindingComponent {
    private final FragmentBindingAdapters adapters;

    public BindingComponent(Fragment fragment) {
        adapters = new FragmentBindingAdapters(fragment);
    }

    @Override
    public FragmentBindingAdapters getFragmentBindingAdapters() {
        return adapters;
    }
}
