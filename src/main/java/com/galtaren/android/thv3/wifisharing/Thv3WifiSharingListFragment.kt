/*
 * Hosts a Compose screen listing Wi-Fi networks for the device in the navigation arguments, and
 * turns the screen's callbacks into navigation, view-model calls or tracking events. Once the view
 * exists, the fragment observes the view model's errors and Wi-Fi-enabled updates. When Wi-Fi is
 * on it loads the network list; when it is off it offers to enable it. From Android Q this goes
 * through the system Wi-Fi panel, and a canceled result triggers a fresh check; on older versions
 * Wi-Fi is switched on directly and rechecked at once.
 */
package com.galtaren.android.thv3.wifisharing

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.R
import com.galtaren.android.arch.domain.exception.WifiSharingException
import com.galtaren.android.arch.domain.extension.getWifiManager
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.data.thv3.model.Thv3InfoField
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
internal class Thv3WifiSharingListFragment : Hilt_Thv3WifiSharingListFragment() {

    val viewModel: Thv3WifiSharingListViewModel by viewModels()
    val args: Thv3WifiSharingListFragmentArgs by navArgs()

    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    @Inject
    lateinit var thv3Tracker: WatchTracker

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree lifecycle
            // rather than to detachment from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3WifiSharingListScreen(
                    thv3Device = args.device,
                    thv3WifiSharingListViewModel = viewModel,
                    thv3WifiSharingListScreenActions = object : WifiSharingActions {
                        // Adding a network is done by leaving this screen with navigateUp.
                        override fun onAddWifi() {
                            findNavController().navigateUp()
                        }

                        override fun onShareWifi(wifiSsid: String, wifiPassword: String) {
                            // The whole args object is passed; the view model acts only when it is
                            // a Thv3WifiSharingListFragmentArgs and reads the BLE address from it.
                            viewModel.startSharing(wifiSsid, wifiPassword, args)
                        }

                        override fun onRemoveWifi(wifiSsid: String) {
                            findNavController().navigateSafeWith(
                                Thv3WifiSharingListFragmentDirections.actionToWifiEnableFragment(
                                    wifiSsid
                                )
                            )
                        }

                        override fun onRefresh() {
                            // The !! throws a NullPointerException if the device has no serial
                            // number, while a missing firmware version falls back to "N/A".
                            val serialNumber = args.device.serialNumber!!
                            val firmwareVersion = args.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"

                            thv3Tracker.trackWifiPassword(
                                serialNumber = serialNumber,
                                firmwareVersion = firmwareVersion
                            )
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner so the callback is removed with the view; while
        // registered, back navigates up instead of using the activity's default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner){
            findNavController().navigateUp()
        }
        viewModel.errors.observe(viewLifecycleOwner) { error -> onWifiSharingError(error) }
        viewModel.wifiEnabledUpdates.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                // With Wi-Fi on, load the network list for this device type and BLE address.
                viewModel.retrieveWifiList(DeviceType.WATCH_TAMBOUR_3, args.device.bleAddress)
            } else {
                // The first lambda enables Wi-Fi and the second finishes the hosting activity.
                // From Q onward apps can no longer switch Wi-Fi on themselves, so the settings
                // panel is opened and its result comes back in onActivityResult. Below Q,
                // setWifiEnabled is called and the state is rechecked right away.
                dialogComponent.displayDismissableDialog(
                    { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), REQUEST_CODE_WIFI_ENABLE) else {
                        requireContext().getWifiManager().setWifiEnabled(true)
                        viewModel.checkWifiEnabled() } },
                    { activity?.finish() }
                )
            }
        }
    }

    /**
     * A WifiSharingException shows an untitled info dialog with the Watch_ManualWifiConf_error
     * message and an OK button; every other error goes to the generic error renderer.
     */
    private fun onWifiSharingError(e: Throwable) {
        when (e) {
            is WifiSharingException -> dialogComponent.displayInfoDialogSingleChoice(
                title = "",
                message = getString(R.string.Watch_ManualWifiConf_error),
                buttonText = getString(R.string.cta_ok)
            )

            else -> errorRendererComponent.onFailure(e)
        }
    }

    /**
     * Only a RESULT_CANCELED for the Wi-Fi panel request re-runs checkWifiEnabled; any other
     * request or result code is ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_WIFI_ENABLE && resultCode == Activity.RESULT_CANCELED) {
            viewModel.checkWifiEnabled()
        }
    }

    companion object {
        /**
         * Matches the settings-panel launch to its result in onActivityResult.
         */
        private const val REQUEST_CODE_WIFI_ENABLE = 1000
    }
}
