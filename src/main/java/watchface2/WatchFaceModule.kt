/*
 * Dagger providers for the watch face configurator database and its two DAOs.
 */
package watchface2

import android.content.Context
import app.watchface.db.WatchfaceConfigRepository
import app.watchface.db.WatchfaceConfiguratorRepository
import com.galtaren.data.thv3.watchface.configurator.db.WatchFaceConfiguratorDatabase
import dagger.Provides

object WatchFaceModule {

    @Provides
    fun provideFaceDao(db: WatchFaceConfiguratorDatabase): WatchfaceConfigRepository = db.configDao

    @Provides
    fun provideConfigDao(db: WatchFaceConfiguratorDatabase): WatchfaceConfiguratorRepository = db.watchfaceDao

    @Provides
    fun provideDatabase(context: Context): WatchFaceConfiguratorDatabase =
        WatchFaceConfiguratorDatabase.getInstance(context)
}
