/*
 * Declares a Dagger subcomponent that injects the @Inject members of a MyCourseCatalogueActivity,
 * built by a Builder that Dagger generates from the nested abstract class.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueActivity;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for MyCourseCatalogueActivity: its subcomponent. */
public abstract class MyCourseCatalogueActivityModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private MyCourseCatalogueActivityModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<MyCourseCatalogueActivity> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyCourseCatalogueActivity> {
        }
    }
}
