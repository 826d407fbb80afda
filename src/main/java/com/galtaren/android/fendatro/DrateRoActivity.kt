package com.galtaren.android.fendatro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.destinations.DestinationScreen
import app.fendatro.ui.SpeakerSharedViewModel
import app.fendatro.ui.SpeakerStateCache
import com.galtaren.android.R
import com.galtaren.android.fendatro.pairing.fragment.BluetoothSuccessFragmentArgs
import com.galtaren.data.fendatro.model.DrateRoDevice
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import fendatro.details.DrateRoDetailsFragment2Args

/**
 * Host activity for Horizon Speaker pairing flow.
 */
@AndroidEntryPoint
class DrateRoActivity : HiltDrateRoActivity() {

    @Inject
    lateinit var p15DrateRoSharedViewModel2Factory: SpeakerSharedViewModel.SpeakerViewModelFactory

    /**
     * Created lazily on first access, which happens in onCreate, so the launch intent is already
     * set. The factory reads the device extra twice: once for its serial number and once in full.
     */
    private val sharedViewModel: SpeakerSharedViewModel by viewModels(
        factoryProducer = {
            SpeakerSharedViewModel.provideFactory(
                p15DrateRoSharedViewModel2Factory,
                readDeviceArg(intent).requireSerialNumber(),
                readDeviceArg(intent),
            )
        },
    )

    /**
     * Looks up the [NavHostFragment] hosting the pairing navigation graph.
     */
    private val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.horizon_speaker_pairing_nav_host_fragment) as NavHostFragment

    /**
     * Builds the navigation start destination and its arguments.
     */
    private fun buildStartDestinationArgs(destination: DestinationScreen): Pair<Int, Bundle> =
        when (destination) {
            // Both destinations take the same device from the intent as their only argument.
            DestinationScreen.DESTINATION_DETAILS -> {
                val device = readDeviceArg(intent)
                R.id.fragmentSpeakerDetails2 to
                    DrateRoDetailsFragment2Args.Builder(device)
                        .build()
                        .toBundle()
            }

            DestinationScreen.DESTINATION_BT_SUCCESS -> {
                val device = readDeviceArg(intent)
                R.id.fragmentSpeakerBluetoothSuccess to
                    BluetoothSuccessFragmentArgs.Builder(device)
                        .build()
                        .toBundle()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.horizon_speaker_pairing_activity)
        // This is the first access of sharedViewModel, so the view model is created here. Throws
        // if the device has no serial number. A later activity for the same serial replaces this
        // entry.
        SpeakerStateCache.states[readDeviceArg(intent).serialNumber!!] = sharedViewModel
        enableEdgeToEdge()
        // Process-wide lifecycle, so this activity receives app foreground and background events,
        // not only its own.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The start destination must be set on the graph before setGraph, because setGraph
        // navigates to the start destination at once and hands it startArgs.
        val (startDestinationId, startArgs) = buildStartDestinationArgs(readNavDestinationArg(intent))
        navHostFragment.navController.run {
            val graph = navInflater.inflate(R.navigation.horizon_speaker_pairing_nav_graph)
            graph.setStartDestination(startDestinationId)
            setGraph(graph, startArgs)
        }

        // Start operating the shared view model
        sharedViewModel.observeSpeakerWithSerialNumber()
        sharedViewModel.observeConnectionStatus()
        sharedViewModel.observeSwitchSourceUpdates()
    }

    override fun onDestroy() {
        // Runs on every destroy, including configuration changes where the view model survives, so
        // Bluetooth resources are released then too.
        sharedViewModel.releaseBluetoothResources()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Extra keys shared by createIntent and the readers. A missing or wrong-typed extra makes
         * the readers throw at the cast.
         */
        private const val ARG_SPEAKER_DEVICE = "speakerdevice"
        private const val ARG_AUTORECONNECT = "DrateRoActivity.ARG_SPEAKER_AUTORECONNECT"
        private const val ARG_NAV_DESTINATION = "DrateRoActivity.ARG_SPEAKER_NAV_DESTINATION"

        /**
         * Creates an intent to open this screen.
         * @param context The [Context] used to resolve dependencies or launch navigation.
         * @param speakerDevice The [DrateRoDevice] requested by the caller.
         * @param autoReconnect The [autoReconnect] value requested by the caller.
         * @param navDestination The [DestinationScreen] requested by the caller.
         * @return The [Intent] used to launch the requested destination.
         */
        fun createIntent(
            context: Context,
            speakerDevice: DrateRoDevice,
            autoReconnect: Boolean = false,
            navDestination: DestinationScreen,
        ): Intent {
            val intent = Intent(context, DrateRoActivity::class.java)
            // The device and destination travel as Serializable extras and are read back with
            // getSerializableExtra.
            intent.putExtra(ARG_SPEAKER_DEVICE, speakerDevice)
            intent.putExtra(ARG_AUTORECONNECT, autoReconnect)
            intent.putExtra(ARG_NAV_DESTINATION, navDestination)
            return intent
        }

        /**
         * Reads the device argument from a launch intent.
         * @param intent The [Intent] used to extract launch arguments.
         * @return The [DrateRoDevice] value derived from the provided input.
         */
        private fun readDeviceArg(intent: Intent): DrateRoDevice =
            intent.getSerializableExtra(ARG_SPEAKER_DEVICE) as DrateRoDevice

        /**
         * Reads the navigation destination argument from a launch intent.
         * @param intent The [Intent] used to extract launch arguments.
         * @return The [DestinationScreen] value derived from the provided input.
         */
        private fun readNavDestinationArg(intent: Intent): DestinationScreen =
            intent.getSerializableExtra(ARG_NAV_DESTINATION) as DestinationScreen
    }
}
