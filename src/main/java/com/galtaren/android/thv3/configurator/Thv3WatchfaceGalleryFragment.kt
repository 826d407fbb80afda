/*
 * Shows the watchface gallery for one device inside a fragment. A `ComposeView` hosts the gallery
 * composable and gives it the device address from the navigation arguments. Back pops the stack,
 * and tapping a card builds directions to the configurator from that address and the tapped
 * watchface.
 */
package com.galtaren.android.thv3.configurator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import app.configurator.BaseGalleryFragment
import app.configurator.GalleryFragmentArgs
import navigation.navigateSafeWith
import com.galtaren.data.thv3.watchface.model.Thv3WatchfaceGalleryModel
import logging.AppLogger

class Thv3WatchfaceGalleryFragment : BaseGalleryFragment() {

    private val viewModel by navArgs<GalleryFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context)
            .apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setContent {
                    Thv3WatchfaceGalleryScreen(
                        deviceAddress = viewModel.deviceAddress,
                        onBackPressed = { Navigation.findNavController(this).popBackStack() },
                        onCardPressed = { watchface: Thv3WatchfaceGalleryModel ->
                            AppLogger.log(("watchface" to watchface).toString())
                            val navController = Navigation.findNavController(this)
                            val navDirections = ConfiguratorDirections.actionNavigateToConfigurator(
                                viewModel.deviceAddress,
                                watchface.technicalId,
                                watchface.name,
                                null,
                            )
                            navController.navigateSafeWith(navDirections)
                        },
                    )
                }
            }
    }
}
