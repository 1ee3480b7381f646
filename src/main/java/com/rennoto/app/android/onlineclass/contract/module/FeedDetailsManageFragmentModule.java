/*
 * Declares a Dagger subcomponent that injects the @Inject members of a FeedDetailsManageFragment,
 * built by a Builder that Dagger generates from the nested abstract class.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for FeedDetailsManageFragment: its subcomponent. */
public abstract class FeedDetailsManageFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private FeedDetailsManageFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<FeedDetailsManageFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedDetailsManageFragment> {
        }
    }
}
