package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.style.card.DynamicGradientSwitch

/** Shows or hides a watch face on the watch: on while the face is shown, [onClick] with the new state. */
@Composable
fun WatchFaceToggle(
    isEnabled: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    DynamicGradientSwitch(modifier = modifier, checked = isEnabled, onCheckedChange = onClick)
}
