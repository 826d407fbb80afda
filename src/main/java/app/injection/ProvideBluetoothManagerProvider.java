package app.injection;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import inject.ClassNameKeys;
import inject.ViewModelKeyProvider;

public final class ProvideBluetoothManagerProvider implements ViewModelKeyProvider {
    /**
     * Static, so callers supply the module and context on every call; nothing is cached here.
     */
    public static BluetoothManager provideBluetoothManager(AppModule module, Context context) {
        return ClassNameKeys.checkNotNull(module.provideBluetoothManager(context));
    }
}
