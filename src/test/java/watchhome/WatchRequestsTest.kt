/*
 * Opens the saved watch's details screen through StartApp with a system property set. Either
 * start.watch names a request from the wearer, or start.hours moves the clock on for the firmware
 * check. Each test then checks the last screen shown and its texts. run() saves the device through
 * the app's own store on a worker thread and sets the property before the app starts. After each
 * test, stop() clears both properties, closes the app, stops the process-wide link client for the
 * watch's address and stops the backend. Without these steps the next test in the same JVM would
 * inherit a property or a running link.
 */
package watchhome

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.android.R
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import kotlin.concurrent.thread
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

/**
 * What the saved watch's wearer asks the phone (-Dstart.watch) while its home is open, and the
 * firmware check a day later (-Dstart.hours): the screen or notification the app shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchRequestsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Saved anew by every run() call, so each test starts with this same stored row.
     */
    private val device = Thv3Device(InRange.WATCH, name = "My watch", lastUse = 1)

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }

    @After fun stop() {
        // Both are cleared whichever one the test set, so no request leaks into the next test.
        System.clearProperty("start.watch")
        System.clearProperty("start.hours")
        StartApp.close()
        // The app's process ends: its link client, which outlives a test, stops.
        CompanionClientManager.getInstance(InRange.WATCH).stop()
        BackendServer.stop()
    }

    private fun run(property: String, value: String, taps: List<String> = emptyList()): StartApp.Run {
        // Room refuses the main thread, so the save runs on its own thread and is joined before
        // the app starts.
        thread {
            AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
                .save(Thv3DeviceEntityMapper().transformToDB(device))
        }.join()
        // Set only after the row exists, so the app finds the saved watch when it reads the
        // request.
        System.setProperty(property, value)
        return StartApp.run(Thv3DetailsActivity.createIntent(app, device), taps, listOf("watch"))
    }

    @Test
    fun pingMyPhoneOpensThePingScreen() {
        val run = run("start.watch", "pingmyphone")
        // screens lists the screens in the order shown; the last is where the request ended up.
        assertEquals("Thv3PingMyPhoneActivity", run.screens.last())
        assertTrue(run.texts.toString(), app.getString(R.string.Watch_Controls_apps_pingMyPhone) in run.texts)
    }

    @Test
    fun wifiRequestAsksForThePassword() {
        assertEquals("WifiSharingPasswordActivity", run("start.watch", "wifi").screens.last())
    }

    @Test
    fun openAppOpensTheWatchPermissions() {
        val run = run("start.watch", "openapp")
        assertEquals("Thv3SettingsActivity", run.screens.last())
        assertTrue(run.texts.toString(), app.getString(R.string.Watch_Permission_services_calendar) in run.texts)
    }

    @Test
    fun quickAccessOpensItsSettings() {
        // The user gives the app notification access as it asks; back on the watch's home, its services start again.
        val run = run("start.watch", "quickaccess", listOf("OK"))
        assertEquals("Thv3SettingsActivity", run.screens.last())
        assertTrue(run.texts.toString(), app.getString(R.string.Watch_QuickAccess_apps_title) in run.texts)
    }

    @Test
    fun errorOpensTheErrorScreen() {
        val run = run("start.watch", "error")
        assertEquals("Thv3ErrorActivity", run.screens.last())
        assertTrue(run.texts.toString(), app.getString(R.string.Watch_Pairing_error_cannotBePaired) in run.texts)
    }

    @Test
    fun resetShowsTheUnpairSheet() {
        val run = run("start.watch", "reset")
        assertTrue(run.texts.toString(), app.getString(R.string.watch_selfunpair_popup_message) in run.texts)
    }

    @Test
    fun firmwareCheckADayLaterNotifiesTheNewerRelease() {
        val run = run("start.hours", "24")
        // The notification counts as the last screen, with its text among the run's texts.
        assertEquals("Notification", run.screens.last())
        assertTrue(run.texts.toString(), app.getString(R.string.watch_notification_update_available) in run.texts)
        // The watch must also have received a message whose content holds the update topic.
        assertTrue(InRange.watch!!.received.any { "topic_notification_new_update" in String(it.second) })
    }
}
