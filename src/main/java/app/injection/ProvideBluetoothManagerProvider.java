/*
 * Dagger factory that takes a Context from its provider on each get() call and passes it to
 * AppModule.provideBluetoothManager, returning the BluetoothManager result. The static method does
 * the same for callers that already hold a context. A null result from the module raises an
 * exception instead of being returned.
 */
package app.injection;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBluetoothManagerProvider implements Factory<BluetoothManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ProvideBluetoothManagerProvider(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BluetoothManager get() {
        return provideBluetoothManager(module, contextProvider.get());
    }

    public static BluetoothManager provideBluetoothManager(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideBluetoothManager(context));
    }
}
