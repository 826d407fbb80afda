/*
 * Holds reusable composable slots for pairing backup screens, namely a titled transparent toolbar
 * and empty content.
 */
package backup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R

object PairingBackupComposables {
    /**
     * Reads the title string at composition time, so it follows the current locale.
     */
    val pairingTitleLambda: @Composable () -> Unit = {
        transparentToolbarWithTitle(
            stringResource(R.string.pairing_title),
            Modifier
        )
    }
    /**
     * Emits nothing.
     */
    val placeholderLambda: @Composable () -> Unit = {
        // Empty content
    }
}
