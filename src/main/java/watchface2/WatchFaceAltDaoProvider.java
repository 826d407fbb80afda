package watchface2;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;

import app.watchface.db.WatchfaceConfiguratorRepository;

public final class WatchFaceAltDaoProvider implements d00.c_2 {
    public static WatchfaceConfiguratorRepository provideAltDao(WatchFaceConfiguratorDatabase watchFaceConfiguratorDatabase) {
        // Uses the same database as provideDao but returns the config DAO as a
        // WatchfaceConfiguratorRepository.
        return d00.b_2.c(WatchFaceModule.INSTANCE.provideConfigDao(watchFaceConfiguratorDatabase));
    }
}
