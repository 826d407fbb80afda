/*
 * Shows the shared password dialog screen inside a dialog fragment through a ComposeView and
 * reports the outcome through two callbacks. A submitted password goes to onPasswordSubmitted, and
 * any other dismissal goes to onDismissed. The submitted flag keeps the two apart. Both callbacks
 * default to doing nothing, so callers set them after creating the fragment. When its view is
 * created, the fragment reads the tracking arguments stored by newInstance and logs a
 * password-screen event to the tracker that matches the device type.
 */
package com.galtaren.android.wifisharing

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.watch.tracking.SpeakerPairingTracker
import app.watch.tracking.WatchTracker
import com.galtaren.android.R
import com.galtaren.android.arch.domain.model.DeviceType
import javax.inject.Inject

class WifiPasswordDialogFragment : HiltWifiSharingFragmentBase() {

    private var submitted = false

    var onPasswordSubmitted: (password: String) -> Unit = {}
    var onDismissed: () -> Unit = {}

    @Inject lateinit var thv3Tracker: WatchTracker
    @Inject lateinit var drateRoTracker: SpeakerPairingTracker

    override fun getTheme(): Int = R.style.DialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree's lifecycle, so the content lives
        // exactly as long as this fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            WifiPasswordDialogScreen(object : WifiPasswordDialogActions {
                override fun onCancel() {
                    dismiss()
                }

                override fun onPasswordEntered(wifiPassword: String) {
                    // Must be set before dismiss(), because onDismiss reads it to skip onDismissed
                    // for a submission.
                    submitted = true
                    dismiss()
                    onPasswordSubmitted(wifiPassword)
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!submitted) {
            onDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset for each new view, so an earlier submission does not suppress onDismissed later.
        submitted = false

        // Tracking happens only when all three arguments are present, so an instance built without
        // newInstance logs nothing.
        arguments?.getString(ARGUMENT_TRACKING_SERIAL_NUMBER)?.let { serialNumber ->
            arguments?.getString(ARGUMENT_TRACKING_FIRMWARE_VERSION)?.let { firmwareVersion ->
                arguments?.getSerializable(ARGUMENT_TRACKING_DEVICE_TYPE)?.let { deviceType ->
                    when (deviceType) {
                        DeviceType.WATCH_TAMBOUR_3 -> thv3Tracker.trackWifiPassword(serialNumber, firmwareVersion)
                        DeviceType.SPEAKER_HORIZON -> drateRoTracker.trackPairingWifiPassword(serialNumber, firmwareVersion)
                    }
                }
            }
        }
    }

    companion object {
        private const val ARGUMENT_TRACKING_DEVICE_TYPE = "trackingDeviceType"
        private const val ARGUMENT_TRACKING_SERIAL_NUMBER = "trackingSerialNumber"
        private const val ARGUMENT_TRACKING_FIRMWARE_VERSION = "trackingFirmwareVersion"

        /**
         * The arguments Bundle carries the tracking data, so the data is still available to
         * onViewCreated when the fragment is recreated.
         */
        fun newInstance(
            trackingDeviceType: DeviceType,
            trackingSerialNumber: String,
            trackingFirmwareVersion: String,
        ) = WifiPasswordDialogFragment().apply {
            val bundle = Bundle().apply {
                putSerializable(ARGUMENT_TRACKING_DEVICE_TYPE, trackingDeviceType)
                putString(ARGUMENT_TRACKING_SERIAL_NUMBER, trackingSerialNumber)
                putString(ARGUMENT_TRACKING_FIRMWARE_VERSION, trackingFirmwareVersion)
            }
            arguments = bundle
        }
    }
}
