package watchface

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp
import watchface2.WatchFaceModule
import kotlin.concurrent.thread

/** The watch faces' jobs from the launcher: the saved watch in range, its home, then its watch faces. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFacesJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val myWatchFaces by lazy { WatchFaceModule.provideFaceDao(WatchFaceModule.provideDatabase(app)) }

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    private fun seed(vararg faces: Thv3MyWatchfaceConfigDBEntity) = thread {
        AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
            .save(Thv3DeviceEntityMapper().transformToDB(Thv3Device(InRange.WATCH, name = "Saved watch")))
        faces.forEach { myWatchFaces.insert(it) }
    }.join()

    private fun face(id: Int, key: String, name: String, hands: Int) =
        Thv3MyWatchfaceConfigDBEntity(0, id, key, name, "1.1.2.0", mutableMapOf("color" to 0, "hands" to hands, "style" to 0),
            1L, 1L, true, true, true)

    private fun saved() = runBlocking { myWatchFaces.getAll() }

    /** Gallery: a watch face of the watch and the backend, its assets downloaded, configured and saved. */
    @Test
    fun aGalleryWatchFaceConfiguredGoesToTheWatchAndToMyWatchFaces() {
        seed()
        val run = StartApp.run(taps = listOf("OK", "Saved watch", "See all", "Monogram", "Monogram", "Save"), devices = listOf("watch"))
        val watch = InRange.watch!!
        assertEquals("""[{"color":0,"hands":0,"style":0}]""", watch.userConfigs["watchface_1"].toString())
        assertEquals("watchface_1", watch.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
        assertEquals(listOf("Monogram" to true), saved().map { it.watchfaceName to it.isSyncedToWatch })
        assertTrue(run.texts.toString(), "Watch modes" in run.texts)
    }

    /** My watch faces: one selected on the watch with its configuration, another deleted. */
    @Test
    fun myWatchFacesSelectsOnTheWatchAndDeletes() {
        seed(face(101, "watchface_1", "Monogram", 0), face(102, "watchface_2", "Tambour", 1))
        StartApp.run(taps = listOf("OK", "Saved watch", "My watch faces#2", "See all", "Tambour", "Select", "Monogram", "Delete"),
            devices = listOf("watch"))
        val watch = InRange.watch!!
        assertEquals("watchface_2", watch.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
        assertEquals("""{"color":0,"hands":1,"style":0}""", watch.configs["watchface_2"].toString())
        assertEquals(listOf("Tambour"), saved().map { it.watchfaceName })
    }

    /** My watch faces: the selected one edited opens its configuration and saves it in place. */
    @Test
    fun editingMyWatchFaceKeepsItsConfigurationAndRow() {
        seed(face(102, "watchface_2", "Tambour", 1))
        val run = StartApp.run(taps = listOf("OK", "Saved watch", "My watch faces#2", "See all", "Tambour", "Edit", "Save"),
            devices = listOf("watch"))
        assertEquals("""[{"color":0,"hands":1,"style":0}]""", InRange.watch!!.userConfigs["watchface_2"].toString())
        assertEquals(listOf(mapOf("color" to 0, "hands" to 1, "style" to 0)), saved().map { it.config })
        assertTrue(run.texts.toString(), "Watch modes" in run.texts)
    }

    /** Catalogue: the watch's faces, the new one first; a face applied from its sheet is selected on the watch. */
    @Test
    fun catalogueAppliesAFaceFromItsSheet() {
        seed()
        val run = StartApp.run(taps = listOf("OK", "Saved watch", "My watch faces#2", "See all#2", "Tambour", "Apply"), devices = listOf("watch"))
        assertEquals("watchface_2", InRange.watch!!.watchFaces.single { it.get("isSelect").asInt == 1 }.get("name").asString)
        assertTrue(run.texts.toString(), listOf("What's new", "Watch faces", "Monogram", "Tambour").all { it in run.texts })
    }
}
