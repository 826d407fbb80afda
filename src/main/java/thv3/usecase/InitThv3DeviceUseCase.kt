/*
 * Prepares a freshly connected device. It saves the device with the phone's locale code and a
 * pairing state taken from the stored records. It then pushes that locale to the watch and reports
 * a failure as a returned Throwable, or null on success.
 */
package thv3.usecase

import app.thv3.repository.Thv3DeviceRepository
import app.locale3.LocaleStatus
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3Locale
import mydevices.repository.MyDevicesRepository
import thv3.temperature.Thv3LocaleResult
import thv3.temperature.Thv3SetLocaleUseCase

class InitThv3DeviceUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val localeRepository: LocaleStatus,
    private val myDevicesRepository: MyDevicesRepository,
    private val thv3SetLocaleUseCase: Thv3SetLocaleUseCase,
) {

    @Throws(LvTimeoutException::class)
    suspend fun initializeThv3Device(thv3Device: Thv3Device): Throwable? {
        val phoneLocaleCode = localeRepository.localeCode

        val lastUsedPairedDevice = myDevicesRepository.getLastUsedObject()

        // The pairing state is taken only when the last used object is a Thv3Device; otherwise it
        // is null.
        val dbPairedDeviceState = (lastUsedPairedDevice as? Thv3Device)?.pairingState
        thv3Repository2.saveDevice(
            thv3Device.copy(
                locale = Thv3Locale(
                    id = phoneLocaleCode,
                    watchId = phoneLocaleCode,
                ),
                pairingState = dbPairedDeviceState,
            )
        )

        // The same code fills every field here, and only this copy sent to the watch gets a label.
        val thv3Locale = Thv3Locale(
            id = phoneLocaleCode,
            watchId = phoneLocaleCode,
            label = phoneLocaleCode,
        )

        val result =
            thv3SetLocaleUseCase.setLocale(thv3Device.bleAddress, thv3Locale)

        // The error is returned rather than thrown; every other result maps to null.
        return if (result is Thv3LocaleResult.Thv3LocaleError) {
            result.throwable
        } else {
            null // no error
        }
    }

}
