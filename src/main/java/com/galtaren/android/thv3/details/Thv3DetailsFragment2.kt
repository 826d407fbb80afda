/*
 * Hosts a Compose details screen for one device inside a fragment. Each screen callback leads to
 * an analytics call, an activity launch, or a navigation-graph action built from the device in the
 * navigation arguments. Travel add and detail screens start through an activity-result launcher.
 * Their result either selects and reloads travels or posts an error to the travel view model. Both
 * view models are scoped to the host activity, so their state outlives this fragment's view. On
 * every resume the fragment starts the device services and asks the details view model to check
 * them.
 */
package com.galtaren.android.thv3.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel
import com.galtaren.android.device.thv3.travel.presentation.activity.TravelActivity
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.user.UserProfileActivity
import com.galtaren.data.thv3.model.Thv3InfoField
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.DialogActions
import javax.inject.Inject
import logging.AppLogger
import app.ui2.navigateSafeWith
import app.thv3.shared.startThv3Services
import app.watch.tracking.WatchTracker
import app.ui.constraints.TravelItemActions
import app.watchface.WatchfaceActions

@AndroidEntryPoint
class Thv3DetailsFragment2 : Thv3DetailsHiltFragment() {

    /**
     * Used only in onResume, where it is handed to startThv3Services.
     */
    @Inject
    lateinit var dialogComponent: DialogActions

