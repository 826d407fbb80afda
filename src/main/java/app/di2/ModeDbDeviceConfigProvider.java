/*
 * Supplies a DeviceConfigLocalSource backed by the Thv3ModeSettingsDatabase rather than the app
 * database. Each get() pulls that database from its provider and has DatabaseModule.INSTANCE build
 * the source.
 */
package app.di2;

import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.deviceconfig.DeviceConfigLocalSource;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class ModeDbDeviceConfigProvider implements Factory<DeviceConfigLocalSource> {
    private final Provider<Thv3ModeSettingsDatabase> dbProvider;

    public ModeDbDeviceConfigProvider(Provider<Thv3ModeSettingsDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public DeviceConfigLocalSource get() {
        return provideDeviceConfigLocalSource(dbProvider.get());
    }

    /**
     * Static entry point needing no instance. If the module returns null, checkNotNullFromProvides
     * throws NullPointerException, and this class holds no result between calls.
     */
    public static DeviceConfigLocalSource provideDeviceConfigLocalSource(Thv3ModeSettingsDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDeviceConfigLocalSource(db));
    }
}
