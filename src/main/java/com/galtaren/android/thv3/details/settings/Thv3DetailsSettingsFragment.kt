/*
 * Hosts a Compose settings screen for one device and wires its click callbacks to navigation. Each
 * entry except back starts an activity for the device read from the fragment's navigation
 * arguments. Security opens its own activity, while the other entries open one shared settings
 * activity that is told which route to show. Back pops the fragment's own navigation stack
 * instead.
 */
package com.galtaren.android.thv3.details.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.thv3.security.Thv3SecurityActivity
import com.galtaren.android.settings.Thv3SettingsActivity
import settings.ComposeSettingsFragment
import settings.Epv3DetailsSettingsScreenActions
import settings.Thv3DetailsSettingsScreen
import com.galtaren.android.settings.Thv3SettingsMainFragmentArgs

class Thv3DetailsSettingsFragment : ComposeSettingsFragment() {

    /**
     * Despite its name, this holds the navigation arguments, resolved from the fragment arguments
     * when first read; every callback below takes the device from it.
     */
    private val viewModel: Thv3SettingsMainFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the screen and
        // its callbacks do not outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            Thv3DetailsSettingsScreen(
                settingsActions = object : Epv3DetailsSettingsScreenActions {

                    // Security has its own activity, so no route is passed, only the context and
                    // the device.
                    override fun onSecurityClick() = startActivity(
                        Thv3SecurityActivity.createIntent(
                            requireContext(),
                            viewModel.device,
                        ),
                    )

                    override fun onQuickAccessClick() {
                        // Quick access, my day, controls, notifications and main all reuse one
                        // activity and differ only in the route constant; requireActivity and
                        // requireContext both throw if the fragment is detached when the click
                        // arrives.
                        startActivity(
                            Thv3SettingsActivity.createIntent(
                                requireActivity(),
                                Thv3SettingsActivity.Route.QUICK_ACCESS,
                                viewModel.device,
                            ),
                        )
                    }

                    override fun onMyDayClick() {
                        startActivity(
                            Thv3SettingsActivity.createIntent(
                                requireActivity(),
                                Thv3SettingsActivity.Route.MY_DAY,
                                viewModel.device,
                            ),
                        )
                    }

                    override fun onControlsClick() {
                        startActivity(
                            Thv3SettingsActivity.createIntent(
                                requireActivity(),
                                Thv3SettingsActivity.Route.CONTROLS,
                                viewModel.device,
                            ),
                        )
                    }

                    override fun onNotificationsClick() = startActivity(
                        Thv3SettingsActivity.createIntent(
                            requireActivity(),
                            Thv3SettingsActivity.Route.NOTIFICATIONS,
                            viewModel.device,
                        ),
                    )

                    override fun onBackClick() {
                        // Returns within the navigation graph instead of finishing the host
                        // activity.
                        findNavController().navigateUp()
                    }

                    override fun onMainClick() {
                        startActivity(
                            Thv3SettingsActivity.createIntent(
                                requireContext(),
                                Thv3SettingsActivity.Route.MAIN,
                                viewModel.device,
                            ),
                        )
                    }
                },
            )
        }
    }
}
