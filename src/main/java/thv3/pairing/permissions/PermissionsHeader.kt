/*
 * Draws the bold heading that sits above the service rows in the watch pairing's permissions step.
 */
package thv3.pairing.permissions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R

/** The line above the services step's rows. */
@Composable
fun PermissionsHeader() {
    // The heading spans the full width with 16 dp of padding on every side, uses the theme's h6
    // style and takes its text from the string resources.
    Text(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        text = stringResource(id = R.string.watch_pairing_permissions_header),
        style = MaterialTheme.typography.h6,
    )
}
