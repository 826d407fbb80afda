package watchface

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange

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
