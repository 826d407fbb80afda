package gdpr

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.legal.GdprDialogFragment
import app.prefs.AppPreferences
import backend.BackendServer
import com.galtaren.android.gdpr.GdprViewModel
import com.galtaren.android.myhome.MyHomeActivity
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // a choice's switch turns it over; closing the information saves the choices
        StartApp.run(taps = listOf("switch:Analytics", "Close"))
        val prefs = AppPreferences(ApplicationProvider.getApplicationContext())
        assertEquals(mapOf("GDPR_ANALYTICS_ITEM" to false, "GDPR_SALESFORCE_ITEM" to true), prefs.gdprPreferences)
        val home = StartApp.run().texts
        assertTrue(home.toString(), "Connect a new device" in home)
        assertFalse(home.toString(), "Analytics" in home)
    }

    /** A choice turned over before the dialog has applied the stored ones is kept and saved. */
    @Test
    fun aChoiceTurnedOverFirstIsSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val model = component.javaClass.getDeclaredMethod("newGdprViewModel").apply { isAccessible = true }.invoke(component) as GdprViewModel
        model.toggleItem(1)
        assertEquals(3, model.itemsState.value.size)
        model.savePreferences()
        assertEquals(mapOf("GDPR_ANALYTICS_ITEM" to false, "GDPR_SALESFORCE_ITEM" to true), AppPreferences(app).gdprPreferences)
    }

    /** Stored choices are the ones the switches show, so saving them again keeps a refusal. */
    @Test
    fun storedChoicesAreShownAndKept() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val model = component.javaClass.getDeclaredMethod("newGdprViewModel").apply { isAccessible = true }.invoke(component) as GdprViewModel
        model.applyPreferences(mapOf("GDPR_ANALYTICS_ITEM" to false, "GDPR_SALESFORCE_ITEM" to true))
        assertEquals(listOf(true, false, true), model.itemsState.value.map { it.isChecked })
        model.savePreferences()
        assertEquals(mapOf("GDPR_ANALYTICS_ITEM" to false, "GDPR_SALESFORCE_ITEM" to true), AppPreferences(app).gdprPreferences)
    }

    /** The dialog as a fragment on the home: injected when attached, and made again when the home is recreated. */
    @Test
    fun dialogFragmentIsInjectedAndRecreated() {
        // As on the phone, the services that the app binds are created.
        System.setProperty("robolectric.bindRealServices", "true")
        val home = Robolectric.buildActivity(MyHomeActivity::class.java).setup()
        GdprDialogFragment(true, emptyMap()).show(home.get().supportFragmentManager, "gdpr")
        shadowOf(Looper.getMainLooper()).idle()
        home.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull((home.get().supportFragmentManager.findFragmentByTag("gdpr") as GdprDialogFragment).dialogComponent)
    }
}
