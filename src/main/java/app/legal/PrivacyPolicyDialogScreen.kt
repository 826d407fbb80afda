/*
 * Draws the privacy notice as one rounded card: a centred title, the notice text, an underlined
 * link, an accept button and a centred close text, in that order. It keeps no state, and each tap
 * goes straight to one callback, so the caller decides whether the dialog closes after the link or
 * the accept.
 */
package app.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R

/**
 * Privacy policy notice shown before a device scan: the link opens the policy prompt, the close
 * text dismisses the dialog and the button runs the accept action.
 */
@Composable
fun PrivacyPolicyDialogScreen(
    onDismiss: () -> Unit,
    onDisplayLink: () -> Unit,
    onAccept: () -> Unit,
) {
    // The background comes before the padding in the chain, so the 24 dp inset lies inside the
    // rounded card rather than around it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(Colors.onPrimary, RoundedCornerShape(16.dp))
            .padding(24.dp)
    ) {
        Text(
            text = stringResource(R.string.device_privacypolicy_dialog_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppFonts.Title.style
        )
        // Each element after the title sets its own top padding, because the column adds no
        // spacing between its children.
        Text(
            text = stringResource(R.string.device_privacypolicy_dialog_text),
            modifier = Modifier.padding(top = 16.dp),
            style = AppFonts.Body.style
        )
        // Without fillMaxWidth, only the text's own width is tappable, and a tap calls
        // onDisplayLink.
        Text(
            text = stringResource(R.string.privacy_policy),
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable(onClick = onDisplayLink),
            textDecoration = TextDecoration.Underline,
            style = AppFonts.Body.style
        )
        outlineButton(
            text = stringResource(R.string.device_privacypolicy_popin_accept),
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
            onClick = onAccept
        )
        Text(
            text = stringResource(R.string.close_cta),
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth()
                .clickable(onClick = onDismiss),
            textAlign = TextAlign.Center,
            style = AppFonts.Body.style
        )
    }
}
