/*
 * Declares a Dagger subcomponent that injects the @Inject members of MainActivity, built by a
 * generated Builder.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.MainActivity;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for MainActivity: its subcomponent. */
public abstract class MainActivityModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private MainActivityModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<MainActivity> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }
    }
}
