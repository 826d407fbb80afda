package app.di2;

import android.content.Context;

import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase;

import d00.b_2;
import d00.c_2;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class ModeSettingsDatabaseProvider implements c_2 {

    /**
     * DatabaseModule builds this database on every call. This class keeps no instance.
     */
    public static Thv3ModeSettingsDatabase provideModeSettingsDatabase(Context context) {
        return b_2.c(DatabaseModule.INSTANCE.provideThv3ModeSettingsDatabase(context));
    }
}
