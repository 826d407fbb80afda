/*
 * Once onBleAddresses gets a non-empty list, the service registers each address with the model and
 * collects its open-request stream on the IO dispatcher. For each request not yet handled, it
 * posts a notification that opens the details screen on the quick access route for that device.
 * The one collecting job is kept in observeJob. A new address list replaces that job, and
 * onDestroy cancels it.
 */
package com.galtaren.android.thv3.quickaccess

import android.content.Intent
import app.bluetooth.NotificationHelper
import com.galtaren.android.R
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.data.thv3.model.Thv3Device
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.toPendingActivity
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

@AndroidEntryPoint
class Thv3QuickAccessService : Thv3QuickAccessServiceBase() {

    @Inject
    lateinit var thv3QuickAccessServiceModel: Thv3QuickAccessServiceModel

    @Inject
    lateinit var dispatchersProvider: IDispatchersProvider

    private var observeJob: Job? = null

    override fun onDestroy() {
        // Cancelling here stops the collector, whose scope is not tied to the service lifecycle,
        // before the service is torn down.
        observeJob?.cancel()
        observeJob = null
        super.onDestroy()
    }

    override fun onBleAddresses(bleAddresses: List<String>) {
        // An empty list returns early and leaves any running observeJob untouched.
        if (bleAddresses.isEmpty()) {
            AppLogger.warning("startListener: address list is empty, no device to observe")
            return
        }
        observeQuickAccessRequests(bleAddresses)
    }

    /**
     * Displays a notification for the user to open QuickAccess.
     */
    private fun showQuickAccessNotification(intent: Intent, content: String) {
        AppLogger.debug("handling uri intent ${intent.toUri(0)}")
        // The pending intent is fired from a service context rather than an activity, so a new
        // task is requested.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        NotificationHelper.showNotification(
            this,
            NotificationHelper.NotificationChannelType.CHANNEL_WATCH_FEATURES,
            intent.toPendingActivity(this),
            content
        )
    }

    private fun observeQuickAccessRequests(bleAddresses: List<String>) {
        bleAddresses.forEach { thv3QuickAccessServiceModel.addListener(it) }
        // Any earlier collector is cancelled first, so only one job posts notifications.
        observeJob?.cancel()
        observeJob = CoroutineScope(dispatchersProvider.io).launch {
            thv3QuickAccessServiceModel.getOpenRequestState().collect { openRequestResultEvent ->
                // Wait before handling each open request
                delay(1000L)
                // Null events are skipped, as are events for which getContentIfNotHandled returns
                // null. peekContent then reads the device address.
                if (openRequestResultEvent?.getContentIfNotHandled() != null) {
                    val device = Thv3Device(openRequestResultEvent.peekContent().deviceAddress)
                    showQuickAccessNotification(
                        Thv3DetailsActivity.createIntent(
                            this@Thv3QuickAccessService,
                            device,
                            Thv3SettingsActivity.Route.QUICK_ACCESS
                        ),
                        getString(R.string.Watch_QuickAccess_notification_message),
                    )
                }
            }
        }
    }
}
