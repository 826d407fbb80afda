package watchsettings

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbBleDeviceProvider
import backend.BackendServer
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.data.thv3.entity.mapper.Thv3DeviceEntityMapper
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3SourcesMap
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.InRange
import start.StartApp

/**
 * The watch's settings as the app starts them, with the watch in range: the saved watch's home
 * (its notification access explained first), its settings, notifications.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsStartTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val device = Thv3Device(InRange.WATCH, name = "My watch", lastUse = 1, sources = Thv3SourcesMap(notification = true))

    @Before fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After fun stop() = BackendServer.stop()

    @Test
    fun notificationsSetVibrationPrivacyAndAppsOnTheWatch() {
        thread {
            AppDbBleDeviceProvider.provideBleDeviceStore(AppDatabaseProvider.provideAppDatabase(app))
                .save(Thv3DeviceEntityMapper().transformToDB(device))
        }.join()
        val run = StartApp.run(Thv3DetailsActivity.createIntent(app, device),
            listOf("OK", "Settings", "Notifications", "Long", "Hide notification content", "Chat"), listOf("watch"))
        val watch = InRange.watch!!
        assertTrue(run.texts.containsAll(listOf("Mail", "Chat")))
        assertEquals(1, watch.notificationVibration)
        assertEquals(0, watch.notificationPrivacy)
        assertEquals(listOf(true, false), watch.notificationApps.map { it.get("allowNotification").asBoolean })
    }
}
