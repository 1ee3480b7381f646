/*
 * Declares the subcomponent that injects ArchiveUploadListFragment; its builder takes the fragment
 * instance and builds its injector.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveUploadListFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ArchiveUploadListFragment: its subcomponent. */
public abstract class ArchiveUploadListFragmentModule {
    /**
     * Private, since the class only holds the nested types.
     */
    private ArchiveUploadListFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ArchiveUploadListFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ArchiveUploadListFragment> {
        }
    }
}
