package watchface

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import start.InRange
import start.StartApp
import watchface2.WatchFaceModule
import watchhome.tap
import watchhome.texts
import watchhome.waitUntil
import watchhome.watchInRange
import kotlin.concurrent.thread

/** The watch faces' jobs: the saved watch in range, its home, then its watch faces. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val myWatchFaces by lazy { WatchFaceModule.provideFaceDao(WatchFaceModule.provideDatabase(app)) }

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    private fun seed(vararg faces: Thv3MyWatchfaceConfigDBEntity) = thread {
        // The user let the app read notifications (the watch home asks otherwise).
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
            .save(Thv3DeviceEntityMapper().transformToDB(Thv3Device(InRange.WATCH, name = "Saved watch")))
        faces.forEach { myWatchFaces.insert(it) }
    }.join()

    private fun face(id: Int, key: String, name: String, hands: Int) =
        Thv3MyWatchfaceConfigDBEntity(0, id, key, name, "1.1.2.0", mutableMapOf("color" to 0, "hands" to hands, "style" to 0),
            1L, 1L, true, true, true)

    private fun saved() = runBlocking { myWatchFaces.getAll() }

    /** The saved watch's home, as the home screen's device list opens it. */
    private fun home() = Thv3DetailsActivity.createIntent(app, Thv3Device(InRange.WATCH, name = "Saved watch"))

    /**
     * From the watch's home (the phone keeps one link per watch address, so the jobs run in one
     * start): the gallery's Monogram configured and saved; in My watch faces, Tambour selected, then
     * edited and saved, Monogram deleted; in the catalogue, Monogram applied from its sheet.
     */
    @Test
    fun watchFacesJobsReachTheWatchAndThePhone() {
        seed(face(102, "watchface_2", "Tambour", 1))
        StartApp.run(home(), listOf(
            "See all", "Monogram", "Monogram", "Save",
            "My watch faces#2", "See all", "Tambour", "Edit", "Save",
            "My watch faces#2", "See all", "Select", "Monogram", "Delete", "Back",
            "My watch faces#2", "See all#2", "Monogram", "Apply",
        ), listOf("watch"))
        val watch = InRange.watch!!
        // gallery and configurator
        assertEquals("""[{"color":0,"hands":0,"style":0}]""", watch.userConfigs["watchface_1"].toString())
        // my watch faces: selected with its configuration, edited, the other deleted
        assertEquals("""{"color":0,"hands":1,"style":0}""", watch.configs["watchface_2"].toString())
        assertEquals("""[{"color":0,"hands":1,"style":0}]""", watch.userConfigs["watchface_2"].toString())
        assertEquals(listOf("Tambour" to mapOf("color" to 0, "hands" to 1, "style" to 0)), saved().map { it.watchfaceName to it.config })
        // catalogue
        assertEquals("watchface_1", watch.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
    }

    /**
     * The gallery offers the faces the watch shows, those it lacks as not available; a configuration
     * the watch refuses (another configuration version) brings the error sheet and stays unsent.
     */
    @Test
    fun galleryLeavesOutHiddenFacesAndKeepsARefusedConfigurationUnsent() {
        val device = Thv3Device("00:11:22:33:44:20", name = "Watch")
        watchInRange(app, device, WatchStandIn().apply { watchFaceVersion = 2; watchFaces[1].addProperty("isHide", 1) })
        val activity = Robolectric.buildActivity(Thv3DetailsActivity::class.java, Thv3DetailsActivity.createIntent(app, device)).setup().get()
        waitUntil { "Connected" in activity.texts() }
        val settled = System.currentTimeMillis() + 5000 // the home's first reads of the watch
        waitUntil { System.currentTimeMillis() > settled }
        activity.tap("See all")
        waitUntil { "Horizon" in activity.texts() }
        assertEquals(listOf("Monogram", "Horizon", "NOT AVAILABLE"), activity.texts().filter { it in setOf("Monogram", "Tambour", "Horizon", "NOT AVAILABLE") })
        // a tap a second while the gallery shows: the first downloads the face's images, a later one opens it
        var tapped = 0L
        waitUntil {
            if ("Horizon" in activity.texts() && System.currentTimeMillis() - tapped > 1000) {
                tapped = System.currentTimeMillis()
                activity.tap("Monogram")
            }
            "Style" in activity.texts()
        }
        activity.tap("Save")
        waitUntil { "The watch face could not be sent" in activity.texts() }
        assertEquals(listOf(false), saved().map { it.isSyncedToWatch })
    }
}
