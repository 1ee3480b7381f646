/*
 * Declares a Dagger subcomponent that injects the @Inject members of a JoinTeamFragment, built by
 * a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.join.JoinTeamFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for JoinTeamFragment: its subcomponent. */
public abstract class JoinTeamFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private JoinTeamFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<JoinTeamFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<JoinTeamFragment> {
        }
    }
}
