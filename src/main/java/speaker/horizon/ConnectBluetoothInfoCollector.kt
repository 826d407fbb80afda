/*
 * Reacts to Boolean values: each true asks the shared BleManager instance for readBTInfo, while
 * false does nothing.
 */
package speaker.horizon

import com.example.controllerlibrary.manager.bleonboarding.BleManager

class ConnectBluetoothInfoCollector : suspend (Boolean) -> Unit {
    override suspend fun invoke(value: Boolean) {
        value.takeIf { it }?.let {
            BleManager.getInstance().readBTInfo()
        }
    }
}
