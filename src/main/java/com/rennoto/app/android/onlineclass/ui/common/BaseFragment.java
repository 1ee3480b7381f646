/*
 * Base fragment that keeps the attached Context and turns pager visibility hints into calls to the
 * subclass hook onVisibilityChanged, but only once view has been set.
 */
package com.rennoto.app.android.onlineclass.ui.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 描述：Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    public boolean prepared;
    protected Context context;
    protected View view;
    private boolean hasBeenVisible = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hasBeenVisible = true;
        }
        if (view != null) {
            // Reports true while prepared is false and the fragment has been shown at least once;
            // once prepared is true, it reports false and clears the flag instead.
            if (!prepared && hasBeenVisible) {
                onVisibilityChanged(true);
            } else if (hasBeenVisible) {
                onVisibilityChanged(false);
                hasBeenVisible = false;
            }
        }
    }

    protected void onVisibilityChanged(boolean visible){}

}
