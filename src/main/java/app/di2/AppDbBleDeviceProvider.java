/*
 * Supplies a BleDeviceStore to dependency injection. Each get() pulls the LVCompanionAppDatabase
 * from its provider and asks DatabaseModule.INSTANCE to build the store from it.
 */
package app.di2;

import app.ble.BleDeviceStore;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDbBleDeviceProvider implements Factory<BleDeviceStore> {
    private final Provider<LVCompanionAppDatabase> dbProvider;

    public AppDbBleDeviceProvider(Provider<LVCompanionAppDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public BleDeviceStore get() {
        return provideBleDeviceStore(dbProvider.get());
    }

    /**
     * Static entry point usable without an instance. A null from the module makes
     * checkNotNullFromProvides throw NullPointerException, and no result is kept between calls.
     */
    public static BleDeviceStore provideBleDeviceStore(LVCompanionAppDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideBleDeviceStore(db));
    }
}
