package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import d00.b_2;
import d00.c_2;

import app.speaker.repository.DeviceListRepository;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class AppDbDeviceListProvider implements c_2 {
    /**
     * DatabaseModule is asked for the repository on every call, and the result is passed through
     * b_2.c before it is returned.
     */
    public static DeviceListRepository provideDeviceListRepository(LVCompanionAppDatabase db) {
        return b_2.c(DatabaseModule.INSTANCE.provideDeviceListRepository(db));
    }
}
