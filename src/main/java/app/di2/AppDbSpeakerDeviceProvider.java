package app.di2;

import com.galtaren.data.initialisation.db.LVCompanionAppDatabase;

import d00.b_2;
import d00.c_2;

import ralnoto.DrateRoDeviceDao;

/**
 * Holds only the static factory below and keeps no state of its own.
 */
public final class AppDbSpeakerDeviceProvider implements c_2 {

    /**
     * The DAO comes from the database that is passed in, so it is tied to that instance.
     */
    public static DrateRoDeviceDao provideSpeakerDeviceDao(LVCompanionAppDatabase db) {
        return b_2.c(DatabaseModule.INSTANCE.provideSpeakerDeviceDao(db));
    }
}
