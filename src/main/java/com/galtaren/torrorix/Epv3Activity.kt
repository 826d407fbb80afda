/*
 * Hosts the screens for one device: it reads the Epv3Device passed in by newIntent and builds a
 * shared view model for it. It stores that view model in a registry keyed by the device's BLE
 * address. It then starts the navigation graph with the device as the start arguments, and keeps
 * the toolbar title in step with each destination's label.
 */
package com.galtaren.torrorix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.epv3Data.model.Epv3Device
import databinding.ActivityEpv3Binding
import epv3.details.Epv3DetailsFragmentArgs
import torrorix.shared.Epv3SharedViewModel2
import epv3shared.Epv3SharedViewModel2Registry
import app.extensions.setupToolbar
import javax.inject.Inject
import logging.AppLogger

class Epv3Activity : Epv3BaseActivity() {
    private val binding by lazy {
        ActivityEpv3Binding.inflate(layoutInflater)
    }

    private val navHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private val transparentToolbarTitle
        get() = binding.toolbarLayout.transparentToolbarTitle

    /**
     * Created on first access, and the factory lambda reads the injected field below, so it must
     * not be accessed before injection has set that lateinit field.
     */
    val viewModel by viewModels<Epv3SharedViewModel2> {
        Epv3SharedViewModel2.provideFactory(epv3SharedViewModel2Factory, intent.epv3DeviceArg, this)
    }

    @Inject
    lateinit var epv3SharedViewModel2Factory: Epv3SharedViewModel2.Factory

    /** Returns the Epv3Device that was passed via intent to open the activity.*/
    private val Intent.epv3DeviceArg: Epv3Device
        get() = getSerializableExtra(ARG_EPV3_DEVICE) as Epv3Device

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        AppLogger.log("onCreate ${intent.epv3DeviceArg}")

        val toolbar = binding.toolbarLayout.toolbar
        setupToolbar(toolbar)
        // Reading viewModel here creates it, and keying by bleAddress lets it be looked up later
        // by that same address.
        Epv3SharedViewModel2Registry.viewModels[intent.epv3DeviceArg.bleAddress] = viewModel

        val navController = navHostFragment.navController
        // Passing the bundle to setGraph gives the start destination the device as its details
        // argument.
        navController.setGraph(
            R.navigation.navigation_graph,
            Epv3DetailsFragmentArgs.Builder(intent.epv3DeviceArg).build().toBundle()
        )
        navController.addOnDestinationChangedListener { _, destination, _ ->
            transparentToolbarTitle.text = destination.label
            // Hides the whole toolbar layout when the label is null or blank, for example on a
            // destination that has no label.
            binding.toolbarLayout.root.isVisible =
                transparentToolbarTitle.text.isNullOrBlank().not()
        }
    }

    companion object {
        private const val ARG_EPV3_DEVICE = "Epv3Activity.ARG_EPV3_DEVICE"

        /**
         * This must stay paired with epv3DeviceArg, since both use ARG_EPV3_DEVICE and the reader
         * casts the extra back to Epv3Device.
         */
        fun newIntent(context: Context, epv3Device: Epv3Device): Intent =
            Intent(context, Epv3Activity::class.java).apply {
                AppLogger.log("newIntent $epv3Device")
                putExtra(ARG_EPV3_DEVICE, epv3Device)
            }
    }
}
