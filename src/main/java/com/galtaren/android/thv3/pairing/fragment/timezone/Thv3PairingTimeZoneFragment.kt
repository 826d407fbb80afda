/*
 * Runs the time-zone step of watch pairing: a Compose screen whose callbacks log tracking events
 * and, on Next, sync the watch clock and finish setup. Both view models are activity-scoped, so
 * this fragment reads the device and state that earlier pairing screens stored there. On Next, the
 * fragment attaches observers once per view and then calls setTimezoneChangedAndSyncTime. When
 * deviceResult delivers a device, the fragment forwards it to sendDevice. When pairingStep reaches
 * SendWatchSuccess, it opens the details screen.
 */
package com.galtaren.android.thv3.pairing.fragment.timezone

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.pairing.hilt2.HiltFragmentBase
import app.pairing.hilt2.PairingNavigation
import app.pairing.hilt2.TimeZoneCallbacks
import app.pairing.hilt2.TimeZoneScreen
import app.ui2.navigateSafeWith
import app.ui2.observeEvent
import logging.AppLogger
import app.watch.tracking.WatchTracker
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import javax.inject.Inject

class Thv3PairingTimeZoneFragment : HiltFragmentBase() {
  private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
  private val userViewModel: Thv3PairingUserViewModel by activityViewModels()

  @Inject
  lateinit var thv3Tracker: WatchTracker

  /**
   * Stops repeated Next taps from adding duplicate observers. It is reset in onViewCreated because
   * a new view lifecycle starts without the old observers.
   */
  private var setupObserversAttached = false


  private fun finishSetupAndStartMainScreen() {
    AppLogger.log("finishSetupAndStartMainScreen ${sharedViewModel.requireCurrentDevice()}, starting Thv3DetailsActivity")
    // Passes null to clear the saved last-device state before pairing exits.
    sharedViewModel.saveLastDeviceWithState(null)
    val intent = Thv3DetailsActivity.createIntent(requireContext(), sharedViewModel.requireCurrentDevice())
    // These flags start the details screen in a fresh task, and finish() then ends the pairing
    // activity too, so Back cannot return into pairing.
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    requireActivity().finish()
  }

  private fun observeSetupSaved(device: Thv3Device) {
    userViewModel.sendDevice(device)
  }


  private fun startTimeZoneSetup() {
    // Syncs time using the phone's 12/24-hour setting; this runs on every Next tap, even when the
    // shared view model is not ready.
    sharedViewModel.syncTime(DateFormat.is24HourFormat(context))
    // When the shared view model is not ready, the user is sent to the user-action pairing step
    // instead of continuing.
    if (sharedViewModel.isReady) {
      if (!setupObserversAttached) {
        setupObserversAttached = true
        // Only SendWatchSuccess triggers navigation; other steps are ignored here.
        userViewModel.pairingStep.observe(viewLifecycleOwner) { sendWatchStep ->
          if (sendWatchStep == Thv3UserPairingStep.SendWatchSuccess) finishSetupAndStartMainScreen()
        }
        // As an event, each device result is handled once and passed to observeSetupSaved.
        sharedViewModel.deviceResult.observeEvent(viewLifecycleOwner, ::observeSetupSaved)
      }
      sharedViewModel.setTimezoneChangedAndSyncTime()
    } else {
      findNavController().navigateSafeWith(PairingNavigation.toPairingUserAction())
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      // Dispose of the Composition when the view's LifecycleOwner is destroyed
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        TimeZoneScreen(
          sharedViewModel, userViewModel,
          object : TimeZoneCallbacks {
            override fun onBackClick() {
              // The toolbar back action behaves exactly like Back.
              requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            override fun onNextClick() {
              // Serial and firmware fall back to "N/A" when infos is null or lacks the field.
              thv3Tracker.trackConfirmTimezone(
                serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
              )
              startTimeZoneSetup()
            }

            // Editing only logs two tracking events here; it does not navigate.
            override fun onEditTimeZoneClick() {
              thv3Tracker.trackEditTimezone(
                serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
              )

              thv3Tracker.trackTimezoneDetail(
                serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
                firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
              )
            }
          }
        )
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Resetting here lets startTimeZoneSetup attach observers again to the new viewLifecycleOwner
    // after the view is recreated.
    setupObserversAttached = false
    // Logs the screen view each time the view is created, so recreation logs it again.
    thv3Tracker.trackTimezone(
      serialNumber = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
      firmwareVersion = sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
    )
  }

  companion object
}
