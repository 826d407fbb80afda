/*
 * Shows a connected device's details as a list of cards, with an error banner. The public screen
 * collects the device info map and the firmware-version error from the view model's connection
 * into Compose state and passes the plain values to a stateless content function. That function
 * draws a toolbar with a back action and the card list when the map is non-null. It also shows a
 * banner whose visibility follows the error. Each card reads one field from the map, and the SKU
 * value is first turned into a readable name.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.ComposeNotificationBanner
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.Spacing
import app.swipe.UiText
import app.swipe.resolve
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.thv3SkuAsInt

/**
 * Any new emission from either flow recomposes the content with the latest values, and the view
 * model defaults to the one scoped to the current owner.
 */
@Composable
fun Thv3SettingsAboutScreen(
    args: Thv3SettingsAboutFragmentArgs,
    model: Thv3SettingsAboutViewModel = viewModel(),
    onBackPressed: () -> Unit
) {
    // Starting from an empty map means the cards render at once, with every lookup giving null
    // until the first real emission.
    val info = model.connection.deviceInfoState.collectAsState(initial = mapOf())
    // Calling collectAsState with no initial value reads the StateFlow's current value, which is
    // null when there is no error.
    val error = model.connection.firmwareVersionErrorChannel.collectAsState()
    Thv3SettingsAboutContent(info.value, error.value, onBackPressed)
}

@Composable
private fun Thv3SettingsAboutContent(
    info: Map<Thv3InfoField, String>?,
    error: Throwable?,
    onBackPressed: () -> Unit
) {
    // Keyed on the error, so each different error rebuilds the state as visible, and a null error
    // rebuilds it as hidden. Saving the state keeps the banner's visibility across configuration
    // changes.
    val showError = rememberSaveable(error) { mutableStateOf(error != null) }
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_About_navigationTitle),
                actionClick = { onBackPressed() }
            )
        },
        modifier = Modifier
    ) {
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxWidth()
                .padding(it)
                .padding(top = Spacing.spacing)
        ) {
            Column(
                modifier = Modifier.padding(bottom = 24.dp)
            ) {
                // A null map skips the whole list rather than showing empty cards.
                info?.let { Thv3SettingsAboutInfoList(it) }
            }
        }
        ComposeNotificationBanner(
            bannerIcon = painterResource(id = R.drawable.ic_notification_retry),
            bannerTitle = stringResource(R.string.error_generic_message),
            isVisible = showError,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}

@Composable
private fun Thv3SettingsAboutInfoList(info: Map<Thv3InfoField, String>) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        // A key missing from the map passes null as that card's value.
        GenericCardItem(
            title = stringResource(R.string.Watch_About_name),
            cardRight = CardRight.RightValue(
                cardRightValue = info[Thv3InfoField.NAME],
                false
            )
        )
        GenericCardItem(
            modifier = Modifier.padding(top = 6.dp),
            title = stringResource(R.string.Watch_About_serialNumber),
            cardRight = CardRight.RightValue(
                cardRightValue = info[Thv3InfoField.SERIAL_NUMBER],
                false
            )
        )
        GenericCardItem(
            modifier = Modifier.padding(top = 6.dp),
            title = "Board id",
            cardRight = CardRight.RightValue(
                // Falls back to the serial number when the back cover serial is missing or empty
                cardRightValue = info[Thv3InfoField.BACK_COVER_SN].let {
                    // When neither key is present, the card receives null.
                    if (it.isNullOrEmpty()) info[Thv3InfoField.SERIAL_NUMBER] else it
                },
                false
            )
        )
        GenericCardItem(
            modifier = Modifier.padding(top = 6.dp),
            title = stringResource(R.string.Watch_About_firmwareVersion),
            cardRight = CardRight.RightValue(
                cardRightValue = info[Thv3InfoField.FIRMWARE_VERSION],
                false
            )
        )
        // The raw SKU goes through thv3SkuAsInt, then back to a string for skuName. For example, 3
        // becomes the steel resource, which is resolved against the current context.
        GenericCardItem(
            modifier = Modifier.padding(top = 6.dp),
            title = stringResource(R.string.watch_settings_about_sku),
            cardRight = CardRight.RightValue(
                cardRightValue = skuName(info[Thv3InfoField.SKU].thv3SkuAsInt().toString()).resolve(
                    LocalContext.current
                ),
                false
            )
        )
        GenericCardItem(
            modifier = Modifier.padding(top = 6.dp),
            title = stringResource(R.string.Watch_About_macAddress),
            cardRight = CardRight.RightValue(
                cardRightValue = info[Thv3InfoField.MAC],
                false
            )
        )
    }
}

/**
 * A null input, or any number other than 1, 2 or 3, falls to the literal "Error" text instead of a
 * string resource.
 */
private fun skuName(skuValue: String?) : UiText {
    val sku = skuValue?.toInt()
    return when (sku) {
        1 -> UiText.Resource(R.string.black_thv3_sku)
        2 -> UiText.Resource(R.string.brown_thv3_sku)
        3 -> UiText.Resource(R.string.steel_thv3_sku)
        else -> UiText.Simple("Error")
    }
}
