/*
 * Declares the subcomponent that injects ArchiveFragment; its builder takes the fragment instance
 * and builds the matching injector.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ArchiveFragment: its subcomponent. */
public abstract class ArchiveFragmentModule {
    /**
     * Private, since the class only holds the nested types.
     */
    private ArchiveFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ArchiveFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArchiveFragment> {
        }
    }
}
