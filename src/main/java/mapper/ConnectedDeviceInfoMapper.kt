package mapper

import com.galtaren.epv3Domain.model.Epv3ConnectedDeviceInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.gemo.ConnectedDeviceInfo

class ConnectedDeviceInfoMapper {

    /**
     * isMyDevice marks the entry whose MAC address is this phone's, as the earphones reported it
     * (THIS_DEVICE); with that address not known (null), no entry is marked.
     */
    fun map(info: ConnectedDeviceInfo, thisDeviceMacAddress: ByteArray?): Epv3ConnectedDeviceInfo =
        Epv3ConnectedDeviceInfo(
            deviceName = info.deviceName ?: "",
            macAddress = info.macAddress,
            isEnabled = info.isEnable,
            isMyDevice = thisDeviceMacAddress != null && info.macAddress.contentEquals(thisDeviceMacAddress),
        )
}
