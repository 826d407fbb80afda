package watchhome

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import notification.NotificationSyncManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.InRange
import start.Phone
import standin.watch.WatchStandIn

/**
 * The bridges from the phone to the watch, each run by what Android gives the app. One test: the
 * bridges' managers are process-wide and keep the Android of the first test that made them.
 */
@RunWith(RobolectricTestRunner::class)
class WatchBridgesTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    private fun WatchStandIn.got(tag: String, text: String = "") = received.any { it.first == tag && text in String(it.second) }
    private fun until(done: () -> Boolean) = assertTrue(Phone.settle(done))

    /** After a boot with the watch sharing the phone's services, each bridge's message reaches the watch. */
    @Test
    fun eachBridgeReachesTheWatch() {
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            ?.let { shadowOf(app).grantPermissions(*it) }
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, SourceNotificationListenerService::class.java).flattenToString())
        val sources = Thv3SourcesMap(notification = true, media = true, calendar = true, location = true)
        val device = Thv3Device("00:11:22:33:44:30", name = "Watch", isConnected = true, sources = sources)
        val watch = watchInRange(app, device)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        until { CompanionClientManager.getInstance(device.bleAddress).connectionStatus == 3 }

        Phone.postNotification("com.example.chat", "Anna", "Lunch at noon?")
        until { watch.got("replica_notification.source") }
        // A call's state other than ring, answer or end goes out under the id that its ring went out with.
        NotificationSyncManager.getInstance(app).onNotificationPhone(false, 2, "0612345678", "Anna")
        NotificationSyncManager.getInstance(app).onNotificationPhone(false, 4, "0612345678", "Anna")
        fun callId(event: Int) = watch.received.lastOrNull { it.first == "replica_notification.source" && it.second[0].toInt() == event && it.second[1].toInt() == 26 }?.second?.copyOfRange(4, 8)
        until { callId(2) != null }
        assertArrayEquals(callId(0), callId(2))
        Phone.playMedia("com.example.player", "Night Drive", "Lumen")
        until { watch.got("replica_media.entity_attribute", "Night Drive") }
        Phone.addCalendarEvent("Dentist", System.currentTimeMillis() + 3600_000, System.currentTimeMillis() + 7200_000)
        until { watch.got("com.ixtanex.wearable.sync.calendar", "Dentist") }
        watch.requestLocation()
        until { Phone.moveTo(48.8566, 2.3522) }
        until { watch.got("com.ixtanex.wearable.location", "48.8566") }
        Phone.joinWifi(InRange.HOME_WIFI)
        until { watch.values["phone_wifi_name"] == InRange.HOME_WIFI }
        // A second location request is answered under its own id, not the first one's.
        watch.requestLocation()
        until { Phone.moveTo(45.764, 4.8357) }
        until { watch.got("com.ixtanex.wearable.location", "45.764") }
        fun idOf(fix: String) = watch.received.first { it.first == "com.ixtanex.wearable.location" && fix in String(it.second) }
            .let { Regex("\"id\":\\d+").find(String(it.second))?.value }
        assertNotEquals(idOf("48.8566"), idOf("45.764"))
    }
}
