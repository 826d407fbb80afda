package earphones

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.galtaren.torrorix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import start.InRange
import start.StartApp

/**
 * The earphones' firmware update from the launcher: the feed's image goes to the stand-in earphones,
 * which restart on it, and the update screen shows them up to date.
 */
class Epv3UpdateTest : Epv3JobsTest() {
    @Test
    fun updateFromSettingsInstallsTheFeedsFirmware() {
        val run = StartApp.run(taps = paired + listOf("Settings", "System version", "Start"), devices = listOf("earphones"))
        assertEquals("1.1.0", InRange.earphones!!.firmwareVersion)
        assertTrue(run.texts.toString(), run.texts.containsAll(listOf("Up to date", "1.1.0")))
        val app = ApplicationProvider.getApplicationContext<Application>()
        val titles = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString() }
        assertTrue(titles.toString(), app.getString(R.string.epv3_update_notification_success) in titles)
        assertFalse(titles.toString(), app.getString(R.string.epv3_update_notification_in_progress) in titles)
    }
}
