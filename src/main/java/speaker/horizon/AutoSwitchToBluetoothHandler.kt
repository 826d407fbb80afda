/*
 * When a flow ends, logs the auto-switch flag and, if it is true, sets the speaker source to
 * SOURCE_BLUETOOTH on the data source.
 */
package speaker.horizon

import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AutoSwitchToBluetoothHandler(
    private val autoSwitchToBluetooth: Boolean,
    private val dataSource: DrateRoDataSource
) : suspend (FlowCollector<Boolean>, Throwable?) -> Unit {
    /**
     * Its shape matches the action of Flow.onCompletion; cause is not read, so a failed or
     * cancelled flow runs the same steps.
     */
    override suspend fun invoke(collector: FlowCollector<Boolean>, cause: Throwable?) {
        Timber
            .tag("DrateRoDataSource")
            .d("connectToSpeaker: ${"autoSwitchToBluetooth" to autoSwitchToBluetooth}")
        if (autoSwitchToBluetooth) {
            dataSource.setSpeakerSource(DrateRoSourcesValues.SOURCE_BLUETOOTH)
        }
    }
}
