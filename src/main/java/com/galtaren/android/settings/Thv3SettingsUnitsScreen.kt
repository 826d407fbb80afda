/*
 * Shows a units settings screen for one device, with radio choices for temperature and distance,
 * and passes each selection to a shared view model keyed by the device's BLE address.
 * Thv3SettingsUnitScreen starts the view model's listeners, collects its temperature, distance and
 * error flows as Compose state, and hands the plain values and callbacks to
 * Thv3SettingsUnitsContent. That content composable holds no selection state of its own: what is
 * checked depends only on the values it is given.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import app.style.card.CardRight
import app.style.card.ComposeTitleSection
import app.style.card.GenericCardItem
import app.style.card.ComposeNotificationBanner
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing

@Composable
fun Thv3SettingsUnitScreen(
    device: Thv3Device,
    model: Thv3SettingsSharedViewModel = hiltViewModel(),
    settingsUnitScreenActions: DismissAction,
) {
    // Keying on the constant true runs this coroutine once, when the screen enters composition,
    // and not again on recomposition. It is cancelled when the screen leaves. Both listen calls
    // run in order inside the same coroutine.
    LaunchedEffect(key1 = true) {
        model.listenTemperature(device.bleAddress)
        model.listenDistance(device.bleAddress)
    }

    // With initial = null, a missing value means no card is checked and the error banner stays
    // hidden until the matching flow emits.
    val temperatureFlow = model.getTemperatureFlow().collectAsState(initial = null)
    val distanceFlow = model.getDistanceFlow().collectAsState(initial = null)
    val errorFlow = model.getErrorFlow().collectAsState(initial = null)

    val temperature = temperatureFlow.value
    val distance = distanceFlow.value
    val error = errorFlow.value

    // The callbacks capture device.bleAddress, so the content composable never needs the device to
    // send a change back.
    Thv3SettingsUnitsContent(
        settingsUnitScreenActions = settingsUnitScreenActions,
        temperature = temperature,
        distance = distance,
        onTemperatureSelected = { model.setTemperature(device.bleAddress, it) },
        onDistanceSelected = { model.setDistance(device.bleAddress, it) },
        error = error
    )
}

@Composable
private fun Thv3SettingsUnitsContent(
    settingsUnitScreenActions: DismissAction,
    temperature: Thv3UnitTemperature?,
    distance: Thv3UnitDistance?,
    onTemperatureSelected: (Thv3UnitTemperature) -> Unit,
    onDistanceSelected: (Thv3UnitDistance) -> Unit,
    error: Throwable?,
) {
    // Keying rememberSaveable on error rebuilds this state whenever a different error arrives. A
    // new non-null error therefore shows the banner again, even after an earlier one was hidden.
    // The MutableState itself goes to the banner as isVisible, not a plain Boolean, and it is
    // restored when the activity is recreated.
    val isShowError = rememberSaveable(error) { mutableStateOf(error != null) }

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Units_navigationTitle),
                navigationClick = settingsUnitScreenActions::onDismiss
            )
        }
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(contentPadding)
                .padding(top = Spacing.spacing)
        ) {
            // The horizontal padding comes after verticalScroll, so it is applied inside the
            // scrolling area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
            ) {
                ComposeTitleSection(
                    modifier = Modifier
                        .padding(bottom = 16.dp),
                    titleSection = stringResource(R.string.Watch_Units_Temperature_sectionTitle)
                )

                // A click only forwards the choice. The radio changes after the view model's
                // temperature flow emits FAHRENHEIT and this screen recomposes. Until then, the
                // previous choice stays checked.
                GenericCardItem(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    title = stringResource(R.string.watch_settings_units_temp_fahrenheit),
                    cardRight = CardRight.Radio,
                    onClick = { onTemperatureSelected(Thv3UnitTemperature.FAHRENHEIT) },
                    isChecked = temperature == Thv3UnitTemperature.FAHRENHEIT
                )

                // Fahrenheit and Celsius are tested against the same value, so at most one of the
                // two is checked.
                GenericCardItem(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    title = stringResource(R.string.watch_settings_units_temp_celsius),
                    cardRight = CardRight.Radio,
                    onClick = { onTemperatureSelected(Thv3UnitTemperature.CELSIUS) },
                    isChecked = temperature == Thv3UnitTemperature.CELSIUS
                )

                // The 32dp top padding separates the distance group from the last temperature
                // card.
                ComposeTitleSection(
                    modifier = Modifier
                        .padding(
                            top = 32.dp,
                            bottom = 16.dp
                        ),
                    titleSection = stringResource(R.string.Watch_Units_Distance_sectionTitle)
                )

                // Distance works the same way as temperature. KM becomes checked only after the
                // distance flow emits KM, and a null distance leaves both cards unchecked.
                GenericCardItem(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    title = stringResource(R.string.watch_settings_units_dist_km),
                    cardRight = CardRight.Radio,
                    onClick = { onDistanceSelected(Thv3UnitDistance.KM) },
                    isChecked = distance == Thv3UnitDistance.KM
                )

                GenericCardItem(
                    modifier = Modifier
                        .padding(top = 8.dp),
                    title = stringResource(R.string.watch_settings_units_dist_mi),
                    cardRight = CardRight.Radio,
                    onClick = { onDistanceSelected(Thv3UnitDistance.MILES) },
                    isChecked = distance == Thv3UnitDistance.MILES
                )
            }
        }

        // Error banner is laid out over the settings content
        ComposeNotificationBanner(
            bannerIcon = painterResource(R.drawable.ic_notification_retry),
            bannerTitle = stringResource(R.string.error_generic_message),
            isVisible = isShowError,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}
