/*
 * Declares a Dagger subcomponent that injects the @Inject members of a ContactsFragment, built by
 * a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.team.contacts.ContactsFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for ContactsFragment: its subcomponent. */
public abstract class ContactsFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private ContactsFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<ContactsFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ContactsFragment> {
        }
    }
}
