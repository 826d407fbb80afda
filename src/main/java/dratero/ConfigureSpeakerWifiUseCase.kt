/*
 * Sends Wi-Fi credentials for one speaker, chosen by serial number, to the repository's
 * connectToWifi and returns the device it gives back. Any failure propagates to the caller.
 */
package dratero

import app.exception.WifiConfigurationException
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.model.DrateRoDevice
import speaker.horizon.DrateRoRepository

class ConfigureSpeakerWifiUseCase(
    private val drateRoRepository2: DrateRoRepository
) {

    @Throws(WifiConfigurationException::class, DataMappingException::class)
    suspend fun configureWifi(
        speakerSerialNumber: String,
        ssid: String,
        password: String
    ): DrateRoDevice {
        return drateRoRepository2.connectToWifi(speakerSerialNumber, ssid, password)
    }

}
