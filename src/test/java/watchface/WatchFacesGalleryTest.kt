package watchface

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange

/** Gallery and configurator: from the watch's home, the gallery's Monogram configured and sent to the watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesGalleryTest {
    @Test
    fun aConfiguredFaceReachesTheWatch() {
        WatchFaces.seed(WatchFaces.face(102, "watchface_2", "Tambour", 1))
        WatchFaces.run(listOf("See all", "Monogram", "Monogram", "Save"))
        assertEquals("""[{"color":0,"hands":0,"style":0}]""", InRange.watch!!.userConfigs["watchface_1"].toString())
        assertEquals(listOf("Tambour", "Monogram"), WatchFaces.saved().map { it.watchfaceName })
    }
}
