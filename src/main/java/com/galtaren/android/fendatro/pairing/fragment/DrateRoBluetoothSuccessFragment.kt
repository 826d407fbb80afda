/*
 * Hosts the Compose screen shown after a speaker pairs over Bluetooth, and moves the speaker on to
 * Wi-Fi. Continue asks the view model whether Wi-Fi is on. If it is, the device's source is
 * switched to Wi-Fi. If not, a dialog opens the Wi-Fi settings panel, or on older Android turns
 * Wi-Fi on directly. A switching emission or a ValidationException leads to the Wi-Fi network
 * list, and dismissing leads to speaker details. The device starts from the navigation arguments,
 * and the activity-scoped shared view model can replace it.
 */
package com.galtaren.android.fendatro.pairing.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.arch.domain.extension.getWifiManager
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoBluetoothSuccessViewModel
import com.galtaren.android.fendatro.shared.DrateRoSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.exception.ValidationException
import javax.inject.Inject
import app.ui2.navigateSafeWith
import app.watch.tracking.SpeakerPairingTracker
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener

@AndroidEntryPoint
internal class DrateRoBluetoothSuccessFragment : BluetoothSuccessHiltFragment() {

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    @Inject
    lateinit var dialogComponent: DialogActions

    @Inject
    lateinit var drateRoTracker: SpeakerPairingTracker

    private val args: BluetoothSuccessFragmentArgs by navArgs()
    private val viewModel: DrateRoBluetoothSuccessViewModel by viewModels()
    private val sharedViewModel: DrateRoSharedViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment itself survives on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                BluetoothSuccessScreen(args, viewModel, object : SuccessScreenCallbacks {
                    override fun onContinue() {
                        viewModel.checkWifiEnabled()
                    }

                    override fun onDismiss() {
                        // Relies on onViewCreated having already set the device. The non-null
                        // assertion throws if it is still null.
                        val action = PairingFragmentDirections.actionToSpeakerDetails(viewModel.device!!)
                        findNavController().navigateSafeWith(action)
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both events fire on every view creation. With no serial number, only the succeeded event
        // is tracked.
        args.speakerDevice.serialNumber?.let { drateRoTracker.trackSpeakerBluetoothPaired(it) }
        drateRoTracker.trackConnectToBluetoothSucceeded()
        // Arguments only seed the device, so a device already held by the view model, for example
        // one set by the shared view model, is kept.
        if (viewModel.device == null) {
            viewModel.device = args.speakerDevice
        }
        observeEvents()
    }

    @Suppress("DEPRECATION")
    private fun observeEvents() {
        viewModel.errors.observe(viewLifecycleOwner) { throwable ->
            when (throwable) {
                is ValidationException -> {
                    // A ValidationException is not shown to the user and instead leads to the
                    // Wi-Fi network list. With no device, nothing happens.
                    val action = viewModel.device?.let { PairingFragmentDirections.actionToWifiNetworks(it) } ?: return@observe
                    findNavController().navigateSafeWith(action)
                }
                else -> {
                    errorRendererComponent.onFailure(throwable)
                }
            }
        }
        viewModel.switching.observe(viewLifecycleOwner) {
            val action = viewModel.device?.let { PairingFragmentDirections.actionToWifiNetworks(it) } ?: return@observe
            findNavController().navigateSafeWith(action)
        }
        viewModel.wifiEnabled.observe(viewLifecycleOwner) { isEnabled: Boolean ->
            if (isEnabled) {
                // A device without a serial number is never switched, and nothing is shown to the
                // user.
                viewModel.device?.serialNumber?.let { serialNumber ->
                    viewModel.switchSourceToWifi(serialNumber, DrateRoSourcesValues.SOURCE_WIFI)
                }
            } else {
                dialogComponent.displayDismissableDialog({
                    // From Android 10, apps cannot toggle Wi-Fi through WifiManager, so the system
                    // Wi-Fi panel is opened instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), WIFI_SETTINGS_RESULT_CODE)
                    } else {
                        requireContext().getWifiManager().isWifiEnabled = true
                        // Rechecking re-emits wifiEnabled, so if Wi-Fi is now on the source switch
                        // follows.
                        viewModel.checkWifiEnabled()
                    }
                }) { }
            }
        }
        // Each emission overwrites the device, including one taken from the arguments.
        sharedViewModel.getSelectedDevice.observe(viewLifecycleOwner) { device ->
            viewModel.device = device
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result from the panel triggers a recheck, and other codes are ignored.
        if (requestCode == WIFI_SETTINGS_RESULT_CODE && resultCode == Activity.RESULT_CANCELED) {
            viewModel.checkWifiEnabled()
        }
    }

    companion object {
        private const val WIFI_SETTINGS_RESULT_CODE = 1000
    }
}
