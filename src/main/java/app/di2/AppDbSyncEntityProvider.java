package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import d00.b_2;
import d00.c_2;

import app.sync.db.SyncEntityStore;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class AppDbSyncEntityProvider implements c_2 {
    /**
     * The store comes from the database that is passed in, through DatabaseModule, on every call.
     */
    public static SyncEntityStore provideSyncEntityStore(LVCompanionAppDatabase db) {
        return b_2.c(DatabaseModule.INSTANCE.provideSyncEntityStore(db));
    }
}
