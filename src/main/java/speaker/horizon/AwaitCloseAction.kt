/*
 * Logs that battery observation is closing, then passes null to setBatterySink on the data source.
 */
package speaker.horizon

import timber.log.Timber

class AwaitCloseAction(private val dataSource: DrateRoDataSource) : () -> Unit {
    override fun invoke() {
        Timber.d("observeBatteryLevel awaitClose")
        dataSource.setBatterySink(null)
    }
}
