/*
 * Checks that AnalyticsBridge forwards a user property to its serial-number listener only for the
 * atg_id key and only with a non-null value, using a real FirebaseAnalytics instance.
 */
package app.analytics

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsBridgeTest {

    @Test
    fun onlyANonNullAtgIdReachesTheListener() {
        val bridge = AnalyticsBridge(FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()))
        val received = mutableListOf<String>()
        bridge.requestSerialNumber { received += it }

        bridge.setUserProperty("other_id", "A")
        bridge.setUserProperty("atg_id", null)
        // Out of three calls only this one reaches the listener: the first uses another key, the
        // second passes null.
        bridge.setUserProperty("atg_id", "B")

        assertEquals(listOf("B"), received)
    }
}
