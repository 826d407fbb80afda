package watchface

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import com.ixtanex.wearable.phone.companion.CompanionClientManager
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

    /** The user signs in and pairs the watch (restoring her backup): the pairing saves it and leaves its JWT. */
    fun seed(vararg faces: Thv3MyWatchfaceConfigDBEntity) {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        StartApp.run(taps = listOf("My profile", "Sign in"))
        StartApp.run(Thv3PairingActivity.createIntent(app, Thv3Device(InRange.WATCH, name = "Tambour 0001"), false),
            listOf("Pair", "OK", "Next", "OK", "Share my activity", "Later", "Later", "Next", "Next", "Next", "Restore"), listOf("watch"))
        StartApp.close()
        // The watch's link manager is one per address for the process: the next run starts it again.
        CompanionClientManager.getInstance(InRange.WATCH).stop()
        thread { faces.forEach { myWatchFaces.insert(it) } }.join()
    }

    fun face(id: Int, key: String, name: String, hands: Int) =
        Thv3MyWatchfaceConfigDBEntity(0, id, key, name, "1.1.2.0", mutableMapOf("color" to 0, "hands" to hands, "style" to 0),
            1L, 1L, true, true, true)

    fun saved() = runBlocking { myWatchFaces.getAll() }

    /** From the saved watch's home, as the home screen's device list opens it, [taps] with the watch in range (set up by [watch]). */
    fun run(taps: List<String>, watch: WatchStandIn.() -> Unit = {}): StartApp.Run {
        BackendServer.start(BackendServer.DEFAULT_PORT)
        InRange.watchSetUp = watch
        return try {
            // The home asks for no notification access: the user gave it in the pairing.
            StartApp.run(Thv3DetailsActivity.createIntent(app, Thv3Device(InRange.WATCH, name = "Tambour 0001")), taps, listOf("watch"))
        } finally {
            StartApp.close()
            InRange.watchSetUp = {}
            BackendServer.stop()
        }
    }
}
