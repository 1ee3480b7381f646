package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;

import dagger.a.c;

import javax.a.a_2;

/**
 * Each call to b builds a new CourseViewModel with the repository taken from repositoryProvider at
 * that moment. of() is a static shortcut for the constructor.
 */
public final class CourseViewModelFactory implements c<CourseViewModel> {

    private final a_2<CourseRepository> repositoryProvider;

    public CourseViewModelFactory(a_2<CourseRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CourseViewModel b() {
        return new CourseViewModel(repositoryProvider.b());
    }

    public static c<CourseViewModel> of(a_2<CourseRepository> repositoryProvider) {
        return new CourseViewModelFactory(repositoryProvider);
    }
}
