package watchface

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.model.Thv3Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.tap
import watchhome.texts
import watchhome.waitUntil
import watchhome.watchInRange

/** The gallery's rules, on a watch in range that hides a face and takes another configuration version. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesGalleryRulesTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    /**
     * The gallery offers the faces the watch shows, those it lacks as not available; a configuration
     * the watch refuses (another configuration version) stays unsent, on the watch and in the saved row.
     */
    @Test
    fun galleryLeavesOutHiddenFacesAndKeepsARefusedConfigurationUnsent() {
        val device = Thv3Device("00:11:22:33:44:20", name = "Watch")
        val watch = WatchStandIn().apply { watchFaceVersion = 2; watchFaces[1].addProperty("isHide", 1) }
        watchInRange(app, device, watch)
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
        val answered = System.currentTimeMillis() + 5000 // the backup, the send and the watch's answer
        waitUntil { System.currentTimeMillis() > answered }
        assertEquals(null, watch.userConfigs["watchface_1"])
        assertEquals(listOf(false), WatchFaces.saved().map { it.isSyncedToWatch })
    }
}
