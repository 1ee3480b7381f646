/*
 * Declares a Dagger subcomponent that injects the @Inject members of a ChangePasswordFragment,
 * built by a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.me.ChangePasswordFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ChangePasswordFragment: its subcomponent. */
public abstract class ChangePasswordFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private ChangePasswordFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ChangePasswordFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChangePasswordFragment> {
        }
    }
}
