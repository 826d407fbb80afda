package watchface

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.R
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.model.Thv3Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp
import kotlin.concurrent.thread

/** Catalogue: from the watch's faces, Tambour applied from its sheet becomes the watch's face. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesCatalogueTest {
    @Test
    fun anAppliedFaceIsSelectedOnTheWatch() {
        WatchFaces.seed(WatchFaces.face(102, "watchface_2", "Tambour", 1))
        WatchFaces.run(listOf("My watch faces#2", "See all#2", "Tambour", "Apply"))
        assertEquals("watchface_2", InRange.watch!!.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
    }
}

/** The catalogue opened while the backend doesn't answer, then again once it does: it shows the watch's faces (a class of its own: one watch link a JVM). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesCatalogueOfflineTest {
    @Test
    fun theCatalogueShowsOnceTheBackendAnswersAgain() {
        WatchFaces.seed(WatchFaces.face(102, "watchface_2", "Tambour", 1))
        BackendServer.stop()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val title = app.getString(R.string.watch_home_watchface_title)
        // The backend comes back once the catalogue has shown without it.
        thread(isDaemon = true) {
            while (title !in StartApp.lastTexts) Thread.sleep(50)
            BackendServer.start(BackendServer.DEFAULT_PORT)
        }
        val run = try {
            StartApp.run(Thv3DetailsActivity.createIntent(app, Thv3Device(InRange.WATCH, name = "Tambour 0001")),
                listOf("My watch faces#2", "See all#2", "Back", "See all#2"), listOf("watch"))
        } finally {
            StartApp.close()
            BackendServer.stop()
        }
        assertTrue(run.texts.toString(), "The Tambour dial with its hands in gold or silver." in run.texts)
    }
}
