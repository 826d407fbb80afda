/*
 * Supplies the DrateRoDeviceDao to dependency injection. Each get() reads the
 * LVCompanionAppDatabase provider and hands the database to
 * DatabaseModule.INSTANCE.provideDrateRoDeviceDao.
 */
package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ralnoto.DrateRoDeviceDao;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDbSpeakerDeviceProvider implements Factory<DrateRoDeviceDao> {
    private final Provider<LVCompanionAppDatabase> dbProvider;

    public AppDbSpeakerDeviceProvider(Provider<LVCompanionAppDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public DrateRoDeviceDao get() {
        return provideSpeakerDeviceDao(dbProvider.get());
    }

    /**
     * Static so it can be called without a factory instance. checkNotNullFromProvides throws
     * NullPointerException if the module returns null, and nothing is cached here.
     */
    public static DrateRoDeviceDao provideSpeakerDeviceDao(LVCompanionAppDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDrateRoDeviceDao(db));
    }
}
