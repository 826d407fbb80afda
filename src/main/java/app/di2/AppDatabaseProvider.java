package app.di2;

import android.content.Context;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import d00.b_2;
import d00.c_2;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class AppDatabaseProvider implements c_2 {
    /**
     * DatabaseModule builds the database on every call. This class keeps no instance, so any
     * sharing is left to whoever calls it.
     */
    public static LVCompanionAppDatabase provideAppDatabase(Context context) {
        LVCompanionAppDatabase app = b_2.c(DatabaseModule.INSTANCE.provideLVCompanionAppDatabase(context));
        return app;
    }
}
