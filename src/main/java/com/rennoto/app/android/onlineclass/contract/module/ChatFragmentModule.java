/*
 * Declares a Dagger subcomponent that injects the @Inject members of a ChatFragment, built by a
 * Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation.ChatFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ChatFragment: its subcomponent. */
public abstract class ChatFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private ChatFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ChatFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChatFragment> {
        }
    }
}
