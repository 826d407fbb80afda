/*
 * Hosts a device details screen. It reads a device, an optional settings route, an optional
 * deeplink and a backup flag from its launch intent, builds two view models for that device from
 * injected factories, and publishes the shared one in SessionRegistry under the device's BLE
 * address. onCreate sets the navigation graph with the device arguments and, on a fresh start,
 * follows either the deeplink or the settings route. It also opens quick-access settings when a
 * request arrives for this device. Each navigation change updates the toolbar and may report
 * tracking data.
 */
package com.galtaren.android.thv3.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.binding.Thv3DetailsBinding
import com.galtaren.android.R
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.setupToolbar
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger
import app.thv3.shared.SessionRegistry
import app.thv3.shared.Thv3SharedViewModel
import app.watch.tracking.WatchTracker
import ralrenia.RalreNiaViewModel

@AndroidEntryPoint
class Thv3DetailsActivity : Thv3DetailsHiltActivity() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var thv3SharedViewModel2Factory: Thv3SharedViewModel.ViewModelFactory

    @Inject
    lateinit var thv3RalreNiaViewModelFactory: RalreNiaViewModel.AssistedFactory

    @Inject
    lateinit var thv3QuickAccessServiceModel: Thv3QuickAccessServiceModel

    companion object {
        private const val ARG_THV3_DEVICE = "Thv3DetailsActivity.ARG_THV3_DEVICE"
        private const val ARG_ROUTE = "Thv3DetailsActivity.ARG_ROUTE "
        private const val ARG_DEEPLINK = "Thv3DetailsActivity.ARG_DEEPLINK"
        private const val ARG_BACKUP_WATCHFACE = "Thv3DetailsActivity.ARG_BACKUP_WATCHFACE"

        /**
         * The route is stored as a Serializable extra, and the safe cast reads a missing or
         * differently typed extra back as null.
         */
        private var Intent.settingsRouteArg: Thv3SettingsActivity.Route?
            get() = getSerializableExtra(ARG_ROUTE) as? Thv3SettingsActivity.Route
            set(value) {
                putExtra(ARG_ROUTE, value)
            }

        private var Intent.deeplinkArg: String?
            get() = getStringExtra(ARG_DEEPLINK)
            set(value) {
                putExtra(ARG_DEEPLINK, value)
            }

        /**
         * Reads back as false when the extra was never set.
         */
        private var Intent.backupWatchFaceArg: Boolean
            get() = getBooleanExtra(ARG_BACKUP_WATCHFACE, false)
            set(value) {
                putExtra(ARG_BACKUP_WATCHFACE, value)
            }

        /**
         * Only the device is required; leaving settingsRoute and deeplink null means onCreate
         * opens neither.
         */
        fun createIntent(
            context: Context,
            device: Thv3Device,
            settingsRoute: Thv3SettingsActivity.Route? = null,
            deeplink: String? = null,
            backupWatchFace: Boolean = false
        ): Intent {
            val intent = Intent(context, Thv3DetailsActivity::class.java).apply {
                putExtra(ARG_THV3_DEVICE, device)
                settingsRouteArg = settingsRoute
                deeplinkArg = deeplink
                backupWatchFaceArg = backupWatchFace
            }
            return intent
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { Thv3DetailsBinding.inflate(layoutInflater) }
    /**
     * A getter rather than a stored value, so each access looks the fragment up again; it only
     * resolves after setContentView has placed the layout.
     */
    private val navHostFragment get() = supportFragmentManager.findFragmentById(R.id.thv3_details_nav_host) as NavHostFragment
    private val transparentToolbarTitle: TextView get() = binding.toolbar.title

    /**
     * The cast is unchecked, so an intent without the device extra throws here; every launch must
     * go through createIntent or put the same extra.
     */
    private val Intent.deviceArg: Thv3Device
        get() = getSerializableExtra(ARG_THV3_DEVICE) as Thv3Device

    /**
     * Both view model factories take the BLE address from the launch intent, so the view models
     * belong to the device this activity was started for.
     */
    val sharedViewModel: Thv3SharedViewModel by viewModels {
        Thv3SharedViewModel.createViewModelFactory(
            thv3SharedViewModel2Factory,
            intent.deviceArg.bleAddress,
            intent.deviceArg
        )
    }

    private val ralreNiaViewModel: RalreNiaViewModel by viewModels {
        RalreNiaViewModel.createFactory(
            thv3RalreNiaViewModelFactory,
            intent.deviceArg.bleAddress
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar.toolbar, displayUp = true)

        // Share the shared view model with sub activities and fragments
        val device = intent.deviceArg
        // Other screens find this instance by BLE address; a second activity for the same address
        // replaces the entry.
        SessionRegistry.sessions[device.bleAddress] = sharedViewModel

        // Reading the view model here forces the watch-faces view model to be created when the
        // activity starts.
        AppLogger.log("thv3RalreNiaViewModel = " + ralreNiaViewModel)
        // When infos is null, both values stay null and onDestinationChanged later substitutes
        // "N/A" for each.
        val serialNb = device.infos?.get(Thv3InfoField.SERIAL_NUMBER)
        val firmwareVersion = device.infos?.get(Thv3InfoField.FIRMWARE_VERSION)
        val isBackupWatchFace =
            intent.backupWatchFaceArg
        // setGraph runs on every creation, including recreation, and receives the device and
        // backup flag as the start destination's arguments.
        navHostFragment.navController.apply {
            setGraph(
                R.navigation.navigation_thv3_details,
                Thv3DetailsFragmentArgs.ArgsBuilder(device, isBackupWatchFace).build()
                    .toBundle()
            )
            addOnDestinationChangedListener { _, destination, _ -> onDestinationChanged(serialNb, firmwareVersion, destination) }
        }
        val deeplink = intent.deeplinkArg
        // Checking for no saved state stops a recreation from replaying the deeplink or reopening
        // settings; when both a deeplink and a route are given, the deeplink wins.
        if (savedInstanceState == null && deeplink != null) {
            navHostFragment.navController.navigate(Uri.parse(deeplink))
        } else if (savedInstanceState == null) intent.settingsRouteArg?.let { route ->
            startActivity(createSettingsIntent(route, device))
        }

        // Opens the quick access settings when the watch requests it for this device
        lifecycleScope.launch {
            // peekContent filters by address without consuming the event, so requests for other
            // devices stay unhandled; getContentIfNotHandled then consumes the event so settings
            // opens once per request.
            thv3QuickAccessServiceModel.getOpenRequestState().collect { event ->
                if (event?.peekContent()?.deviceAddress == device.bleAddress && event?.getContentIfNotHandled() != null)
                    startActivity(Thv3SettingsActivity.createIntent(this@Thv3DetailsActivity, Thv3SettingsActivity.Route.QUICK_ACCESS, device))
            }
        }

    }

    /**
     * The new intent is only logged and passed to the superclass; nothing here reads its extras.
     */
    override fun onNewIntent(intent: Intent) {
        AppLogger.log("onNewIntent $intent")
        super.onNewIntent(intent)
    }

    private fun createSettingsIntent(route: Thv3SettingsActivity.Route, device : Thv3Device): Intent {
        return Thv3SettingsActivity.createIntent(this, route, device)
    }

    private fun onDestinationChanged(
        serialNb: String?,
        firmwareVersion: String?,
        destination: NavDestination
    ) {
        // A destination with a blank or missing label hides the whole toolbar; for example, an
        // empty label sets visibility to GONE.
        transparentToolbarTitle.text = destination.label
        binding.toolbar.root.visibility =
            if (transparentToolbarTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        updateDestination(destination, serialNb ?: "N/A", firmwareVersion ?: "N/A")
    }

    private fun updateDestination(
        destination: NavDestination,
        serialNb: String,
        firmwareVersion: String
    ) {
        // Only the ralrenia destination sends tracking data, with the serial number and firmware
        // version; all other destinations are only logged.
        when (destination.id) {
            R.id.destination_device_ralrenia -> {
                AppLogger.log("destination ${destination.id}")
                thv3Tracker.trackRalrenia(serialNb, firmwareVersion)
            }
            else -> {
                AppLogger.log("unknown destination")
            }
        }
    }
}
