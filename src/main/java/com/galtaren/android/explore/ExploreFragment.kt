/*
 * Renders the explore screen in Compose and turns its callbacks into navigation: a selected device
 * type is mapped to its destination, and dismissing finishes the host activity.
 */
package com.galtaren.android.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import app.ui2.navigateSafeWith

class ExploreFragment : ExploreBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Keeps the composition until the fragment's view lifecycle is destroyed, so a view
        // rebuilt from the back stack gets a fresh one.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            exploreScreen(exploreScreenActions = object: ExploreDeviceCallback {
                override fun onDeviceSelected(itemType: ExploreDeviceType) {
                    // Only the four listed types navigate; any other type falls to the else branch
                    // and is ignored.
                    when (itemType) {
                        ExploreDeviceType.Epv3 -> findNavController().navigateSafeWith(ExploreNavigation.toTorroRix())
                        ExploreDeviceType.Thv3Watch -> findNavController().navigateSafeWith(ExploreNavigation.toThv3Presentation())
                        ExploreDeviceType.DradeFen -> findNavController().navigateSafeWith(ExploreNavigation.toDradeFenExplore())
                        ExploreDeviceType.P15DrateRo -> findNavController().navigateSafeWith(ExploreNavigation.toDrateRoPresentation())
                        else -> Unit
                    }
                }

                override fun onDismiss() {
                    requireActivity().finish()
                }
            })
        }
    }
}
