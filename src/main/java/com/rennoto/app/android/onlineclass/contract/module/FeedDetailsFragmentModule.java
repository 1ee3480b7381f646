/*
 * Declares a Dagger subcomponent that injects the @Inject members of a FeedDetailsFragment, built
 * by a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailsFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for FeedDetailsFragment: its subcomponent. */
public abstract class FeedDetailsFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private FeedDetailsFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<FeedDetailsFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FeedDetailsFragment> {
        }
    }
}
