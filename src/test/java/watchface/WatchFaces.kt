package watchface

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.auth.store.AuthStore
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.runBlocking
import standin.watch.WatchStandIn
import start.InRange
import start.StartApp
import watchface2.WatchFaceModule
import kotlin.concurrent.thread


/** The watch faces' jobs start from the saved watch's home, the watch in range, with these faces saved on the phone. */
object WatchFaces {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val myWatchFaces by lazy { WatchFaceModule.provideFaceDao(WatchFaceModule.provideDatabase(app)) }

    fun seed(vararg faces: Thv3MyWatchfaceConfigDBEntity) = thread {
        AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
            .save(Thv3DeviceEntityMapper().transformToDB(Thv3Device(InRange.WATCH, name = "Saved watch")))
        // Its pairing left the JWT that the backend gave for it (backend data iot/jwts.json).
        AuthStore(app).setJwt("jwt.saved-watch")
        faces.forEach { myWatchFaces.insert(it) }
    }.join()

    fun face(id: Int, key: String, name: String, hands: Int) =
        Thv3MyWatchfaceConfigDBEntity(0, id, key, name, "1.1.2.0", mutableMapOf("color" to 0, "hands" to hands, "style" to 0),
            1L, 1L, true, true, true)

    fun saved() = runBlocking { myWatchFaces.getAll() }

    /** From the saved watch's home, as the home screen's device list opens it, [taps] with the watch in range (set up by [watch]). */
    fun run(taps: List<String>, watch: WatchStandIn.() -> Unit = {}): StartApp.Run {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        InRange.watchSetUp = watch
        return try {
            // The home first asks for notification access, which the user gives in the settings.
            StartApp.run(Thv3DetailsActivity.createIntent(app, Thv3Device(InRange.WATCH, name = "Saved watch")), listOf("OK") + taps, listOf("watch"))
        } finally {
            StartApp.close()
            InRange.watchSetUp = {}
            BackendServer.stop()
        }
    }
}
