package watchface

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange

/** My watch faces: Tambour selected on the watch with its configuration, edited and saved, Monogram deleted. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesMineTest {
    @Test
    fun selectEditAndDeleteReachTheWatchAndThePhone() {
        WatchFaces.seed(WatchFaces.face(102, "watchface_2", "Tambour", 1), WatchFaces.face(101, "watchface_1", "Monogram", 0))
        val run = WatchFaces.run(listOf(
            "My watch faces#2", "See all", "Tambour", "Edit", "Save",
            "My watch faces#2", "See all", "Select", "Monogram", "Delete",
        ))
        assertFalse("The watch face could not be deleted" in run.texts)
        val watch = InRange.watch!!
        assertEquals("""{"color":0,"hands":1,"style":0}""", watch.configs["watchface_2"].toString())
        assertEquals("""[{"color":0,"hands":1,"style":0}]""", watch.userConfigs["watchface_2"].toString())
        assertEquals(listOf("Tambour" to mapOf("color" to 0, "hands" to 1, "style" to 0)), WatchFaces.saved().map { it.watchfaceName to it.config })
    }
}

/** Monogram's only variant deleted while Tambour is on: the watch is sent Monogram's empty list and keeps Tambour on (a class of its own: one watch link a JVM). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesDeleteLastVariantTest {
    @Test
    fun deletingTheLastVariantOfAFaceEmptiesItOnTheWatch() {
        WatchFaces.seed(WatchFaces.face(102, "watchface_2", "Tambour", 1), WatchFaces.face(101, "watchface_1", "Monogram", 0))
        val run = WatchFaces.run(listOf("My watch faces#2", "See all", "Select", "Monogram", "Delete")) {
            watchFaces.forEach { it.addProperty("isSelect", if (it.get("name").asString == "watchface_2") 1 else 0) }
        }
        assertFalse("The watch face could not be deleted" in run.texts)
        val watch = InRange.watch!!
        assertEquals("[]", watch.userConfigs["watchface_1"].toString())
        assertEquals("watchface_2", watch.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
    }
}
