/*
 * Declares the subcomponent that injects ArchiveDetailFragment; its builder takes the fragment
 * instance and builds the injector for it.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveDetailFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ArchiveDetailFragment: its subcomponent. */
public abstract class ArchiveDetailFragmentModule {
    /**
     * Private, since the class only holds the nested types.
     */
    private ArchiveDetailFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ArchiveDetailFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArchiveDetailFragment> {
        }
    }
}
