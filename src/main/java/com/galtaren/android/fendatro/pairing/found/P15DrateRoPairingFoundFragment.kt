/*
 * Hosts a Compose pairing screen inside a fragment and routes the screen's callbacks out to the
 * rest of the app. The screen gets the navigation args and the view model, whose connection state
 * it renders. Closing finishes the activity with a cancelled result, and errors go to
 * errorRendererComponent. Retry restarts the Bluetooth connection for args.device, and a found
 * device is passed to the nearest DeviceSelectionListener. errorRendererComponent is lateinit and
 * must be assigned before the screen reports an error.
 */
package com.galtaren.android.fendatro.pairing.found

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.galtaren.data.fendatro.model.DrateRoDevice
import app.ui.dialog.ErrorListener
import pairing.found.PairingCallback
import pairing.found.PairingFoundFragmentArgs
import pairing.found.PairingFoundFragmentBase

class P15DrateRoPairingFoundFragment : PairingFoundFragmentBase() {

    /**
     * Must be assigned before onError fires, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorRendererComponent: ErrorListener

    private val args by navArgs<PairingFoundFragmentArgs>()

    private val viewModel by viewModels<P15DrateRoPairingFoundViewModel>()

    // Looks for the listener on the parent fragments first, then on the activity, then on the application.
    private val listener by lazy {
        // Being lazy, the lookup runs only on the first onDeviceFound and not when the fragment is
        // created; if no fragment, activity or application matches, error throws
        // IllegalStateException.
        var parent = parentFragment
        while (parent != null && parent !is DeviceSelectionListener) {
            parent = parent.parentFragment
        }
        (parent as? DeviceSelectionListener)
            ?: (requireActivity() as? DeviceSelectionListener)
            ?: (requireActivity().application as? DeviceSelectionListener)
            ?: error("$this has no parent ${DeviceSelectionListener::class.java.canonicalName}.")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                P15DrateRoPairingFoundScreen(
                    args = args,
                    viewModel = viewModel,
                    callback = object : PairingCallback {
                        override fun onClose() {
                            // The cancelled result tells the launching activity that pairing did
                            // not complete.
                            requireActivity().setResult(Activity.RESULT_CANCELED)
                            requireActivity().finish()
                        }

                        override fun onError(error: Throwable) {
                            errorRendererComponent.onFailure(error)
                        }

                        override fun onRetry() {
                            // Retry reuses the device from the navigation args, which sets the
                            // state back to Connecting before the new attempt.
                            viewModel.connectViaBluetooth(args.device)
                        }

                        override fun onDeviceFound(device: DrateRoDevice) {
                            listener.onDeviceSelected(device)
                        }
                    }
                )
            }
        }
    }

    /**
     * Implemented by a parent fragment, the host activity or the application, searched in that
     * order.
     */
    interface DeviceSelectionListener {
        fun onDeviceSelected(device: DrateRoDevice)
    }

    companion object
}
