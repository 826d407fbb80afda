package watchface2;

import android.content.Context;

import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase;

public final class WatchFaceDatabaseProvider implements d00.c_2 {
    /**
     * Builds the database through WatchFaceModule from the given Context.
     */
    public static WatchFaceConfiguratorDatabase provideDatabase(Context context) {
        return d00.b_2.c(WatchFaceModule.INSTANCE.provideDatabase(context));
    }
}
