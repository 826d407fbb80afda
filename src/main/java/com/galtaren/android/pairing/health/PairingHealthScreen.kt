package com.galtaren.android.pairing.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.outlineButtonWithHeight
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppListViewModel
import pairing.health.ComposeHealthButton
import pairing.health.HealthActionListener

/**
 * The health step of the pairing: sharing the watch's activity turns the watch's health service on
 * (onDismiss); the health apps of the phone are then listed by the fragment, which shows the
 * sign-in of an app not linked yet (onTertiaryAction). Next, or later without a linked app, goes
 * on (onSecondaryAction); back leaves the step (onPrimaryAction).
 */
@Composable
fun PairingHealthScreen(
    healthAppListViewModel: Thv3HealthAppListViewModel,
    healthSourceEnabled: MutableState<Boolean>,
    signInButtonVisible: MutableState<Boolean>,
    actionListener: HealthActionListener,
) {
    // Read again whenever the fragment changes the two states from the view model's.
    val linkedApps = if (healthSourceEnabled.value && !signInButtonVisible.value) {
        (healthAppListViewModel.currentState as? Thv3HealthAppListViewModel.Showing)?.healthApps.orEmpty()
            .filterValues { !it.isLoading && it.authorizedDataTypes.isNotEmpty() }.keys
    } else emptySet()
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = actionListener::onPrimaryAction,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.background(Colors.inverseSurface).fillMaxSize().padding(padding).padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Text(stringResource(R.string.watch_pairing_health_title), style = AppFonts.Title.style)
            Text(stringResource(R.string.watch_pairing_health_description), style = AppFonts.Body.style)
            if (!healthSourceEnabled.value) {
                outlineButtonWithHeight(
                    text = stringResource(R.string.watch_pairing_health_share),
                    onClick = actionListener::onDismiss,
                )
            } else if (signInButtonVisible.value) {
                ComposeHealthButton(
                    onHealthButtonClicked = actionListener::onTertiaryAction,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                )
            }
            linkedApps.forEach { app ->
                Text(stringResource(R.string.watch_pairing_health_linked, app.appName), style = AppFonts.Body.style)
            }
            outlineButtonWithHeight(
                text = stringResource(if (linkedApps.isEmpty()) R.string.watch_pairing_wifi_skip else R.string.next_cta),
                onClick = actionListener::onSecondaryAction,
            )
        }
    }
}
