/*
 * Robolectric tests that save a device in the app's database, open its details screen and tap
 * through Help, then check which screen the run ends on. Each class starts the backend replacement
 * before its test and stops it afterwards. The watch test also runs the app's start first.
 */
package account

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import data.database.di.DatabaseDaoProvider
import data.database.di.DatabaseProvider
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import device.model.Epv3DeviceEntity
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/**
 * The application is looked up on every use, so it is always the one Robolectric set up for the
 * current test.
 */
private val app get() = ApplicationProvider.getApplicationContext<Application>()

/** The saved watch's help (its details' Help) opens the watch's FAQ. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchHelpTest {
    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    @Test
    fun watchHelpOpensTheWatchFaq() {
        val watch = Thv3Device("AA:BB:CC:DD:EE:01", name = "Saved watch", lastUse = 1)
        // The save runs on its own thread, and join blocks the test until that thread ends, so the
        // watch is stored before the app starts.
        thread {
            AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
                .save(Thv3DeviceEntityMapper().transformToDB(watch))
        }.join()
        // The start fetches the FAQ content; the watch's home first asks for notification access.
        StartApp.runStart(null)
        // The taps run in order: OK answers the notification access request, then Help, then FAQ.
        val run = StartApp.run(Thv3DetailsActivity.createIntent(app, watch), listOf("OK", "Help", "FAQ"))
        assertEquals("FaqActivity", run.screens.last())
        // If the check fails, the message lists every text that was on the screen.
        assertTrue(run.texts.toString(), "Getting started" in run.texts)
    }
}

/** The saved earphones' help (their details' Help) opens the earphones' tutorials. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class EarphonesHelpTest {
    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    @Test
    fun earphonesHelpOpensTheirTutorials() {
        thread {
            // runBlocking returns only once the insert has finished, and join waits for the
            // thread, so the earphones are in the database before their screen opens.
            runBlocking {
                DatabaseDaoProvider.provideDao(DatabaseProvider.provideDatabase(app))
                    .insertDevice(Epv3DeviceEntity("AA:BB:CC:DD:EE:02", "L1", "R1", "1001", "Saved earphones", 1, null, "1.0"))
            }
        }.join()
        val earphones = Epv3Device("Saved earphones", "AA:BB:CC:DD:EE:02", "L1", "R1", "1001", 1, false, "1.0")
        // Unlike the watch test, there is no start run and no OK tap first, only Help and then
        // Tutorials.
        val run = StartApp.run(Epv3Activity.newIntent(app, earphones), listOf("Help", "Tutorials"))
        assertEquals("TutorialActivity", run.screens.last())
    }
}
