/*
 * Declares a Dagger subcomponent that injects the @Inject members of a CommitFeedFragment, built
 * by a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit.CommitFeedFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for CommitFeedFragment: its subcomponent. */
public abstract class CommitFeedFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private CommitFeedFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<CommitFeedFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommitFeedFragment> {
        }
    }
}
