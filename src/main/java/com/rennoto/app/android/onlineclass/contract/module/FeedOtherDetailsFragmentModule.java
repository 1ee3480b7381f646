/*
 * Declares a Dagger subcomponent that injects the @Inject members of a FeedOtherDetailsFragment,
 * built by a Builder that Dagger generates for it.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed.FeedOtherDetailsFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for FeedOtherDetailsFragment: its subcomponent. */
public abstract class FeedOtherDetailsFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private FeedOtherDetailsFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<FeedOtherDetailsFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedOtherDetailsFragment> {
        }
    }
}
