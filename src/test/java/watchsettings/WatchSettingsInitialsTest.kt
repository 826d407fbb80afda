/*
 * Opens the main settings, taps "Initials" and types "ab1c" into the first node that has a SetText
 * action. The field must then show "A.B.C": the digit is dropped and the letters are upper-cased
 * and dotted. After "Save", the watch's "system_user_name" must be "ABC", without the dots.
 */
package watchsettings

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.galtaren.android.settings.Thv3SettingsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.watch.WatchStandIn
import watchhome.waitUntil

/** The initials the watch shows, from its settings: typed as a keyboard would, only the letters are kept and reach the watch. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WatchSettingsInitialsTest : SettingsScreenTest() {
    @Test
    fun lettersTypedReachTheWatch() {
        val watch = WatchStandIn()
        val main = settings(watch, Thv3SettingsActivity.Route.MAIN)
        main.tapWhenShown("Initials")
        // Depth-first: this returns the node itself if it can take text, otherwise the first match
        // among its children in order.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { SemanticsActions.SetText in it.config } ?: node.children.firstNotNullOfOrNull { find(it) }
        // The field is looked up afresh on each call, so every check reads the current semantics
        // instead of a captured node.
        fun field() = main.rootNodes().firstNotNullOfOrNull { find(it) }?.config
        waitUntil { field() != null }
        // Invoking SetText directly stands for keyboard input. The digit and the lower case test
        // both filters at once.
        field()!![SemanticsActions.SetText].action!!.invoke(AnnotatedString("ab1c"))
        waitUntil { field()?.getOrNull(SemanticsProperties.EditableText)?.text == "A.B.C" }
        main.tapWhenShown("Save")
        waitUntil { watch.values["system_user_name"] == "ABC" }
    }
}
