package watchface2;

import android.content.Context;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WatchFaceDatabaseProvider implements Factory {
    /**
     * Builds the database through WatchFaceModule from the given Context.
     */
    public static WatchFaceConfiguratorDatabase provideDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(WatchFaceModule.INSTANCE.provideDatabase(context));
    }
}
