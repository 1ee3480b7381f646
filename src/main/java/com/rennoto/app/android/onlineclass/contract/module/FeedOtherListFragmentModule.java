/*
 * Declares a Dagger subcomponent that injects the @Inject members of a FeedOtherListFragment,
 * built by a Builder that Dagger generates for it.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherListFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for FeedOtherListFragment: its subcomponent. */
public abstract class FeedOtherListFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private FeedOtherListFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<FeedOtherListFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedOtherListFragment> {
        }
    }
}
