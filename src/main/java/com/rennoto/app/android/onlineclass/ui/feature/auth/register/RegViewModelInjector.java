/*
 * Writes the repository into RegViewModel's package-private field, and RegViewModelFactory calls
 * it right after construction.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import com.rennoto.app.android.onlineclass.data.repository.UserRepository;

public final class RegViewModelInjector {
    public static void injectRepository(RegViewModel instance, UserRepository repository) {
        instance.repository = repository;
    }
}
