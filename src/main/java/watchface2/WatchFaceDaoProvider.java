/*
 * Supplies a WatchfaceConfigRepository to the dependency graph. Each get() takes a database from
 * databaseProvider and passes it to the static provideDao. provideDao returns the face DAO that
 * WatchFaceModule builds from that database.
 */
package watchface2;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;

import app.watchface.db.WatchfaceConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchFaceDaoProvider implements Factory<WatchfaceConfigRepository> {
    /**
     * Queried once per get(); the database it returns is not kept by this class.
     */
    private final Provider<WatchFaceConfiguratorDatabase> databaseProvider;

    public WatchFaceDaoProvider(Provider<WatchFaceConfiguratorDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WatchfaceConfigRepository get() {
        // Delegates to the static method so the graph and direct callers share one null check.
        return provideDao(databaseProvider.get());
    }

    /**
     * Gets the face DAO from WatchFaceModule, passed through Preconditions.checkNotNullFromProvides, as a
     * WatchfaceConfigRepository.
     */
    public static WatchfaceConfigRepository provideDao(WatchFaceConfiguratorDatabase watchFaceConfiguratorDatabase) {
        return Preconditions.checkNotNullFromProvides(WatchFaceModule.INSTANCE.provideFaceDao(watchFaceConfiguratorDatabase));
    }
}
