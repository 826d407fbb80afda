/*
 * Hosts the Compose screen for choosing a quick-access app and routes its callbacks. A chosen app
 * goes to Thv3QuickAccessViewModel.setCurrentQuickAccessApp, errors go to the injected
 * ErrorListener, and back finishes the activity. The device from the navigation arguments is not
 * passed to the screen; onViewCreated uses it only to report its serial number and firmware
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
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessViewModel
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import app.watch.tracking.WatchTracker

@AndroidEntryPoint
class Thv3SettingsQuickAccessFragment : QuickAccessFragmentHiltBase() {
  @Inject
  lateinit var thv3Tracker: WatchTracker

  @Inject
  lateinit var errorRendererComponent: ErrorListener

  private val deviceState by navArgs<Thv3SettingsQuickAccessFragmentArgs>()

  /**
   * Scoped to this fragment by viewModels, so the screen and the callbacks below share one
   * instance.
   */
  private val quickAccessViewModel by viewModels<Thv3QuickAccessViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = ComposeView(requireContext()).apply {
    // Ties the composition to the fragment's view lifecycle rather than to the fragment itself.
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent {
      Thv3SettingsQuickAccessScreen(
        quickAccessViewModel = quickAccessViewModel,
        settingsQuickAccessScreenActions = object : QuickAccessAppCallback {
          override fun onBack() {
            // Ends the hosting activity rather than navigating back within it.
            requireActivity().finish()
          }

          override fun onAppSelected(selectedQuickAccessItem: Thv3QuickAccessApp) {
            quickAccessViewModel.setCurrentQuickAccessApp(selectedQuickAccessItem)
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
    // Each missing value, whether from a null infos map or an absent key, is reported as "N/A".
    thv3Tracker.trackQuickAccess(
      serialNumber = deviceState.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
      firmwareVersion = deviceState.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
    )
  }
}
