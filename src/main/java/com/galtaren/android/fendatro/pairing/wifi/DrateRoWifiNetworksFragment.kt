/*
 * Hosts a Compose screen for choosing and submitting a Wi-Fi network, and routes that screen's
 * callbacks to navigation and to the fragment-scoped view model. Going back pops the stack, and
 * submitting credentials starts sharing in the view model. Selecting a network opens the success
 * destination with the device stored in the view model. onViewCreated copies the device from the
 * navigation arguments into the view model, which selection later depends on. It then ties back
 * handling to the view lifecycle and pops whenever the sharing state emits.
 */
package com.galtaren.android.fendatro.pairing.wifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiNetworksViewModel
import com.galtaren.android.fendatro.shared.DrateRoSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import app.rendarex.DrateRoWifiNetworksScreen
import app.rendarex.RendaRexNetworksActions
import app.rendarex.WifiNetworksFragmentArgs
import app.rendarex.WifiNetworksFragmentHiltBase
import javax.inject.Inject
import navigation.navigateSafeWith

@AndroidEntryPoint
class DrateRoWifiNetworksFragment : WifiNetworksFragmentHiltBase() {

    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    val navArgs: WifiNetworksFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so it outlives view recreation and keeps selectedDevice across it.
     */
    val wifiViewModel by viewModels<DrateRoWifiNetworksViewModel>()
    private val sharedViewModel by activityViewModels<DrateRoSharedViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        // Disposes the composition when the fragment's view lifecycle ends, so a recreated view
        // builds a fresh composition rather than leaking the old one.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        view.setContent {
            DrateRoWifiNetworksScreen(
                drateRoWifiNetworksViewModel = wifiViewModel,
                drateRoWifiNetworksScreenActions = object : RendaRexNetworksActions {
                    override fun onBack() {
                        findNavController().popBackStack()
                    }

                    override fun onRefresh() {
                    }

                    override fun onWifiSubmit(wifiSsid: String, wifiPassword: String) {
                        // The whole navigation argument set goes with the credentials.
                        wifiViewModel.startSharing(wifiSsid, wifiPassword, navArgs)
                    }

                    override fun onNetworkSelected(wifiSsid: String) {
                        // Navigation takes the network the speaker joined and needs a device
                        // stored in the view model; otherwise the selection does nothing.
                        wifiSsid.let { net ->
                            wifiViewModel.selectedDevice?.let { device ->
                                findNavController().navigateSafeWith(
                                    WifiPairingDirections.actionToWifiSuccess(
                                        device,
                                        net,
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the device from the arguments only when the view model has none, so a device
        // already held by a retained view model is kept.
        if (wifiViewModel.selectedDevice == null) wifiViewModel.selectedDevice = navArgs.speakerDevice

        // Bound to the view lifecycle, so the callback is removed with the view; system back then
        // behaves the same as the screen's own back action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = {
            findNavController().popBackStack()
        })

        // Go back whenever the sharing state emits
        wifiViewModel.sharingState.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }
}
