/*
 * Declares a Dagger subcomponent that injects the @Inject members of an EzDropDownList widget,
 * built by a generated Builder.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.widget.ezddl.EzDropDownList;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for EzDropDownList: its subcomponent. */
public abstract class EzDropDownListModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private EzDropDownListModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<EzDropDownList> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<EzDropDownList> {
        }
    }
}
