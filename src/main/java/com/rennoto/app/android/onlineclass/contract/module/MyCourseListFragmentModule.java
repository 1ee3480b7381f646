/*
 * Declares a Dagger subcomponent that injects the @Inject members of a MyCourseListFragment, built
 * by a Builder that Dagger generates.
 */
package com.rennoto.app.android.onlineclass.contract.module;

import com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragment;

import dagger.android.AndroidInjector;

/** What dagger-android's @ContributesAndroidInjector makes for MyCourseListFragment: its subcomponent. */
public abstract class MyCourseListFragmentModule {
    /**
     * Private in an abstract class, so the class only holds the subcomponent and cannot be
     * instantiated.
     */
    private MyCourseListFragmentModule() {
    }

    @dagger.Subcomponent
    public interface Subcomponent extends AndroidInjector<MyCourseListFragment> {
        @dagger.Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyCourseListFragment> {
        }
    }
}
