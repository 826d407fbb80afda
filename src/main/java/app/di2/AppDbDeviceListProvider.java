package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.speaker.repository.DeviceListRepository;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDbDeviceListProvider implements Factory<DeviceListRepository> {
    private final Provider<LVCompanionAppDatabase> dbProvider;

    public AppDbDeviceListProvider(Provider<LVCompanionAppDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public DeviceListRepository get() {
        return provideDeviceListRepository(dbProvider.get());
    }

    /**
     * DatabaseModule is asked for the repository on every call, and the result is passed through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static DeviceListRepository provideDeviceListRepository(LVCompanionAppDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDeviceListRepository(db));
    }
}
