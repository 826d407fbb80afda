/*
 * Hosts a two-destination navigation graph: a Wifi list and a password dialog. The selected
 * network lives in file-level Compose state, so every composition of this screen shares it.
 * Selecting a network sets that state, and an effect keyed on it then navigates to the dialog.
 * Submitting the dialog pops it, reads the selected SSID and passes the SSID and password to
 * onConnect. Reaching the list route clears the selection, and back presses pop the nav stack or
 * fall through to onFinish.
 */
package com.galtaren.android.wifisharing

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import app.navigation.lvComposable
import com.galtaren.android.arch.domain.common.model.Wifi

/**
 * Top-level rather than remembered, so it survives recomposition and is seen by every caller of
 * the accessors below.
 */
private val selectedWifiState = mutableStateOf<Wifi?>(null)
private val getSelectedWifi get() = selectedWifiState.value
private fun setSelectedWifi(wifi: Wifi?) { selectedWifiState.value = wifi }

@Composable
fun CommonWifiSharingScreen(
    list: List<Wifi>?,
    password: Pair<Boolean, String>?,
    isLoading: Boolean,
    passwordNavController: NavHostController = rememberNavController(),
    commonWifiSharingScreenActions: WifiSharingCallbacks,
) {
    // Re-runs whenever the pair changes: Pair(true, "abc") forwards "abc" to onPasswordChanged,
    // while Pair(false, …) or null forwards nothing.
    LaunchedEffect(password) {
        if (password?.first == true) commonWifiSharingScreenActions.onPasswordChanged(password.second)
    }

    // A newly opened screen starts with no selection; a restored one keeps it.
    rememberSaveable { setSelectedWifi(null); true }

    // However the dialog is closed, returning to the list clears the selection.
    val currentRoute = passwordNavController.currentBackStackEntryAsState().value?.destination?.route
    LaunchedEffect(currentRoute) {
        if (currentRoute == WifiScreenRoute.WIFI_LIST.stringValue) setSelectedWifi(null)
    }

    // Reading the state here subscribes this composition to it, so a new selection recomposes the
    // screen and restarts the effect with the new key.
    LaunchedEffect(getSelectedWifi) {
        if (getSelectedWifi != null)
            passwordNavController.navigate(WifiScreenRoute.WIFI_PASSWORD.stringValue)
    }

    // Pops one destination, such as the dialog back to the list; when popBackStack reports nothing
    // to return to, the whole flow is finished instead.
    val onBack = {
        if (!passwordNavController.popBackStack())
            commonWifiSharingScreenActions.onFinish()
    }

    // The system back press takes the same path as the list's own back action.
    BackHandler(onBack = onBack)

    NavHost(
        navController = passwordNavController,
        startDestination = WifiScreenRoute.WIFI_LIST.stringValue
    ) {
        lvComposable(
            WifiScreenRoute.WIFI_LIST.stringValue,
        ) {
            WifiNetworksScreen(
                list,
                isLoading,
                object : CommonWifiSharingActions {
                    override fun onPasswordEntered(wifiSsid: String, wifiPassword: String) {
                        commonWifiSharingScreenActions.onConnect(wifiSsid, wifiPassword)
                    }

                    override fun onBack() {
                        onBack.invoke()
                    }

                    // The selection drives navigation through the effect above; onRetry is called
                    // on every selection.
                    override fun onWifiSelected(wifi: Wifi) {
                        setSelectedWifi(wifi)
                        commonWifiSharingScreenActions.onRetry()
                    }
                },
            )
        }
        dialog(
            route = WifiScreenRoute.WIFI_PASSWORD.stringValue,
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
        ) {
            WifiPasswordDialogScreen(object : WifiPasswordDialogActions {
                override fun onCancel() {
                    // The selection is cleared before popping, so it is already null when the list
                    // route clears it again.
                    setSelectedWifi(null)
                    onBack()
                }

                override fun onPasswordEntered(wifiPassword: String) {
                    passwordNavController.popBackStack()
                    // The SSID is read before clearing: popping only changes the route, and the
                    // list-route effect runs after the next recomposition.
                    val ssid = getSelectedWifi?.ssid!!
                    setSelectedWifi(null)
                    commonWifiSharingScreenActions.onConnect(ssid, wifiPassword)
                }
            })
        }
    }
}
