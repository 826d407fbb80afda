/*
 * Hosts the watchface configurator composable inside a fragment. It builds a `ComposeView`, passes
 * the screen the navigation arguments, and turns the save-success and back callbacks into
 * back-stack pops.
 */
package com.galtaren.android.thv3.configurator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.configurator.BaseConfiguratorFragment
import app.configurator.ConfiguratorFragmentArgs
import com.galtaren.android.R

class Thv3MyWatchfaceConfiguratorFragment : BaseConfiguratorFragment() {

    /**
     * Holds the parsed navigation arguments, not a view model. The delegate reads them lazily, on
     * first access inside `setContent`.
     */
    private val viewModel by navArgs<ConfiguratorFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context)
            .apply {
                // Disposes the composition when the fragment's view lifecycle is destroyed, rather
                // than on window detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                setContent {
                    Thv3MyWatchfaceConfiguratorScreen(
                        args = viewModel,
                        onSaveVariantSuccess = {
                            findNavController().popBackStack(
                                R.id.thv3_details_fragment2,
                                false,
                            )
                        },
                        onBackPressed = { findNavController().popBackStack() },
                    )
                }
            }
    }

}
