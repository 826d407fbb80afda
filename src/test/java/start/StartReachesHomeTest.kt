/*
 * Two Robolectric tests drive the app's start through StartApp against the backend replacement,
 * which is started before each test and stopped after it. The first seeds one device of each
 * family into the app's databases on a worker thread. It then runs the start, tapping "OK", and
 * checks that the last screen is MyHomeActivity and that every saved name is among its texts. The
 * second points the backend at a copy of the stub data that authorises only version 999 and up,
 * starts the app, and checks the title of the latest alert dialog.
 */
package start

import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import app.di2.AppDbSpeakerDeviceProvider
import backend.BackendServer
import com.bradavio.dradefen.db.DradeFenDatabaseProvider
import com.galtaren.data.fendatro.db.entity.DrateRoDeviceDBEntity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import data.database.di.DatabaseDaoProvider
import data.database.di.DatabaseProvider
import device.model.Epv3DeviceEntity
import dradefen.model.DradeFenEntity
import java.io.File
import java.nio.file.Files
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/** The app's start from its launcher, run the way the README's start command runs it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartReachesHomeTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startBackend() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        BackendServer.stop()
        // The data property is cleared after the stop, so a later test's backend reads its default
        // data rather than the temporary copy that olderAppGetsUpdateDialog sets.
        System.clearProperty(BackendServer.DATA_PROPERTY)
    }

    /**
     * Launcher -> sync -> content fetch -> home, which lists a saved device of each family under
     * the watch's notification-access dialog.
     */
    @Test
    fun launcherEndsOnHomeListingSavedDevices() {
        // Room refuses the main thread, which a test runs on.
        thread { seedDevices() }.join()
        // The "OK" tap closes the dialog shown over home, so the screen drawn afterwards, and the
        // texts the run returns, are home's own.
        val run = StartApp.run(taps = listOf("OK"))
        assertEquals("MyHomeActivity", run.screens.last())
        val texts = run.texts
        listOf("Saved watch", "Saved horizon", "Saved earphones", "Saved mini speaker").forEach {
            assertTrue("$it in $texts", it in texts)
        }
    }

    /**
     * Must run off the main thread; the join in the test waits for every save and insert before
     * the start reads the databases.
     */
    private fun seedDevices() {
        val appDb = AppDatabaseProvider.provideAppDatabase(app)
        AppDbBleDeviceProvider.provideBleDeviceStore(appDb)
            .save(Thv3DeviceEntityMapper().transformToDB(Thv3Device("AA:BB:CC:DD:EE:01", name = "Saved watch", lastUse = 4)))
        AppDbSpeakerDeviceProvider.provideSpeakerDeviceDao(appDb)
            .insert(DrateRoDeviceDBEntity(serialNumber = "HZ1", name = "Saved horizon", lastUse = 3, drateRoSku = "QAC000"))
        // Blocks the worker thread until both database writes inside have finished.
        runBlocking {
            DatabaseDaoProvider.provideDao(DatabaseProvider.provideDatabase(app)).insertDevice(
                Epv3DeviceEntity("AA:BB:CC:DD:EE:02", "L1", "R1", "1001", "Saved earphones", 2, null, "1.0")
            )
            DradeFenDatabaseProvider.getDao(DradeFenDatabaseProvider.getDatabase(app)).updateSpeaker(
                DradeFenEntity("AA:BB:CC:DD:EE:03", "Saved mini speaker", "MS1", "1", 1, null, null, "1.0", true, true)
            )
        }
    }

    /** A backend that authorises only newer versions than this build gets the update dialog. */
    @Test
    fun olderAppGetsUpdateDialog() {
        val data = Files.createTempDirectory("backend")
        File("stubs/backend/data").copyRecursively(data.toFile())
        val metadata = data.resolve("sync-metadata.json").toFile()
        // Raising androidLastAuthorizedVersion from 0 to 999 puts this build below every
        // authorised version.
        metadata.writeText(metadata.readText().replace("\"androidLastAuthorizedVersion\": 0", "\"androidLastAuthorizedVersion\": 999"))
        System.setProperty(BackendServer.DATA_PROPERTY, data.toString())
        StartApp.runStart(null)
        // Idling runs what the start left posted on the main looper, so the dialog exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(localization.R.string.sync_dialog_title), shadowOf(dialog).title)
    }
}
