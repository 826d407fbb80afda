package app.di2;

import com.galtaren.data.thv3.mode.db.Thv3ModeSettingsDatabase;

import d00.b_2;
import d00.c_2;

import app.deviceconfig.DeviceConfigLocalSource;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class ModeDbDeviceConfigProvider implements c_2 {

    /**
     * This source is backed by the mode-settings database, not by LVCompanionAppDatabase, so the
     * two must not be swapped.
     */
    public static DeviceConfigLocalSource provideDeviceConfigLocalSource(Thv3ModeSettingsDatabase db) {
        return b_2.c(DatabaseModule.INSTANCE.provideDeviceConfigLocalSource(db));
    }
}
