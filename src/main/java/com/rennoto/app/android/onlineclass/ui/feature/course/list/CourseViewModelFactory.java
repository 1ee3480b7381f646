package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each call to get builds a new CourseViewModel with the repository taken from repositoryProvider at
 * that moment. of() is a static shortcut for the constructor.
 */
public final class CourseViewModelFactory implements Factory<CourseViewModel> {

    private final Provider<CourseRepository> repositoryProvider;

    public CourseViewModelFactory(Provider<CourseRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CourseViewModel get() {
        return new CourseViewModel(repositoryProvider.get());
    }

    public static Factory<CourseViewModel> of(Provider<CourseRepository> repositoryProvider) {
        return new CourseViewModelFactory(repositoryProvider);
    }
}
