// helpersHashCode and reset() are library-internal API of ConstraintLayoutScope
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtaren.android.settings

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.DynamicGradientSwitch
import app.swipe.AppFonts

/**
 * Composes one settings row inside a ConstraintLayout scope: a label, an optional help icon and a
 * switch, stacked by their constraint blocks. The label sits above the icon reference, the icon
 * above the switch, and the switch near the parent's bottom.
 */
internal class SettingRowContent(
    private val state: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val label: String,
    private val showHelp: Boolean,
    private val checked: Boolean,
    private val onCheckedChange: (Boolean) -> Unit,
    private val onHelp: () -> Unit,
) {
    @Composable
    fun composeContent() {
        // Read before reset so the value after composing can be compared with it.
        val layoutCount = state.helpersHashCode
        // Reset before createRefs so this composition's references and helpers are not added on
        // top of the previous one's.
        state.reset()
        val (labelRef, iconRef, switchRef) = state.createRefs()

        with(state) {
            Text(
                text = label,
                modifier = Modifier.constrainAs(ref = labelRef, constrainBlock = ConstrainLabelBlock(iconRef)),
                style = AppFonts.Default.textStyle(),
            )

            if (showHelp) {
                Image(
                    painter = painterResource(R.drawable.ic_informations),
                    contentDescription = stringResource(R.string.help_accessibility),
                    modifier = Modifier
                        .constrainAs(ref = iconRef, constrainBlock = ConstrainHelperBlock(switchRef))
                        .composed {
                            // Help taps are debounced at 400 ms, so a second tap within that
                            // window is ignored; the factory needs composition, hence the composed
                            // wrapper.
                            with(DebounceClickableFactoryAlt(400L, true, null, null, onHelp)) { createModifier() }
                        },
                )
            }

            // The switch receives the caller's callback through BooleanCallbackAdapter.
            DynamicGradientSwitch(
                modifier = Modifier.constrainAs(ref = switchRef, constrainBlock = ConstrainCheckboxBlock),
                checked = checked,
                onCheckedChange = BooleanCallbackAdapter(onCheckedChange),
            )
        }

        // Helper declarations changed during this composition
        if (state.helpersHashCode != layoutCount) {
            // Runs only when the hash differs from the one read before reset.
            onLayoutChanged()
        }
    }
}
