/*
 * Hosts the pairing flow in a navigation container. createIntent stores a device as a serializable
 * extra, and onCreate reads it back and passes it as arguments to the pairing navigation graph.
 * When onDeviceSelected is called, the activity sets an OK result, opens DrateRoActivity on its
 * success destination in a new task and finishes. Back presses go through a callback that removes
 * itself, so the default back handling runs after it.
 */
package com.galtaren.android.fendatro.pairing.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.R
import com.galtaren.android.fendatro.DrateRoActivity
import com.galtaren.android.fendatro.pairing.found.P15DrateRoPairingFoundFragment
import com.galtaren.data.fendatro.model.DrateRoDevice
import app.binding.P15SpeakerPairingBinding
import app.destinations.DestinationScreen
import logging.AppLogger
import pairing.found.PairingFoundFragmentArgs

class P15DrateRoPairingActivity : PairingHiltActivity(),
    P15DrateRoPairingFoundFragment.DeviceSelectionListener {

    companion object {
        fun createIntent(context: Context, device: DrateRoDevice): Intent {
            val intent = Intent(context, P15DrateRoPairingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The device goes under the "#001" key, which readDeviceExtra reads back, so both
            // places must use the same key and the device must be serializable.
            intent.putExtra("#001", device)
            return intent
        }
    }

    /**
     * The binding is inflated on first access, which is setContentView in onCreate, after
     * super.onCreate has run.
     */
    private val bindingLazy = lazy { P15SpeakerPairingBinding.inflate(layoutInflater) }
    private val binding: P15SpeakerPairingBinding by bindingLazy
    /**
     * This is looked up again on every access from the NavHostFragment in pairingContainer, so it
     * only works once the content view is set.
     */
    private val navController: NavController
        get() = binding.pairingContainer.getFragment<NavHostFragment>()
            .navController

    @Suppress("DEPRECATION")
    private fun readDeviceExtra(intent: Intent): DrateRoDevice {
        // API 33 and above use the typed overload, and older versions use the deprecated untyped
        // one with a cast, which the suppression covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // If the extra is missing, the !! here throws, and so does the cast of null to a
            // non-null type in the other branch.
            intent.getSerializableExtra("#001", DrateRoDevice::class.java)!!
        } else {
            intent.getSerializableExtra("#001") as DrateRoDevice
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate")
        super.onCreate(savedInstanceState)
        // This must come before navController is read, because the nav host fragment lives in this
        // layout.
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(BackPressedCallback())
        // The device is wrapped in the found fragment's arguments bundle and given to the graph's
        // start destination.
        navController.setGraph(
            R.navigation.navigation_p15_pairing,
            PairingFoundFragmentArgs
                    .Builder(readDeviceExtra(intent)).build().toBundle()
        )
    }

    override fun onDeviceSelected(device: DrateRoDevice) {
        AppLogger.log("onP15DevicePaired: " + ("device" to device))
        setResult(Activity.RESULT_OK)
        // NEW_TASK together with CLEAR_TASK clears the current task, so DrateRoActivity becomes
        // the root of a new one.
        startActivity(
            DrateRoActivity.createIntent(
                this,
                device,
                navDestination = DestinationScreen.DESTINATION_BT_SUCCESS
            )
                .addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
        )
        finish()
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Removing the callback first makes onBackPressed reach the remaining handlers;
            // otherwise it would call this enabled callback again, without end.
            remove()
            onBackPressed()
        }
    }
}
