package gdpr

import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** The first start in the EU asks for the GDPR choices on the home; saved, they are not asked again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "fr-rFR")
class GdprDialogTest {
    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    @Test
    fun choicesAreSavedAndNotAskedAgain() {
        // the dialog's privacy policy link opens the legal information
        val policy = StartApp.run(taps = listOf("See the privacy policy")).texts
        assertTrue(policy.toString(), "Privacy policy" in policy && "OK" in policy)
        // a tap on a choice's title turns it over; closing its information saves the choices
        StartApp.run(taps = listOf("Analytics", "Close"))
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        assertEquals(mapOf("GDPR_ANALYTICS_ITEM" to false, "GDPR_SALESFORCE_ITEM" to true), prefs.gdprPreferences)
        val home = StartApp.run().texts
        assertTrue(home.toString(), "Connect a new device" in home)
        assertFalse(home.toString(), "Analytics" in home)
    }
}
