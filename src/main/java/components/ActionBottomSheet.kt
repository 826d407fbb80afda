package components

import androidx.compose.runtime.Composable
import app.style.card.GenericModalBottomSheet

/**
 * A sheet with a title, a description and one action button, closed by its text button. While
 * [isActionDisabled] the button takes no taps.
 */
@Composable
fun ActionBottomSheet(
    title: String,
    description: String,
    actionText: String,
    isActionDisabled: Boolean,
    onActionClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    GenericModalBottomSheet(
        title = title,
        body = description,
        actionText = actionText,
        onActionClicked = { if (!isActionDisabled) onActionClicked() },
        onTextButtonClicked = onCloseClicked,
    )
}