    /**
     * Receives the serial number and firmware version, but only for the My devices and Profile
     * clicks.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Read lazily from the fragment arguments. Every callback reads the device from here each time
     * it runs instead of keeping its own copy.
     */
    val navArgs: Thv3DetailsFragmentArgs by navArgs()
    /**
     * Activity-scoped, so other fragments of the same activity see the same instance.
     */
    private val detailsViewModel: Thv3DetailsSharedViewModel by activityViewModels()
    private val travelViewModel: TravelSharedViewModel by activityViewModels()

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Both travel callbacks share this launcher, so add and details
     * results are handled alike.
     */
    private val travelLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        with(TravelActivity.parseResult(result)) {
            if (isSuccess) {
                // A returned travel is selected first and then the whole list is reloaded. A
                // success without a travel only reloads.
                travel?.also { travelViewModel.selectTravel(it) }
                travelViewModel.retrieveTravels()
            } else {
                // An error is posted only when toCreationError returns non-null. Otherwise the
                // failed result changes nothing.
                toCreationError()?.also { travelViewModel.postError(it) }
            }
        }
    }

    /**
     * Returns a ComposeView instead of inflating a layout, and Thv3DetailsScreen draws all the
     * content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it follows the
            // fragment's view lifecycle instead of window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
            Thv3DetailsScreen(
                    thv3Device = navArgs.device,
                    travelModel = travelViewModel,
                    thv3DetailsScreenActions = object : DetailsActionListener {
                        override fun onMyDevicesClicked() {
                            AppLogger.log("onMyDevicesClicked")

                            // A null infos map and a missing key both fall back to "N/A". For
                            // example, a device with no infos is tracked as ("N/A", "N/A").
                            val serialNumber: String = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val firmwareVersion: String = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            thv3Tracker.trackMyDevices(serialNumber, firmwareVersion)
                            // The safe call skips the whole call, including building the intent,
                            // when the fragment has no activity. Profile starts its activity
                            // through the fragment instead.
                            activity?.startActivity(MyHomeActivity.createIntent(requireContext()))
                        }

                        override fun onProfileClicked() {
                            AppLogger.log("onProfileClicked")

                            val serialNumber: String = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val firmwareVersion: String = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            thv3Tracker.trackMyProfile(serialNumber, firmwareVersion)
                            startActivity(UserProfileActivity.createIntent(requireContext()))
                        }

                        override fun onSettingsClicked() {
                            AppLogger.log("onSettingsClicked")
                            // this@apply is the ComposeView. findNavController walks up from it
                            // and throws IllegalStateException if no NavController is found in its
                            // parents.
                            val navController = Navigation.findNavController(this@apply)
                            // Settings and Help receive the whole device object as their argument.
                            val action = DetailsFragmentDirections.actionNavigateToSettings(
                                navArgs.device
                            )
                            navController.navigateSafeWith(action)
                        }

                        override fun onHelpClicked() {
                            AppLogger.log("onHelpClicked")
                            val navController = Navigation.findNavController(this@apply)
                            val action = DetailsFragmentDirections.actionNavigateToHelp(navArgs.device)
                            navController.navigateSafeWith(action)
                        }

                        override fun onWatchModeCustomizeClicked() {
                            AppLogger.log("onWatchModeCustomizeClicked")

                            val navController = Navigation.findNavController(this@apply)
                            // Edit mode and the three watchface actions receive only the BLE
                            // address, not the whole device.
                            val action =
                                DetailsFragmentDirections.actionEditMode(
                                    navArgs.device.bleAddress
                                )
                            navController.navigateSafeWith(action)
                        }
                    },
                    thv3DetailsMyRalreniaActions = object : WatchfaceActions {
                        // The positional WatchfaceActions callbacks map in order: first to the
                        // gallery, second to see-all classic, third to My Ralrenia.
                        override fun onFirstAction() {
                            // Watch gallery
                            AppLogger.log("onWatchGalleryClicked")
                            val navController = Navigation.findNavController(this@apply)
                            val action =
                                DetailsFragmentDirections.actionNavigateToWatchfaceGallery(
                                    navArgs.device.bleAddress
                                )
                            navController.navigateSafeWith(action)
                        }

                        override fun onSecondAction() {
                            // See All Classic
                            AppLogger.log("onSeeAllClassicalClicked")
                            val navController = Navigation.findNavController(this@apply)
                            val action =
                                DetailsFragmentDirections.actionSeeAll(
                                    navArgs.device.bleAddress
                                )
                            navController.navigateSafeWith(action)
                        }

                        override fun onThirdAction() {
                            // See My Ralrenia
                            AppLogger.log("onSeeAllMyRalreniaClicked")
                            val navController = Navigation.findNavController(this@apply)
                            val action =
                                DetailsFragmentDirections
                                    .actionNavigateToMyRalrenia(navArgs.device.bleAddress)
                            navController.navigateSafeWith(action)
                        }
                    },
                    thv3DetailsTravelActions = object : TravelItemActions {
                        override fun onTravelNewClicked() {
                            AppLogger.log("onTravelNewClicked")

                            val serialNumber: String = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val firmwareVersion: String = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            // Serial number and firmware version reach the travel screen only as
                            // tracking extras. Its result returns through travelLauncher.
                            travelLauncher.launch(TravelActivity.createAddIntent(
                                requireContext(),
                                trackingSerialNumber = serialNumber,
                                trackingFirmwareVersion = firmwareVersion
                            ))
                        }

                        override fun onTravelClicked(
                            clickedTravelView: TravelView
                        ) {
                            AppLogger.log("onTravelClicked: " +
                                ("clickedTravelView" to clickedTravelView)
                            )

                            // A null travelId throws IllegalArgumentException here, before
                            // anything is launched.
                            val travelId = requireNotNull(clickedTravelView.travelId)

                            val serialNumber: String = navArgs.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
                            val firmwareVersion: String = navArgs.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                            travelLauncher.launch(TravelActivity.createDetailsIntent(
                                requireContext(),
                                travelId,
                                trackingSerialNumber = serialNumber,
                                trackingFirmwareVersion = firmwareVersion
                            ))
                        }
                    })
            }
        }

        return view
    }

    /**
     * Runs on every resume, including returns from the travel, profile and My devices activities,
     * so the services are started again each time.
     */
    override fun onResume() {
        super.onResume()
        // Start thv3 services
        requireActivity().startThv3Services(navArgs.device.bleAddress, dialogComponent)
        // Uses the same device object whose BLE address was just passed to startThv3Services.
        detailsViewModel.checkServices(navArgs.device)
    }
}
