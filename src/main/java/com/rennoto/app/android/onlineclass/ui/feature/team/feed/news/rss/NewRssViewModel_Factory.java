/*
 * A Dagger Factory that builds a new NewRssViewModel on each get(). It takes the TeamRepository
 * from the injected Provider at that moment, so each ViewModel receives whatever instance the
 * provider returns then.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewRssViewModel_Factory implements Factory<NewRssViewModel> {
    private final Provider<TeamRepository> provider;

    public NewRssViewModel_Factory(Provider<TeamRepository> provider) {
        this.provider = provider;
    }

    @Override
    public NewRssViewModel get() {
        return newInstance();
    }

    public NewRssViewModel newInstance() {
        return new NewRssViewModel(provider.get());
    }

    public static Factory<NewRssViewModel> create(Provider<TeamRepository> provider) {
        return new NewRssViewModel_Factory(provider);
    }
}
