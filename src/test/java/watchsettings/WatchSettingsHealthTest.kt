package watchsettings

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.work.WorkManager
import app.companion.ServiceType
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker
import com.huawei.hms.hihealth.HuaweiHiHealth
import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.hms.HmsCore
import standin.watch.WatchStandIn
import start.OtherApps
import wearable.manager.DeviceFeatureManager
import watchhome.texts
import watchhome.waitUntil

/**
 * The health app from the watch's settings' permissions, with HMS Core and Huawei Health on the
 * phone and a watch that shares its health data: linked there (the sync writes the watch's steps of
 * today to Huawei Health), its data types revoked one by one, then linked again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsHealthTest : SettingsScreenTest() {
    private val signIn = "Sign in with HUAWEI ID"
    private val step = HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE.scopeUri
    private val heartRate = HuaweiHiHealth.SCOPE_HEALTHKIT_HEARTRATE_WRITE.scopeUri

    @Test
    fun huaweiHealthIsLinkedAndRevokedFromThePermissions() {
        OtherApps.install(listOf("huawei"))
        shadowOf(app).grantPermissions(Manifest.permission.BODY_SENSORS, "android.permission.BODY_SENSORS_BACKGROUND", Manifest.permission.ACTIVITY_RECOGNITION)
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val watch = WatchStandIn().apply { values["health"] = "1"; healthSamples[2] = mutableListOf(midnight.timeInMillis to 1234.0) }
        val activity = settings(watch, Thv3SettingsActivity.Route.PERMISSIONS)
        activity.link()
        waitUntil { activity.switchBeside("Steps") == ToggleableState.On && activity.switchBeside("Heart rate") == ToggleableState.On }
        assertTrue(activity.texts().toString(), "Connected to Huawei Health as ${HmsCore.ACCOUNT_NAME}" in activity.texts())
        assertTrue(syncing(step))
        waitUntil { HmsCore.stored().any { "1234" in it } }
        // Revoking one type stops its sync; HMS can only cancel the whole authorization, so the app blacklists the scope.
        activity.clickSwitch("Steps")
        waitUntil { activity.switchBeside("Steps") == ToggleableState.Off && activity.switchBeside("Heart rate") == ToggleableState.On }
        assertFalse(syncing(step))
        assertTrue(healthModuleOn())
        // Revoking the last one cancels the authorization and signs the HUAWEI ID out.
        activity.clickSwitch("Heart rate")
        waitUntil { activity.view(signIn) != null && !HmsCore.isSignedIn() && HmsCore.grantedScopes().isEmpty() }
        assertFalse(syncing(heartRate))
        assertFalse(healthModuleOn())
        // Linked again, the revoked types are no longer blacklisted.
        activity.link()
        waitUntil { activity.switchBeside("Steps") == ToggleableState.On && syncing(step) }
    }

    /** Whether the watch's health module is on (the phone asks the watch for health data through it). */
    private fun healthModuleOn() = DeviceFeatureManager.getInstance(app).isModuleEnabled(device.bleAddress, ServiceType.Health)

    /** Taps the HUAWEI ID button, and HMS Core's sign-in screen grants what the app asks for. */
    private fun Activity.link() {
        waitUntil { view(signIn) != null }
        view(signIn)!!.performClick()
        var answered = false
        waitUntil {
            if (!answered) shadowOf(this).nextStartedActivityForResult?.let { answered = OtherApps.answer(it.intent, listOf(this)) }
            answered
        }
    }

    /** Whether the periodic sync of [scope]'s data type is scheduled (a new one replaces a cancelled one under its name). */
    private fun syncing(scope: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(
        Thv3HealthDataTypeSyncWorker.workerName(EHealthApp.HUAWEI_HEALTH, scope, device.bleAddress)).get().any { !it.state.isFinished }

    private fun Activity.view(text: String): View? {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(window.decorView)
    }

    /** The switch of the row that [text] labels. */
    private fun Activity.switchNode(text: String): SemanticsNode? {
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        return rootNodes().firstNotNullOfOrNull { root ->
            generateSequence(find(root)) { it.parent }
                .firstNotNullOfOrNull { row -> row.children.firstOrNull { SemanticsProperties.ToggleableState in it.config } }
        }
    }

    private fun Activity.switchBeside(text: String) = switchNode(text)?.config?.getOrNull(SemanticsProperties.ToggleableState)

    private fun Activity.clickSwitch(text: String) = switchNode(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
}
