/*
 * Handles each THV3 device list emitted for MyHomeActivity. When the list has devices, it starts
 * the notification listener service. Then, for every device, it may reconnect, starts the device's
 * services and watches its connection status through the activity's view model.
 */
package com.galtaren.android.myhome

import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.thv3.shared.startThv3Services
import com.ixtanex.wearable.phone.source.service.SourceNotificationListenerService
import com.galtaren.data.thv3.model.Thv3Device
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implementation class of [FlowCollector] that starts the services needed by each THV3 device
 */
internal class DeviceListCollector(
    private val activity: MyHomeActivity
) : FlowCollector<List<Thv3Device>> {
    /**
     * [value] is the current list of THV3 devices
     */
    override suspend fun emit(value: List<Thv3Device>) {
        // An empty list, such as the one mapped from an Idle state, skips the service start. The
        // listener query below still runs, and the loop runs zero times.
        if (value.isNotEmpty()) {
            with(activity) {
                startService(
                    Intent().setClass(
                        applicationContext, SourceNotificationListenerService::class.java
                    )
                )
            }
        }

        // This is queried once per emission, so every device in the list is checked against the
        // same set of enabled listener packages.
        val enabledListeners =
            NotificationManagerCompat.getEnabledListenerPackages(activity.applicationContext)

        value.forEach { thv3Device ->
            with(activity) {
                // Reconnection happens only when this app's package has notification listener
                // access. The two calls below run either way.
                if (packageName in enabledListeners) {
                    viewModel.reconnectToThv3Device(thv3Device)
                }

                applicationContext.startThv3Services(
                    thv3Device.bleAddress,
                    dialogComponent
                )

                viewModel.listenConnectionStatusForThv3Device(thv3Device)
            }
        }
    }
}
