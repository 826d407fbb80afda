/*
 * Shows a Compose settings screen for one device passed through navigation arguments, and turns
 * the screen's callbacks into view-model calls. The privacy toggle, a vibration choice and an app
 * choice each go to Thv3NotificationViewModel, errors go to the injected ErrorListener, and back
 * finishes the activity. Once the view exists, it reports the device's serial number and firmware
 * version to WatchTracker.
 */
package com.galtaren.android.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.galtaren.android.thv3.notification.Thv3NotificationViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsNotificationsFragment : Thv3SettingsNotificationsFragmentBase() {
  @Inject
  lateinit var thv3Tracker: WatchTracker

  @Inject
  lateinit var errorRendererComponent: ErrorListener

  private val deviceState by navArgs<SettingsNotificationsFragmentArgs>()

  val notificationViewModel by viewModels<Thv3NotificationViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // The composition is released when the fragment's view lifecycle is destroyed, so it does not
    // outlive the view while the fragment stays on the back stack.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      Thv3SettingsNotificationScreen(
        device = deviceState.device,
        settingsNotificationViewModel = notificationViewModel,
        settingsNotificationScreenActions = object : NotificationScreenActions {
          override fun onBack() {
            // Back closes the whole hosting activity instead of popping this fragment.
            requireActivity().finish()
          }

          override fun onEnabledChanged(enabled: Boolean) {
            notificationViewModel.setNotificationPrivacy(enabled)
          }

          override fun onVibrationSelected(thv3NotificationVibration: Thv3NotificationVibration) {
            notificationViewModel.setNotificationVibration(thv3NotificationVibration)
          }

          override fun onAppSelected(notificationApp: Thv3NotificationApp) {
            // The single chosen app is wrapped in a one-element list, so each selection passes
            // exactly one app to setNotificationsApps.
            notificationViewModel.setNotificationsApps(listOf(notificationApp))
          }

          override fun onError(throwable: Throwable) {
            errorRendererComponent.onFailure(throwable)
          }
        }
      )
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A null infos map or a missing key both fall back to "N/A"; a device with no infos reports
    // "N/A" for both fields.
    thv3Tracker.trackNotifications(
      serialNumber = deviceState.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
      firmwareVersion = deviceState.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
    )
  }
}
