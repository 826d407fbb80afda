package mapper.wifi

import com.galtaren.android.arch.domain.common.model.Wifi
import com.galtaren.android.arch.domain.exception.DataMappingException
import wifi.WifiEntity

/**
 * Maps wifi entities to domain wifi objects.
 * Wraps any [Exception] thrown while mapping into [DataMappingException].
 */
class WifiMapper {

    /**
     * Maps a wifi entity to the domain model.
     * This function throws [DataMappingException] to signal to the caller that mapped element is not valid.
     */
    @Throws(DataMappingException::class)
    fun toWifi(wifiEntity: WifiEntity): Wifi {
        // Every Exception raised while building the Wifi becomes a DataMappingException, so
        // callers need to catch only that one type.
        return try {
            Wifi(
                ssid = wifiEntity.ssid,
                signal = wifiEntity.signal,
                wep = wifiEntity.wep,
                wpa = wifiEntity.wpa,
                capabilities = wifiEntity.capabilities,
                isSecure = wifiEntity.isSecure
            )
        } catch (e: Exception) {
            throw DataMappingException()
        }
    }

    /**
     * Maps each element of [wifiEntityList].
     * Invalid elements will be ignored.
     */
    fun toWifiList(wifiEntityList: List<WifiEntity>): List<Wifi> {
        // The result can be shorter than the input. Surviving elements keep their order, and an
        // empty input gives an empty list.
        return wifiEntityList.mapNotNull { wifiEntity ->
            try {
                toWifi(wifiEntity)
            } catch (dme: DataMappingException) {
                // Returning null is what makes mapNotNull drop the element.
                null
            }
        }
    }
}
