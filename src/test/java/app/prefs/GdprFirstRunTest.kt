package app.prefs

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** GDPR is asked on the first run (no saved choice) and not again once every item was accepted. */
@RunWith(RobolectricTestRunner::class)
class GdprFirstRunTest {
    @Test
    fun gdprAskedOnFirstRunOnly() {
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        assertEquals(0L, prefs.gdprSavedDate)
        prefs.saveGdprPreferences(mapOf("GDPR_ANALYTICS_ITEM" to true, "GDPR_SALESFORCE_ITEM" to true))
        val refresh = prefs.getGdprRefreshState(prefs.gdprSavedDate, Calendar.YEAR, -2)
        assertEquals(false to emptyMap<String, Boolean>(), refresh)
        prefs.saveGdprPreferences(mapOf("GDPR_SALESFORCE_ITEM" to false))
        assertEquals(true, prefs.getGdprRefreshState(0L, Calendar.YEAR, -2).first)
    }
}
