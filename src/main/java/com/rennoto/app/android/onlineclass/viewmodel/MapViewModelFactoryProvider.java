/*
 * Dagger factory that builds a new MapViewModelFactory on each get, reading the ViewModel provider
 * map from the injected Provider at that moment.
 */
package com.rennoto.app.android.onlineclass.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactoryProvider implements Factory {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;


    public MapViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }

    @Override
    public MapViewModelFactory get() {
        return new MapViewModelFactory(creatorsProvider.get());
    }

    /**
     * Wraps the map provider only; no MapViewModelFactory exists until get is called.
     */
    public static Factory<MapViewModelFactory> create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        return new MapViewModelFactoryProvider(creatorsProvider);
    }
}
