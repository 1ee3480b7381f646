/*
 * Declares a Dagger subcomponent that injects the @Inject members of an EditFragment, built by a
 * Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname.EditFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for EditFragment: its subcomponent. */
public abstract class EditFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private EditFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<EditFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EditFragment> {
        }
    }
}
