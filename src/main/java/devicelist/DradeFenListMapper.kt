/*
 * Converts saved speaker information into DradeFenDevice models with the repository's
 * dradeFenEntityMapper, giving one output per input in the same order.
 */
package devicelist

import app.tws.SpeakerInformation
import com.galtaren.data.dradefen.model.DradeFenDevice

internal class DradeFenListMapper(
    private val deviceList: DeviceListRepository
) : Function1<List<SpeakerInformation>, List<DradeFenDevice>> {
    override fun invoke(devices: List<SpeakerInformation>): List<DradeFenDevice> {
        return devices.map(deviceList.dradeFenEntityMapper::mapToDevice)
    }
}
