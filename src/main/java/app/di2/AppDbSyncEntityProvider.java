/*
 * Supplies a SyncEntityStore to dependency injection. Each get() obtains the
 * LVCompanionAppDatabase from its provider and has DatabaseModule.INSTANCE derive the store from
 * it.
 */
package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.sync.db.SyncEntityStore;

/**
 * Keeps only the provider of its input; get() hands its value to the static factory below.
 */
public final class AppDbSyncEntityProvider implements Factory<SyncEntityStore> {
    private final Provider<LVCompanionAppDatabase> dbProvider;

    public AppDbSyncEntityProvider(Provider<LVCompanionAppDatabase> dbProvider) {
        this.dbProvider = dbProvider;
    }

    @Override
    public SyncEntityStore get() {
        return provideSyncEntityStore(dbProvider.get());
    }

    /**
     * Static so it works without an instance. A null from the module makes
     * checkNotNullFromProvides throw NullPointerException, and this class keeps no result between
     * calls.
     */
    public static SyncEntityStore provideSyncEntityStore(LVCompanionAppDatabase db) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncEntityStore(db));
    }
}
