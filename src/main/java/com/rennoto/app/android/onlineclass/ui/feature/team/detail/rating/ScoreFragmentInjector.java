/*
 * Static setters hand a ScoreFragment its Navigator, AppExecutors and ViewModel factory by writing
 * straight into its package-visible fields.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating;

import android.arch.lifecycle.ViewModelProvider;

import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;

public final class ScoreFragmentInjector {

    /**
     * Each setter overwrites its field, so the last call wins.
     */
    public static void setFragmentListener(ScoreFragment injectedFragment, Navigator supportListener) {
        injectedFragment.commonHelper = supportListener;
    }

    public static void setFragmentSupport(ScoreFragment injectedFragment, AppExecutors supportConfig) {
        injectedFragment.uploadConfig = supportConfig;
    }

    public static void setViewModelFactory(ScoreFragment injectedFragment, ViewModelProvider.Factory supportConfig) {
        injectedFragment.viewModelFactory = supportConfig;
    }
}
