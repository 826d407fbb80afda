/*
 * Hosts the my-devices screen as Compose content inside a fragment, and gives the screen a back
 * action that hands off to the activity's back handling.
 */
package com.galtaren.android.user.mydevices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import common.Epv3DetailsSettingsScreenActions
import ui.mydevices.composables.UserProfileMyDevicesFragmentHiltBase

@Suppress("unused")
class UserProfileMyDevicesFragment : UserProfileMyDevicesFragmentHiltBase() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the lifecycle found on the view tree is destroyed,
            // so the content is torn down along with this view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserProfileMyDevicesScreen(
                    object : Epv3DetailsSettingsScreenActions {
                        override fun onBack() {
                            // Going through the dispatcher lets any registered back callbacks run
                            // before the default back behaviour.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                )
            }
        }
    }
}
