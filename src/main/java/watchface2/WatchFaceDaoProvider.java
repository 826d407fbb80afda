package watchface2;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;

import app.watchface.db.WatchfaceConfigRepository;

public final class WatchFaceDaoProvider implements d00.c_2 {
    /**
     * Gets the face DAO from WatchFaceModule, passed through d00.b_2.c, as a
     * WatchfaceConfigRepository.
     */
    public static WatchfaceConfigRepository provideDao(WatchFaceConfiguratorDatabase watchFaceConfiguratorDatabase) {
        return d00.b_2.c(WatchFaceModule.INSTANCE.provideFaceDao(watchFaceConfiguratorDatabase));
    }
}
