/*
 * Shows the wifi sharing list for one watch by reading three LiveData values from the view model
 * as Compose state and asking the view model once for the wifi list of that watch's BLE address.
 * The values and an adapter for the screen actions are then handed to the shared wifi sharing
 * screen. When the view model posts a new value, the screen recomposes with it.
 */
package com.galtaren.android.thv3.wifisharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.wifisharing.CommonWifiSharingScreen
import com.galtaren.android.wifisharing.WifiSharingCallbacks
import com.galtaren.data.thv3.model.Thv3Device

@Composable
fun Thv3WifiSharingListScreen(
    thv3Device: Thv3Device,
    thv3WifiSharingListViewModel: Thv3WifiSharingListViewModel,
    thv3WifiSharingListScreenActions: WifiSharingActions
) {
    // Get the data from the ViewModel
    val wifiList by thv3WifiSharingListViewModel.wifiNetworks.observeAsState()
    val pairingResult by thv3WifiSharingListViewModel.pairingResult.observeAsState()
    // This is null until the view model first posts a value, and the content call below treats
    // null as false; the list and the pairing result are passed on as null.
    val sharingWifiState by thv3WifiSharingListViewModel.wifiEnabled.observeAsState()

    // The constant key runs this once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        thv3WifiSharingListViewModel.retrieveWifiList(DeviceType.WATCH_TAMBOUR_3, thv3Device.bleAddress)
    }

    // Encapsulate the UI logic in a Composable
    Thv3WifiSharingListContent(
        wifiList,
        pairingResult,
        sharingWifiState ?: false,
        thv3WifiSharingListScreenActions
    )
}

@Composable
private fun Thv3WifiSharingListContent(
    wifiList: List<Wifi>?,
    pairingResult: Pair<Boolean, String>?,
    sharingWifiState: Boolean,
    thv3WifiSharingListScreenActions: WifiSharingActions,
) {
    // A new adapter object is built on every recomposition. Each shared-screen callback forwards
    // its arguments unchanged to the action named inside it, for example onRetry calls onRefresh.
    val callbacks = object : WifiSharingCallbacks {
        override fun onFinish() {
            thv3WifiSharingListScreenActions.onAddWifi()
        }

        override fun onConnect(wifiSsid: String, wifiPassword: String) {
            thv3WifiSharingListScreenActions.onShareWifi(wifiSsid, wifiPassword)
        }

        override fun onPasswordChanged(wifiSsid: String) {
            thv3WifiSharingListScreenActions.onRemoveWifi(wifiSsid)
        }

        override fun onRetry() {
            thv3WifiSharingListScreenActions.onRefresh()
        }
    }
    CommonWifiSharingScreen(wifiList, pairingResult, sharingWifiState, commonWifiSharingScreenActions = callbacks)
}
