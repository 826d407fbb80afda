package watchface

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange

/** The gallery's rules, on a watch that hides a face and takes another configuration version. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesGalleryRulesTest {
    /**
     * The gallery offers the faces the watch shows, those it lacks as not available; a configuration
     * the watch refuses (another configuration version) stays unsent, on the watch and in the saved row.
     */
    @Test
    fun galleryLeavesOutHiddenFacesAndKeepsARefusedConfigurationUnsent() {
        WatchFaces.seed()
        val run = WatchFaces.run(listOf("See all", "Monogram", "Monogram", "Save")) {
            watchFaceVersion = 2
            watchFaces[1].addProperty("isHide", 1)
        }
        val gallery = run.shown.first { "NOT AVAILABLE" in it }
        assertEquals(listOf("Monogram", "Horizon", "NOT AVAILABLE"), gallery.filter { it in setOf("Monogram", "Tambour", "Horizon", "NOT AVAILABLE") })
        assertEquals(null, InRange.watch!!.userConfigs["watchface_1"])
        assertEquals(listOf(false), WatchFaces.saved().map { it.isSyncedToWatch })
    }
}
