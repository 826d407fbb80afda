/*
 * Turns the repository's stream of stored entities for one Bluetooth address into Epv3Device
 * values through the mapper. A new device is emitted each time the repository flow emits.
 */
package epv3.usecase

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mapper.Epv3DeviceMapper

class ObserveDeviceByBluetoothAddressUseCase(
    private val epv3Repository: Epv3Repository,
    private val epv3DeviceEntityMapper: Epv3DeviceMapper
) {
    fun observeDeviceByBluetoothAddress(bluetoothAddress: String): Flow<Epv3Device> {
        // The map is lazy: neither the repository query nor the mapper runs until a collector
        // subscribes, and each upstream emission is mapped separately for every collector.
        val deviceFlow = epv3Repository
            .observeDeviceByBluetoothAddress(bluetoothAddress)
            .map { entity -> epv3DeviceEntityMapper.toEpv3Device(entity) }
        val parameters: Array<Pair<String, Any?>> = arrayOf("bluetoothAddress" to bluetoothAddress)
        val originName = Epv3Device::class.java.simpleName
        // The debug messages are built, but no logging operators are attached: the flow is returned unchanged
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "observeDeviceByBluetoothAddress", parameters, "Flow", originName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "observeDeviceByBluetoothAddress", parameters, "Flow", originName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "observeDeviceByBluetoothAddress", parameters, "Flow", originName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "observeDeviceByBluetoothAddress", parameters, "Flow", originName
        ) + "error "
        // Collectors receive the mapped flow directly, so they see whatever completion or errors
        // the repository flow produces.
        return deviceFlow
    }
}
