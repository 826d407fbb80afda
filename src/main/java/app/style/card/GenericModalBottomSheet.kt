/*
 * Builds a confirmation sheet by placing a column of action controls into the shared sheet body
 * from GenericModalBottomSheetContentWithComposable, with body passed on as its subtitle, so an
 * empty body shows no subtitle line. Both the action button and the text button debounce taps with
 * a 400 ms window.
 */
package app.style.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts

/**
 * Confirmation sheet: [title] and [body] above a gradient action button and, when
 * [onTextButtonClicked] is given, an underlined text button below it. While [showActionLoading] the action button shows a loader instead of its text
 * and takes no taps.
 */
@Composable
fun GenericModalBottomSheet(
    title: String,
    body: String,
    actionText: String,
    onActionClicked: () -> Unit,
    modifier: Modifier = Modifier,
    onTextButtonClicked: (() -> Unit)? = null,
    showActionLoading: Boolean = false,
    textButtonText: String = stringResource(R.string.cta_cancel),
) {
    // No onClose is passed, so this sheet never shows a close icon, and the area behind the
    // controls keeps the default transparent background.
    GenericModalBottomSheetContentWithComposable(
        title = title,
        subtitle = body,
        modifier = modifier,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The Box stacks the loader on the centre of the button, so the loader appears in
                // place of the button's text.
                Box(contentAlignment = Alignment.Center) {
                    // While loading, the text is empty, but the button keeps its full width and 56
                    // dp minimum height, so the sheet does not jump. It is also disabled, which
                    // draws it at half opacity and ignores taps.
                    PrimaryButton(
                        text = if (showActionLoading) "" else actionText,
                        enabled = !showActionLoading,
                        onClick = onActionClicked,
                    )
                    if (showActionLoading) {
                        // The loader is declared after the button, so it is drawn above the
                        // button.
                        loaderLvSmall(Modifier.size(24.dp))
                    }
                }
                // The textButtonText default is still read from resources when this is null; it is
                // just never shown.
                if (onTextButtonClicked != null) {
                    // This stores the time of the last accepted tap. Because it is remembered
                    // inside this branch, it resets to 0 if the text button is removed and added
                    // back.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    // padding comes before clickable, so the 16 dp gap above the text does not
                    // respond to taps.
                    Text(
                        text = textButtonText,
                        style = AppFonts.Cta.style,
                        textAlign = TextAlign.Center,
                        textDecoration = TextDecoration.Underline,
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .clickable(onClick = DebounceClickAction(400L, lastClickTime, onTextButtonClicked)),
                    )
                }
            }
        },
    )
}
