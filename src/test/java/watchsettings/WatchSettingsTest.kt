package watchsettings

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.galtaren.android.R
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.android.settings.Thv3SettingsNotificationsFragment
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.security.Thv3SecurityActivity
import com.galtaren.android.thv3.security.Thv3SecurityViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3PasscodeState
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.tap
import watchhome.texts
import watchhome.waitUntil
import watchhome.watchInRange

/**
 * The watch's settings, from its home (the screen the home list opens for a saved watch) with the
 * watch stand-in in range: each setting reaches the watch and the screens read back what it holds.
 * The screen is a phone's, tall enough for the settings lists.
 */
/**
 * The watch's settings, from its home (the screen the home list opens for a saved watch) with the
 * watch stand-in in range: each setting reaches the watch and the screens read back what it holds.
 * The link to a watch is one per address for the whole run, so each test has a watch of its own.
 * The screen is a phone's, tall enough for the settings lists.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private fun device(n: Int) = Thv3Device("00:11:22:33:55:0$n", name = "My watch")

    @Before fun start() {
        BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After fun stop() = BackendServer.stop()

    /** The screen that the watch's home starts, once [watch] (at the n-th address) is connected. */
    private fun <T : Activity> open(watch: WatchStandIn, n: Int, intent: (Thv3Device) -> android.content.Intent): T {
        watchInRange(app, device(n), watch)
        val home = Robolectric.buildActivity(Thv3DetailsActivity::class.java, Thv3DetailsActivity.createIntent(app, device(n))).setup().get()
        waitUntil { "Connected" in home.texts() }
        val screen = intent(device(n))
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(screen.component!!.className) as Class<T>, screen).setup().get()
    }

    private fun settings(watch: WatchStandIn, route: Thv3SettingsActivity.Route, n: Int): FragmentActivity =
        open(watch, n) { Thv3SettingsActivity.createIntent(app, route, it) }

    /** Taps [text] once the screen shows it. */
    private fun Activity.tapWhenShown(text: String) {
        waitUntil { text in texts() }
        tap(text)
        waitUntil { true }
    }

    @Test
    fun myDayDropsAServiceButKeepsTheLastOne() {
        val watch = WatchStandIn()
        val activity = settings(watch, Thv3SettingsActivity.Route.MY_DAY, 2)
        listOf("Edit", "Steps", "Heart rate", "Weather", "Save").forEach { activity.tapWhenShown(it) }
        // Weather was the last service shown: it stays.
        waitUntil { watch.values["system_myday_tiles_order"] == "weather" }
    }

    @Test
    fun quickAccessAndControlsReachTheWatch() {
        val watch = WatchStandIn()
        settings(watch, Thv3SettingsActivity.Route.QUICK_ACCESS, 3).tapWhenShown("Timer")
        waitUntil { watch.values["system_settings_quick_access"] == "1" }
        Robolectric.buildActivity(Thv3SettingsActivity::class.java,
            Thv3SettingsActivity.createIntent(app, Thv3SettingsActivity.Route.CONTROLS, device(3))).setup().get().tapWhenShown("Timer")
        waitUntil { watch.controls["timer"] == 0 }
    }

    @Test
    fun systemSettingsShowWhatTheWatchHoldsAndChangeIt() {
        val watch = WatchStandIn()
        val main = settings(watch, Thv3SettingsActivity.Route.MAIN, 4)
        waitUntil { main.texts().containsAll(listOf("Paris GMT+1", "English (United States)")) }
        listOf("Units", "Fahrenheit", "Miles").forEach { main.tapWhenShown(it) }
        waitUntil { listOf("system_profile_temperature", "system_profile_distance").map { watch.values[it] } == listOf("1", "1") }
        main.onBackPressedDispatcher.onBackPressed()
        listOf("Language", "Français (France)").forEach { main.tapWhenShown(it) }
        waitUntil { watch.values["system_settings_language"] == "fr_FR" }
        main.onBackPressedDispatcher.onBackPressed()
        listOf(app.getString(R.string.Watch_Settings_timeZone), "Asia", "Tokyo").forEach { main.tapWhenShown(it) }
        waitUntil { watch.values["system_user_timezone"] == "Tokyo&Asia/Tokyo" }
        main.onBackPressedDispatcher.onBackPressed()
        main.tapWhenShown("About")
        waitUntil { main.texts().containsAll(listOf("THV3", "SN0000000001", "1.0.0")) }
    }

    @Test
    fun passcodeTypedTwiceDifferentlyIsNotSetAndANewOneReplacesTheOld() {
        val watch = WatchStandIn().apply { typedPasscode = listOf("1111", "2222") }
        val activity = open<Thv3SecurityActivity>(watch, 5) { Thv3SecurityActivity.createIntent(app, it) }
        val viewModel = ViewModelProvider(activity)[Thv3SecurityViewModel::class.java]
        activity.tap("Lock the watch with a passcode")
        waitUntil { viewModel.passcodeState.value?.peekContent() == Thv3PasscodeState.CANCEL_FROM_WATCH }
        assertNull(watch.passcode)
        watch.typedPasscode = listOf("1234", "1234")
        activity.tap("Lock the watch with a passcode")
        waitUntil { watch.passcode == "1234" }
        activity.tap("Lock the watch with a passcode")
        activity.tap("Remove the passcode")
        waitUntil { watch.passcode == null && viewModel.passcodeState.value?.peekContent() == Thv3PasscodeState.DEACTIVATED }
        watch.typedPasscode = listOf("5678", "5678")
        activity.tap("Lock the watch with a passcode")
        waitUntil { watch.passcode == "5678" }
    }

    @Test
    fun notificationPrivacyFollowsTheWatch() {
        val watch = WatchStandIn().apply { notificationPrivacy = 0 }
        val activity = settings(watch, Thv3SettingsActivity.Route.NOTIFICATIONS, 6)
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.fragments.single() as Thv3SettingsNotificationsFragment
        val privacy = fragment.notificationViewModel.notificationPrivacyState
        // 0 on the watch: the content is hidden.
        waitUntil { privacy.value }
        watch.changeNotificationPrivacy(1)
        waitUntil { !privacy.value }
    }

    @Test
    fun initialsTypedAreSavedOnTheWatch() {
        val watch = WatchStandIn()
        val activity = settings(watch, Thv3SettingsActivity.Route.MAIN, 7)
        activity.tap("Initials")
        waitUntil { "Your initials" in activity.texts() }
        activity.typeText("ab1c")
        assertTrue("A.B.C" in activity.texts())
        activity.tap("Save")
        waitUntil { watch.values["system_user_name"] == "ABC" }
    }

    @Test
    fun permissionsShowTheWatchsServicesAndAllowOne() {
        val watch = WatchStandIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = settings(watch, Thv3SettingsActivity.Route.PERMISSIONS, 8)
        // The watch allows the calendar, not the contacts.
        waitUntil { activity.switchBeside("Calendar") == ToggleableState.On && activity.switchBeside("Contacts") == ToggleableState.Off }
        activity.rootNodes().firstNotNullOf { it.switchNodeBeside("Contacts") }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { watch.values["contact"] == "1" && activity.switchBeside("Contacts") == ToggleableState.On }
    }

    private fun Activity.rootNodes(): List<SemanticsNode> {
        fun roots(view: android.view.View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(window.decorView).map { it.semanticsOwner.unmergedRootSemanticsNode }
    }

    /** The switch of the row that [text] labels, under this node. */
    private fun SemanticsNode.switchNodeBeside(text: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        return generateSequence(find(this)) { it.parent }
            .firstNotNullOfOrNull { row -> row.children.firstOrNull { SemanticsProperties.ToggleableState in it.config } }
    }

    private fun Activity.switchBeside(text: String): ToggleableState? =
        rootNodes().firstNotNullOfOrNull { it.switchNodeBeside(text) }?.config?.getOrNull(SemanticsProperties.ToggleableState)

    /** Types [text] into the first text field on the screen, as a keyboard would. */
    private fun Activity.typeText(text: String) {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.SetText in it.config } ?: node.children.firstNotNullOfOrNull { find(it) }
        val field = rootNodes().firstNotNullOf { find(it) }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        waitUntil { true }
    }
}
