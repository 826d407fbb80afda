/*
 * Embeds the Compose mode settings screen in a Hilt fragment, turning both its back and
 * successful-apply callbacks into a log line followed by navigating up.
 */
package com.galtaren.android.thv3.details.mymodesettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import fragments.HiltBaseFragment
import logging.AppLogger

@AndroidEntryPoint
class Thv3MyModeSettingsFragment : HiltBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).also {
            // Releases the composition when the fragment's view lifecycle is destroyed rather than
            // when the view leaves the window.
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                // The screen itself does no navigation; both callbacks log a distinct message,
                // then pop this destination through the fragment's NavController, looked up when
                // the callback fires.
                Thv3MyModeSettingsScreen(
                    onBackPressed = {
                        AppLogger.log("onBackPressed")
                        findNavController().navigateUp()
                    },
                    onApplyMyModeSuccess = {
                        AppLogger.log("onApplyMyModeSuccess")
                        findNavController().navigateUp()
                    },
                )
            }
        }
    }
}
