/*
 * Declares a Dagger subcomponent that injects the @Inject members of a FeedDetailFragment, built
 * by a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for FeedDetailFragment: its subcomponent. */
public abstract class FeedDetailFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private FeedDetailFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<FeedDetailFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedDetailFragment> {
        }
    }
}
