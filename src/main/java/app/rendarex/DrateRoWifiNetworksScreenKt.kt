/*
 * Shows the Wi-Fi network list for pairing a speaker, using LiveData from
 * DrateRoWifiNetworksViewModel. Each LiveData is observed as Compose state, so a new value
 * recomposes the screen. On first composition the list is requested for
 * DeviceType.SPEAKER_HORIZON. A DefaultException on errors sets a local flag that shows an error
 * banner over the content. The shared CommonWifiSharingScreen passes user events through
 * WifiSharingCallbacks to RendaRexNetworksActions.
 */
package app.rendarex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.exception.DefaultException
import logging.AppLogger
import app.style.card.ComposeNotificationBanner
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiNetworksViewModel
import com.galtaren.android.wifisharing.CommonWifiSharingScreen
import com.galtaren.android.wifisharing.WifiSharingCallbacks

@Composable
fun DrateRoWifiNetworksScreen(
    drateRoWifiNetworksViewModel: DrateRoWifiNetworksViewModel,
    drateRoWifiNetworksScreenActions: RendaRexNetworksActions,
) {
    val wifiNetworks by drateRoWifiNetworksViewModel.wifiNetworks.observeAsState()
    val wifiPasswordRequest by drateRoWifiNetworksViewModel.pairingResult.observeAsState()
    val isConnecting by drateRoWifiNetworksViewModel.wifiEnabled.observeAsState()
    val error by drateRoWifiNetworksViewModel.errors.observeAsState()
    // Kept across recompositions and handed to the banner as its visibility state; here only a
    // DefaultException sets it to true.
    val showError = remember { mutableStateOf(false) }

    // Shows the Wi-Fi failure banner for default errors
    LaunchedEffect(error) {
        // The effect restarts whenever error changes, including on first composition, when error
        // may still be null; every value is logged.
        AppLogger.log(("error" to error).toString())
        when (error) {
            is DefaultException -> {
                showError.value = true
            }
        }
    }

    // A constant key runs this request once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        drateRoWifiNetworksViewModel.retrieveWifiList(DeviceType.SPEAKER_HORIZON)
    }

    Box(modifier = Modifier.fillMaxSize()) {

        WifiNetworksContent(
            wifiNetworks = wifiNetworks,
            wifiPasswordRequest = wifiPasswordRequest,
            isConnecting = isConnecting ?: false,
            actions = drateRoWifiNetworksScreenActions
        )

        ComposeNotificationBanner(
            bannerIcon = painterResource(id = R.drawable.ic_notification_error),
            bannerTitle = stringResource(id = R.string.speaker_notification_wififail),
            isVisible = showError,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

@Composable
private fun WifiNetworksContent(
    wifiNetworks: List<Wifi>?,
    wifiPasswordRequest: Pair<Boolean, String>?,
    isConnecting: Boolean,
    actions: RendaRexNetworksActions,
) {
    CommonWifiSharingScreen(
        wifiNetworks,
        wifiPasswordRequest,
        isConnecting,
        commonWifiSharingScreenActions = object : WifiSharingCallbacks {
            override fun onFinish() {
                actions.onBack()
            }

            override fun onConnect(wifiSsid: String, wifiPassword: String) {
                actions.onWifiSubmit(wifiSsid, wifiPassword)
            }

            override fun onPasswordChanged(wifiSsid: String) {
                actions.onNetworkSelected(wifiSsid)
            }

            override fun onRetry() {
                actions.onRefresh()
            }
        })
}
