/*
 * Concatenates the per-source device lists into one list, keeping each sublist's order.
 */
package devicelist

import com.galtaren.android.arch.domain.common.model.Device

internal object DeviceListFlattener : (List<List<Device>>) -> List<Device> {
    override fun invoke(devices: List<List<Device>>): List<Device> {
        return devices.flatten()
    }
}
