package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import d00.b_2;
import d00.c_2;

import userprofile.UserProfileDao;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class AppDbUserProfileProvider implements c_2 {
    /**
     * The DAO comes from the database that is passed in, through DatabaseModule, on every call.
     */
    public static UserProfileDao provideUserProfileDao(LVCompanionAppDatabase db) {
        return b_2.c(DatabaseModule.INSTANCE.provideUserProfileDao(db));
    }
}
