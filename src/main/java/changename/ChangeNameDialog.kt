/*
 * Shows the rename card: a title, a one-line text field seeded with the current name, and save and
 * cancel buttons. The typed text lives in saved state local to this composable. It reaches actions
 * only when save is pressed.
 */
package changename

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.PrimaryButton
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import dratero.changename.DrateRoChangeNameActions

/**
 * The speaker's rename dialog: the current name to edit, then saved as typed or dismissed.
 */
@Composable
fun showDialogContent(drateRoName: String, actions: DrateRoChangeNameActions) {
    // Seeded once. The typed text survives recreation, and a later change of drateRoName does not
    // reset it.
    val name = rememberSaveable { mutableStateOf(drateRoName) }
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .background(Colors.secondary, RoundedCornerShape(16.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.settings_name_cta), style = AppFonts.Title.medium)
        // Each keystroke replaces the saved text, and the field recomposes with it.
        OutlinedTextField(
            value = name.value,
            onValueChange = { name.value = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // Saves the text exactly as typed: untrimmed, and possibly empty.
        PrimaryButton(
            text = stringResource(R.string.hz_settings_name_save),
            modifier = Modifier.fillMaxWidth(),
            onClick = { actions.onSaveName(name.value) },
        )
        // Cancel drops the edit and reports back through onBackPressed.
        outlineButton(
            text = stringResource(R.string.cancel_cta),
            modifier = Modifier.fillMaxWidth(),
            onClick = actions::onBackPressed,
        )
    }
}
