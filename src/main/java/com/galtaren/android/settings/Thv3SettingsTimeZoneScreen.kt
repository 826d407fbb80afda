/*
 * Runs a two-step time zone picker inside its own NavHost: a continent list, then a city list for
 * the chosen continent. The chosen continent lives in remembered composable state shared by both
 * routes, so the city route relies on the continent route setting it before navigating there.
 * Picking a city saves it as the device's second time zone through the shared view model, keyed by
 * its BLE address, then calls onDisconnect. Pressing back on the continent list clears that state
 * and also calls onDisconnect.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.galtaren.android.settings.TimezoneListType.TIMEZONE_LIST_CITIES
import com.galtaren.android.settings.TimezoneListType.TIMEZONE_LIST_CONTINENTS
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import app.timezone.ui.ContinentSelectorActions
import app.timezone.ui.PairingSettingsTab
import app.timezone.ui.TimeZoneContinentSelectorScreen
import app.timezone.ui.TimeZoneSelectionListener
import app.timezone.ui.drawCitySelectorScreen

@Composable
fun Thv3SettingsTimeZoneScreen(
    device: Thv3Device,
    model: Thv3SettingsSharedViewModel = viewModel(),
    thv3SettingsTimeZoneScreenActions: DisconnectAction
) {
    val navController = rememberNavController()
    // Written by onContinentSelected, cleared on back from the continent list, and read by the
    // city route.
    var continent: TimeZoneContinent? by remember { mutableStateOf(null) }

    NavHost(
        navController = navController,
        startDestination = TIMEZONE_LIST_CONTINENTS.stringValue
    ) {
        composable(TIMEZONE_LIST_CONTINENTS.stringValue) {
            TimeZoneContinentSelectorScreen(
                tab = PairingSettingsTab.SETTINGS,
                actions = object : ContinentSelectorActions {
                    override fun onBackPressed() {
                        continent = null
                        thv3SettingsTimeZoneScreenActions.onDisconnect()
                    }

                    override fun onContinentSelected(continentClicked: TimeZoneContinent) {
                        // Stored before navigating, so the city route reads a non-null continent
                        // when it first composes.
                        continent = continentClicked
                        navController.navigate(TIMEZONE_LIST_CITIES.stringValue)
                    }
                }
            )
        }

        composable(TIMEZONE_LIST_CITIES.stringValue) {
            // The only navigation to this route sets continent first. After a restore it is
            // null, so the picker returns to the continent list.
            val chosenContinent = continent
            if (chosenContinent == null) {
                // The pop runs in an effect, which keeps navigation out of composition, and the
                // early return draws no city list meanwhile.
                LaunchedEffect(Unit) { navController.popBackStack() }
                return@composable
            }
            drawCitySelectorScreen(
                chosenContinent = chosenContinent,
                timeZoneCitySelectorScreenActions = object : TimeZoneSelectionListener {
                    override fun onDismiss() {
                        // Goes back to the continent list; continent keeps its old value until
                        // another one is picked.
                        navController.popBackStack()
                    }

                    override fun onTimeZoneSelected(cityClicked: TimeZoneCity) {
                        // Saves the city for the device with this BLE address, then leaves the
                        // picker through onDisconnect instead of going back to the continent list.
                        model.setSecondTimeZone(device.bleAddress, cityClicked)
                        thv3SettingsTimeZoneScreenActions.onDisconnect()
                    }
                }
            )
        }
    }
}
