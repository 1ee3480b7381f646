/*
 * Declares a Dagger subcomponent that injects the @Inject members of a MyCourseCatalogueFragment,
 * built by a Builder that Dagger generates from the nested abstract class.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for MyCourseCatalogueFragment: its subcomponent. */
public abstract class MyCourseCatalogueFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private MyCourseCatalogueFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<MyCourseCatalogueFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyCourseCatalogueFragment> {
        }
    }
}
