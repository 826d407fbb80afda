/*
 * Hosts the Epv3 details screen as a Compose graph inside a fragment. The fragment reads the
 * device from its navigation arguments and passes it, with its BLE address, to Epv3Graph. It also
 * passes the fragment's NavController and an activity-scoped view model.
 */
package com.galtaren.torrorix.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import analytics.Epv3Tracker
import epv3.details.Epv3DetailsFragmentArgs
import epv3.details.Epv3DetailsFragmentBase
import torrorix.shared.Epv3SharedViewModel2
import javax.inject.Inject

class Epv3DetailsFragment2 : Epv3DetailsFragmentBase() {
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance.
     */
    private val viewModel: Epv3SharedViewModel2 by activityViewModels()

    @Inject
    lateinit var epv3Tracker: Epv3Tracker

    val navArgs: Epv3DetailsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()

        // Each view creation logs a home-screen event before the content is set.
        return ComposeView(context).also { backStackCompose ->
            epv3Tracker.trackHomeScreen()
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view detaches.
            backStackCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            backStackCompose.setContent {
                Epv3Graph(
                    navArgs.device,
                    navArgs.device.bleAddress,
                    backStackCompose.findNavController(),
                    deviceViewModel = viewModel
                )
            }
        }
    }
}
