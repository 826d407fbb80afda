package account

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import app.legal.LegalInformationDialogFragment
import com.galtaren.android.R
import com.galtaren.android.legal.LegalContactActivity
import com.galtaren.data.auth.store.AuthStore
import dagger.hilt.internal.GeneratedComponentManager
import environment.EnvironmentStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.StartApp

/** Legal and contact from its link: the contact details, and the environment list's switch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LegalTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before fun start() { BackendServer.start(BackendServer.DEFAULT_PORT) }
    @After fun stop() = BackendServer.stop()

    /** Contact us gives the customer service of the phone's country, from the sync configuration. */
    @Test
    fun contactGivesTheCountrysCustomerService() {
        val texts = StartApp.run("lvconnect://legal", listOf("Contact us")).texts
        assertTrue(texts.toString(), listOf("+1 800 000 0000", "Mon-Fri 09:00-21:00 EST").all { it in texts })
    }

    /**
     * Choosing another environment (a list that production builds don't show, opened here by its
     * action) switches the app to it, signs out and starts again.
     */
    @Test
    fun environmentSwitchSignsOutAndRestarts() {
        StartApp.run(taps = listOf("My profile", "Sign in"))
        assertTrue(AuthStore(app).hasCredentials())
        val legal = StartApp.run("lvconnect://legal").activities.last() as LegalContactActivity
        Navigation.findNavController(legal, R.id.legal_nav_host).navigate(R.id.action_to_environment_list)
        val run = StartApp.tap("Preprod")
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        val store = component.javaClass.getDeclaredMethod("environmentStore").apply { isAccessible = true }.invoke(component) as EnvironmentStore
        assertEquals("PREPROD", store.currentEnvironment)
        assertFalse(AuthStore(app).hasCredentials())
        assertEquals("MyHomeActivity", run.screens.last())
    }

    /** A legal text's dialog, made again by the system (a rotation), keeps its title and text. */
    @Test
    fun legalInformationIsRecreatedWithItsTexts() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        LegalInformationDialogFragment("Terms", "The terms") {}.show(screen.get().supportFragmentManager, "legal")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (screen.get().supportFragmentManager.findFragmentByTag("legal") as DialogFragment).requireDialog()
        assertEquals("Terms", dialog.requireViewById<TextView>(R.id.legal_information_title).text.toString())
        assertEquals("The terms", dialog.requireViewById<TextView>(R.id.legal_information_content).text.toString())
    }
}
