/*
 * Supplies a WatchfaceConfiguratorRepository to the dependency graph. get() takes a database from
 * its provider and passes it to provideAltDao. provideAltDao asks
 * WatchFaceModule.INSTANCE.provideConfigDao for the DAO and throws through
 * checkNotNullFromProvides if that is null.
 */
package watchface2;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;

import app.watchface.db.WatchfaceConfiguratorRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchFaceAltDaoProvider implements Factory<WatchfaceConfiguratorRepository> {
    /**
     * Queried on every get(), so each call uses whatever database this provider returns.
     */
    private final Provider<WatchFaceConfiguratorDatabase> databaseProvider;

    public WatchFaceAltDaoProvider(Provider<WatchFaceConfiguratorDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public WatchfaceConfiguratorRepository get() {
        return provideAltDao(databaseProvider.get());
    }

    /**
     * Can be called directly when a database is already at hand, bypassing the provider.
     */
    public static WatchfaceConfiguratorRepository provideAltDao(WatchFaceConfiguratorDatabase watchFaceConfiguratorDatabase) {
        return Preconditions.checkNotNullFromProvides(WatchFaceModule.INSTANCE.provideConfigDao(watchFaceConfiguratorDatabase));
    }
}
