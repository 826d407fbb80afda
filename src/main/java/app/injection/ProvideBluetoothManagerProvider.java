package app.injection;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBluetoothManagerProvider implements Factory {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static BluetoothManager provideBluetoothManager(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideBluetoothManager(context));
    }
}
