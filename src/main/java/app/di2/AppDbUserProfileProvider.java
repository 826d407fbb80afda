/*
 * Supplies a DeviceStateListener to dependency injection. Each get() reads the
 * LVCompanionAppDatabase provider and passes the database to
 * DatabaseModule.INSTANCE.provideDeviceStateListener.
 */
package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import data.userprofile.DeviceStateListener;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDbUserProfileProvider implements Factory<DeviceStateListener> {
    private final Provider<LVCompanionAppDatabase> dbProvider;

    public AppDbUserProfileProvider(Provider<LVCompanionAppDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public DeviceStateListener get() {
        return provideUserProfileDao(dbProvider.get());
    }

    /**
     * Static, so it can be called without a factory instance. checkNotNullFromProvides throws
     * NullPointerException when the module returns null, and nothing is cached in this class.
     */
    public static DeviceStateListener provideUserProfileDao(LVCompanionAppDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDeviceStateListener(db));
    }
}
