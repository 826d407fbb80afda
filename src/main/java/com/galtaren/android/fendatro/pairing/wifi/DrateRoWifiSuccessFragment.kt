/*
 * Shows a Compose success screen. It hands the screen this destination's navigation arguments and
 * the fragment's NavController, so any further navigation is driven from inside the screen.
 */
package com.galtaren.android.fendatro.pairing.wifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.rendarex.DrateRoWifiSuccessScreen
import app.rendarex.WifiSuccessFragmentArgs
import app.rendarex.WifiSuccessFragmentHiltBase

@AndroidEntryPoint
class DrateRoWifiSuccessFragment : WifiSuccessFragmentHiltBase() {
    /**
     * Despite its name, this holds the destination's typed navigation arguments, read lazily from
     * the fragment arguments on first access, not a view model.
     */
    private val viewModel: WifiSuccessFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            DrateRoWifiSuccessScreen(
                args = viewModel,
                navController = findNavController(),
            )
        }

        return view
    }
}
