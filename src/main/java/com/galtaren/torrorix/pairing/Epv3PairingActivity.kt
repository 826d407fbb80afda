/*
 * Hosts the pairing navigation graph for one device handed over through createIntent. The device
 * extra is read back from the intent and passed as the start arguments of the graph, where
 * Epv3PairingFoundFragment reads it. Each destination change updates the toolbar title and hides
 * the toolbar for destinations without a label. When the fragment reports a paired device through
 * PairingListener, the activity returns RESULT_OK, starts Epv3Activity in a fresh task and
 * finishes itself.
 */
package com.galtaren.torrorix.pairing

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.extensions.setupToolbar
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.Epv3Activity
import com.galtaren.torrorix.R
import databinding.ActivityEpv3PairingBinding
import logging.AppLogger

class Epv3PairingActivity : Epv3PairingBaseActivity(), Epv3PairingFoundFragment.PairingListener {
    private var devicePaired = false

    private val binding by lazy { ActivityEpv3PairingBinding.inflate(layoutInflater) }
    private val navController
        get() = binding.navHostFragment.getFragment<NavHostFragment>().navController

    // Device passed through createIntent; the typed getter only exists from API 33
    private fun Intent.epv3DeviceArg(): Epv3Device =
        if (Build.VERSION.SDK_INT >= 33) {
            // The !! throws if the "#001" extra is missing, so this activity can only be started
            // through createIntent.
            getSerializableExtra("#001", Epv3Device::class.java)!!
        } else {
            getSerializableExtra("#001") as Epv3Device
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.log("onCreate")
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registered before the navigation graph is set, so its self-removing handling in
        // PairingBackCallback covers the first back press on any destination.
        onBackPressedDispatcher.addCallback(PairingBackCallback())

        setupToolbar(
            toolbar = binding.toolbarLayout.toolbar,
            displayUp = false,
            title = getString(R.string.epv3_pairing_title)
        )

        val graphId = R.navigation.epv3_pairing_graph
        // The Safe Args builder turns the device into the start destination's argument bundle,
        // which the found fragment reads back with navArgs().
        navController.setGraph(graphId, Epv3PairingFoundFragmentArgs.Builder(intent.epv3DeviceArg()).build().toBundle())
        // NavController also calls a newly added listener right away for the current destination,
        // so the toolbar is set for the start screen too.
        navController.addOnDestinationChangedListener { controller, destination, arguments -> onDestinationChanged(controller, destination, arguments) }
    }


    private fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        binding.toolbarLayout.toolbarTitle.text = destination.label
        // A destination with no label gives GONE, so that screen shows no toolbar; any label, even
        // an empty one, keeps it VISIBLE.
        val visibility = destination.label?.let { View.VISIBLE } ?: View.GONE
        binding.toolbarLayout.toolbar.visibility = visibility
    }

    override fun onDevicePaired(device: Epv3Device) {
        AppLogger.log("onDevicePaired")
        devicePaired = true
        // The result is set before finish() so that the caller receives RESULT_OK.
        setResult(RESULT_OK)
        startActivity(
            Epv3Activity.newIntent(this, device)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    private inner class PairingBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Without remove(), onBackPressed() would dispatch to this same callback again and
            // loop forever; once removed, the next handler or the default back behaviour runs.
            remove()
            onBackPressed()
        }
    }

    companion object IntentFactory {
        /**
         * The extra key must match the one read in epv3DeviceArg.
         */
        fun createIntent(context: Context, device: Epv3Device) = Intent(context, Epv3PairingActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .putExtra("#001", device)
    }
}
