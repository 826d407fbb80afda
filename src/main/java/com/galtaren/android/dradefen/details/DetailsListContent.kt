/*
 * Renders the details screen for the single device held by the shared view model. It reads the
 * device's name, sku and product id from that model and reads the live values from the passed
 * State holders. On first composition it records a home-screen tracking event with the device
 * serial number. It then hands everything to showDradeFenDetailsContent, along with a callbacks
 * object that turns user clicks into navigation or view model modal changes.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.galtaren.android.dradefen.DradeFenState
import speakerdetails.Epv3DetailsSettingsScreenActions
import dradefen.details.DradeFenDestination
import sku.resource.skuResId
import app.swipe.Gradient

/**
 * The constructor takes State wrappers rather than plain values, so the reads happen inside the
 * composable and stay current.
 */
internal class DetailsListContent(
    private val viewModel: DradeFenDetailsViewModel,
    private val actions: Epv3DetailsSettingsScreenActions,
    private val isVisible: State<Boolean>,
    private val dradeFenState: State<DradeFenState?>,
    private val modalState: State<DradeFenDetailsViewModel.ModalState>,
    private val gradient: State<Gradient?>,
    private val navController: NavController,
) {
    @Composable
    fun renderDetailsList(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Because the key never changes, tracking runs once each time this content enters
        // composition. Recomposition does not repeat it.
        LaunchedEffect(key1 = true) {
            viewModel.sharedViewModel.tracker.trackHomeScreen(viewModel.sharedViewModel.miniDevice.serialNumber)
        }
        // Reading each State's value here subscribes this composable to it. A change in
        // visibility, device state, modal state or gradient therefore recomposes the whole details
        // content.
        showDradeFenDetailsContent(
            name = viewModel.sharedViewModel.miniDevice.name,
            deviceSkuResId = viewModel.sharedViewModel.miniDevice.skuResId,
            productId = viewModel.sharedViewModel.miniDevice.skuID,
            isVisible = isVisible.value,
            dradeFenState = dradeFenState.value,
            detailsUiState = modalState.value,
            actions = actions,
            callbacks = object : DradeFenDetailsCallbacks {
                // Tutorial dismissal hides the modal, and stereo mode click shows the tutorial.
                override fun onTutorialDismissed() { viewModel.setModalStateHidden() }
                // Each navigation passes the current device's MAC address. Help goes to HELP,
                // settings to SETTINGS, and audio sources to AUDIO_SOURCES.
                override fun onHelpClick() = navigateToDradeFenScreen(
                    navController = navController,
                    screen = DradeFenDestination.HELP,
                    macAddress = viewModel.sharedViewModel.miniDevice.macAddress,
                )
                override fun onSettingsClick() = navigateToDradeFenScreen(
                    navController = navController,
                    screen = DradeFenDestination.SETTINGS,
                    macAddress = viewModel.sharedViewModel.miniDevice.macAddress,
                )
                override fun onAudioSourcesClick() = navigateToDradeFenScreen(
                    navController = navController,
                    screen = DradeFenDestination.AUDIO_SOURCES,
                    macAddress = viewModel.sharedViewModel.miniDevice.macAddress,
                )
                override fun onStereoModeClick() { viewModel.setModalStateTutorial() }
            },
            gradient = gradient.value,
        )
    }
}
