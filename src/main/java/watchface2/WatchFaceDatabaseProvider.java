/*
 * Supplies the WatchFaceConfiguratorDatabase to the dependency graph. get() takes a Context from
 * its provider and hands it to WatchFaceModule.INSTANCE.provideDatabase. A null result throws
 * through checkNotNullFromProvides.
 */
package watchface2;

import android.content.Context;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WatchFaceDatabaseProvider implements Factory<WatchFaceConfiguratorDatabase> {
    /**
     * Read on every get(); no context or database is cached here.
     */
    private final Provider<Context> contextProvider;

    public WatchFaceDatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public WatchFaceConfiguratorDatabase get() {
        return provideDatabase(contextProvider.get());
    }

    public static WatchFaceConfiguratorDatabase provideDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(WatchFaceModule.INSTANCE.provideDatabase(context));
    }
}
