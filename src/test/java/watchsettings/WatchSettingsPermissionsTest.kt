/*
 * Grants READ_CONTACTS and opens the permissions route with a new watch. It waits for the switches
 * to match the watch (Calendar on, Contacts off, Share usage data on). It then clicks the Contacts
 * switch and waits until the watch's "contact" value is "1" and the switch reads On. Switches are
 * found from their label: the label's node is located, then its ancestors are walked up to the
 * first one with a child that carries a ToggleableState.
 */
package watchsettings

import android.Manifest
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.galtaren.android.settings.Thv3SettingsActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** Permissions, from the watch's settings: the services the watch allows and its analytics, and one allowed there. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsPermissionsTest : SettingsScreenTest() {
    @Test
    fun permissionsShowTheWatchsServicesAndAllowOne() {
        val watch = WatchStandIn()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = settings(watch, Thv3SettingsActivity.Route.PERMISSIONS)
        // The watch allows the calendar, not the contacts, and shares its usage data (analytics).
        waitUntil { activity.switchBeside("Calendar") == ToggleableState.On && activity.switchBeside("Contacts") == ToggleableState.Off }
        // This is a wait of its own, so a failure shows which of the rows never matched.
        waitUntil { activity.switchBeside("Share usage data") == ToggleableState.On }
        // firstNotNullOf throws if no root holds the row, whereas switchBeside returns null. The
        // click action is invoked directly, with no touch.
        activity.rootNodes().firstNotNullOf { it.switchNodeBeside("Contacts") }.config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { watch.values["contact"] == "1" && activity.switchBeside("Contacts") == ToggleableState.On }
    }

    /** The switch of the row that [text] labels, under this node. */
    private fun SemanticsNode.switchNodeBeside(text: String): SemanticsNode? {
        // Depth-first, the node itself first: this finds the first node whose Text list has an
        // entry equal to text.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                ?: node.children.firstNotNullOfOrNull { find(it) }
        // The sequence starts at the label and climbs parents until null, so the nearest ancestor
        // with a switch child wins. For example, a label and a switch under one row match at the
        // row. If the label is not found, the sequence is empty and the result is null.
        return generateSequence(find(this)) { it.parent }
            .firstNotNullOfOrNull { row -> row.children.firstOrNull { SemanticsProperties.ToggleableState in it.config } }
    }

    /**
     * This is null while the row is not shown yet, so the waitUntil conditions above just stay
     * false until it appears.
     */
    private fun Activity.switchBeside(text: String): ToggleableState? =
        rootNodes().firstNotNullOfOrNull { it.switchNodeBeside(text) }?.config?.getOrNull(SemanticsProperties.ToggleableState)
}
