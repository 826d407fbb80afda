package start

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.sqlite.SQLiteDatabase
import android.location.Location
import android.location.LocationManager
import android.media.AudioAttributes
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.provider.CalendarContract
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.test.core.app.ApplicationProvider
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.PlaybackInfoBuilder
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

/**
 * What the phone's Android gives the app for its bridges to the watch, where Robolectric gives
 * nothing: the system binds the app's notification listener once the user has given it access and
 * hands it each notification that another app posts; a player's media session plays; the phone's
 * calendar provider keeps its events and tells its observers of a new one; the location providers
 * get a fix; the phone joins a Wi-Fi network (Robolectric then calls the network callbacks that it
 * matches). -Dstart.phone=notification,media,calendar,location,wifi plays each after the taps of a
 * run, with the linked stand-in watch asking for the location, and prints what reached the watch.
 */
object Phone {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var listener: NotificationListenerService? = null

    fun play(events: List<String>) {
        for (event in events) {
            val watch = InRange.watch ?: error("start.phone: no watch in range")
            fun on(tag: String, text: String = "") = { watch.received.filter { it.first == tag && text in String(it.second) }.map { it.second } }
            val arrived = when (event) {
                "notification" -> on("replica_notification.source").also { postNotification("com.example.chat", "Anna", "Lunch at noon?") }
                "media" -> on("replica_media.entity_attribute", "Night Drive").also { playMedia("com.example.player", "Night Drive", "Lumen") }
                "calendar" -> on("com.ixtanex.wearable.sync.calendar", "Dentist")
                    .also { addCalendarEvent("Dentist", System.currentTimeMillis() + 3600_000, System.currentTimeMillis() + 7200_000) }
                "location" -> on("com.ixtanex.wearable.location", "latitude").also { watch.requestLocation(); settle { moveTo(48.8566, 2.3522) } }
                "wifi" -> on("com.ixtanex.wearable.ble.tag.settings", "phone_wifi_name").also { joinWifi(InRange.HOME_WIFI) }
                else -> error("start.phone: no event \"$event\" (notification, media, calendar, location, wifi)")
            }
            settle { arrived().isNotEmpty() }
            println("phone: $event; the watch received: " +
                arrived().joinToString { bytes -> String(bytes).map { if (it < ' ') '.' else it }.joinToString("") }.ifEmpty { "nothing" })
        }
    }

    /** Runs the main looper and the services that the app starts until [done] holds, 20 s at most. */
    fun settle(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            StartedServices.deliver(app)
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * [pkg] posts a notification: the system binds the app's listener (when the user gave it
     * access) and hands it the notification.
     */
    fun postNotification(pkg: String, title: String, text: String) {
        val component = ComponentName(app, SourceNotificationListenerService::class.java)
        val allowed = Settings.Secure.getString(app.contentResolver, "enabled_notification_listeners").orEmpty()
        if (component.flattenToString() !in allowed) return
        val running = StartedServices.running(component)
        if (running == null || running !== listener) {
            app.bindService(Intent(NotificationListenerService.SERVICE_INTERFACE).setComponent(component), object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
                override fun onServiceDisconnected(name: ComponentName?) {}
            }, Context.BIND_AUTO_CREATE)
            shadowOf(Looper.getMainLooper()).idle()
            listener = StartedServices.running(component) as NotificationListenerService
            listener!!.onListenerConnected()
        }
        val notification = Notification.Builder(app, "messages").setContentTitle(title).setContentText(text)
            .setCategory(Notification.CATEGORY_MESSAGE).build()
        listener!!.onNotificationPosted(StatusBarNotification(pkg, pkg, 7, null, Process.myUid(), 0, notification,
            Process.myUserHandle(), null, System.currentTimeMillis()))
    }

    /** The player [pkg] starts playing a track: its session becomes active, then plays. */
    fun playMedia(pkg: String, title: String, artist: String) {
        val controller = MediaController(app, MediaSession(app, pkg).sessionToken)
        val metadata = MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
            .putString(MediaMetadata.METADATA_KEY_ARTIST, artist).putLong(MediaMetadata.METADATA_KEY_DURATION, 215_000).build()
        val playing = PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build()
        shadowOf(controller).apply {
            setPackageName(pkg)
            setPlaybackInfo(PlaybackInfoBuilder.newBuilder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build()).build())
            setMetadata(metadata)
        }
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
        shadowOf(controller).executeOnMetadataChanged(metadata)
        shadowOf(controller).executeOnPlaybackStateChanged(playing)
    }

    /** An event is added to the phone's calendar, whose provider then tells its observers. */
    fun addCalendarEvent(title: String, begin: Long, end: Long) {
        if (app.contentResolver.acquireContentProviderClient(CalendarContract.AUTHORITY) == null) {
            Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        }
        app.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Instances.BEGIN, begin)
            put(CalendarContract.Instances.END, end)
        })
    }

    /** The phone's location providers get a fix; false while nothing of the app asks for one. */
    fun moveTo(latitude: Double, longitude: Double): Boolean {
        val manager = app.getSystemService(LocationManager::class.java)!!
        if (shadowOf(manager).locationUpdateListeners.isEmpty()) return false
        for (provider in manager.getProviders(true)) shadowOf(manager).simulateLocation(Location(provider).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
        return true
    }

    /** The phone joins the Wi-Fi network [ssid], which reaches the internet. */
    fun joinWifi(ssid: String) {
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            for (capability in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED)) shadowOf(it).addCapability(capability)
        })
    }

    /**
     * The phone's calendar provider: its events as their instances (title, begin, end and the
     * other columns given), queried with the caller's selection; an insert tells the observers of
     * the instances (Robolectric tells only those of the exact address).
     */
    class Calendar : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, title TEXT, begin INTEGER, end INTEGER, allDay INTEGER DEFAULT 0," +
                " eventTimezone TEXT, eventEndTimezone TEXT)")
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("instances", projection, selection, args, null, null, sort)
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, db.insert("instances", null, values))
                .also { context!!.contentResolver.notifyChange(CalendarContract.Instances.CONTENT_URI, null) }
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }
}
