/*
 * Hosts the saved watch face screen in a fragment by returning a Compose view. The view passes the
 * navigation arguments to the screen and turns its callbacks into navigation: back pops the stack,
 * and editing an entry opens the configurator.
 */
package com.galtaren.android.thv3.mywatchfaces

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import navigation.navigateSafeWith
import app.ralrenia.HiltFragmentBase
import app.ralrenia.Thv3MyRalreniaFragmentArgs

class Thv3MyRalreniaFragment: HiltFragmentBase() {

    /**
     * Reads the navigation arguments lazily from the fragment's arguments bundle; the device
     * address in them is reused when navigating to the configurator.
     */
    private val viewModel: Thv3MyRalreniaFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // View should be tied to the Fragment's ViewLifecycleOwner, so this view is
            // ready to be disposed after the view is destroyed but not before.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3MyRalreniaScreen(
                    args = viewModel,
                    onBackPressed = {
                        findNavController().popBackStack()
                    },
                    onEditMyWatchfaceClicked = { myWatchface ->
                       findNavController().apply {
                           // Passes the device address from the arguments, plus the id, name and
                           // full database entity of the tapped watch face, to the configurator
                           // destination.
                           navigateSafeWith(
                               MyRalreniaDirections.actionNavigateToConfigurator(
                                   viewModel.deviceAddress,
                                   myWatchface.dbEntity.watchfaceId,
                                   myWatchface.dbEntity.watchfaceName,
                                   myWatchface.dbEntity
                                    )
                                )
                           }
                        }
                )
            }
        }
    }
}
