/*
 * Shows a device's language settings as a radio list of locales, with a loading overlay and an
 * error banner. showLocaleScreen starts loading and observation on the view model, collects its
 * four state flows and passes plain values plus a selection callback to the private content
 * composable. Tapping a row asks the view model to set that locale for the device's BLE address,
 * and the screen redraws from what the flows emit next.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.thv3.locale.Thv3LocaleViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Locale
import app.style.card.transparentToolbarWithTitle
import app.style.card.ComposeNotificationBanner
import app.style.card.GenericCardItem
import app.style.card.CardRight
import app.style.card.overlay
import app.swipe.Colors as AppColors

/**
 * The view model defaults to one supplied by Hilt, so a caller can pass its own instead.
 */
@Composable
internal fun showLocaleScreen(
    device: Thv3Device,
    model: Thv3LocaleViewModel = hiltViewModel(),
    thv3SettingsLocaleScreenActions: LocaleScreenActions
) {
    // Keyed on a constant, so this runs once when the screen enters composition and is not
    // restarted by recomposition; a different device passed later would not re-trigger it.
    LaunchedEffect(true) {
        model.listAvailableLocales()
        model.observeDeviceLocale(device.bleAddress)
    }

    // The locales state is nullable; null is rendered as an empty list below.
    val locales by model.locales.collectAsState()
    val selectedLocale by model.locale.collectAsState()
    val isLoading by model.loading.collectAsState()
    val error by model.error.collectAsState()

    Thv3SettingsLocaleContent(
        locales ?: emptyList(),
        selectedLocale,
        error,
        isLoading,
        thv3SettingsLocaleScreenActions,
        onLocaleSelected = { locale ->
            model.setLocale(device.bleAddress, locale)
        }
    )
}

/**
 * Locale settings content and interactions.
 */
@Composable
private fun Thv3SettingsLocaleContent(
    locales: List<Thv3Locale>,
    activeLocale: Thv3Locale?,
    error: Throwable?,
    isLoading: Boolean,
    actions: LocaleScreenActions,
    onLocaleSelected: (Thv3Locale) -> Unit
) {
    // Error banner visibility, recomputed whenever the error changes
    val showError = rememberSaveable(error) { mutableStateOf(error != null) }

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Settings_language),
                navigationClick = actions::onBackPressed
            )
        }
    ) { contentPadding ->
        // Locale list
        LazyColumn(
            modifier = Modifier
                .background(AppColors.inverseSurface)
                .fillMaxSize()
                .padding(contentPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(bottom = 32.dp)
        ) {
            // A row is checked only when its id equals the active locale's id, so with no active
            // locale none is checked; a null label shows a blank title.
            items(locales) { locale ->

                GenericCardItem(
                    title = locale.label.orEmpty(),
                    cardRight = CardRight.Radio,
                    onClick = { onLocaleSelected(locale) },
                    isChecked = locale.id == activeLocale?.id,
                )
            }
        }

        // Loader
        if (isLoading) {
            // Uses the single shared lambda instance rather than creating a new one on each
            // recomposition.
            overlay(overlayContent = LocaleScreenSingletons.localeScreenLambda)
        }

        // showError is passed as the state object, not its value, so the banner reads and may
        // write the same state, which is rebuilt whenever error changes.
        ComposeNotificationBanner(
            painterResource(R.drawable.ic_notification_retry),
            stringResource(R.string.error_generic_message),
            showError,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }

}
