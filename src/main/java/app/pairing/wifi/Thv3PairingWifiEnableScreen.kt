/*
 * Shows the Wi-Fi step and routes each choice to PairedScreenActions: the join button passes the
 * chosen name to onWifiSsidSelected, the other-network button goes to onContinueButtonClicked, the
 * skip text calls onRetry and then onDismiss, and the toolbar's back calls onBackPressed. The only
 * computed value is the network name offered for joining.
 */
package app.pairing.wifi

import android.net.wifi.WifiManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.style.card.outlineButtonWithHeight
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R

/**
 * The Wi-Fi step of the pairing: the watch can join the network shared with it, or else the one
 * the phone is on (picked, it goes to the paired screen); the networks the watch sees are one
 * step further; the step can be skipped.
 */
@Composable
fun Thv3PairingWifiEnableScreen(wifiNameFromShared: String?, actions: PairedScreenActions) {
    val context = LocalContext.current
    // Kept across recompositions and worked out again only when wifiNameFromShared changes. A
    // non-null shared name is used as it is, without the quote trimming or the unknown check.
    val network = remember(wifiNameFromShared) {
        // The platform reports a readable SSID wrapped in double quotes, so a quoted HomeNet
        // becomes HomeNet. A blank name, the platform's unknown-SSID marker, a missing WifiManager
        // or missing connection info each give null.
        wifiNameFromShared ?: context.getSystemService(WifiManager::class.java)?.connectionInfo?.ssid
            ?.removeSurrounding("\"")?.takeUnless { it.isBlank() || it == WifiManager.UNKNOWN_SSID.removeSurrounding("\"") }
    }
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = actions::onBackPressed,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.background(Colors.inverseSurface).fillMaxSize().padding(padding).padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(stringResource(R.string.watch_pairing_wifi_title), style = AppFonts.Title.style)
            Text(stringResource(R.string.watch_pairing_wifi_description), style = AppFonts.Body.style)
            // The join button appears only when a name was found, and its label is the string
            // resource with that name filled in.
            network?.let { ssid ->
                outlineButtonWithHeight(
                    text = stringResource(R.string.watch_pairing_wifi_join, ssid),
                    onClick = { actions.onWifiSsidSelected(ssid) },
                )
            }
            outlineButtonWithHeight(
                text = stringResource(R.string.watch_pairing_wifi_other),
                onClick = actions::onContinueButtonClicked,
            )
            Text(
                stringResource(R.string.watch_pairing_wifi_skip),
                modifier = Modifier.clickable {
                    actions.onRetry()
                    actions.onDismiss()
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Body.style.copy(color = Colors.secondary),
            )
        }
    }
}
