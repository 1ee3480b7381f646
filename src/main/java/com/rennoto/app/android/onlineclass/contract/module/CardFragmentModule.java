/*
 * Declares the subcomponent that injects CardFragment; its builder takes the fragment instance and
 * builds its injector.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.course.active.CardFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for CardFragment: its subcomponent. */
public abstract class CardFragmentModule {
    /**
     * Private, since the class only holds the nested types.
     */
    private CardFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<CardFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CardFragment> {
        }
    }
}
