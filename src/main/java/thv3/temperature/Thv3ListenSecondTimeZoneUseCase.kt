/*
 * Follows a device's timezone-sync messages and keeps its second timezone in the repository.
 * Messages lacking either timezone field are dropped. The two fields are joined into one "&"
 * string, which is then split back and handed to the factory with the current date. The resulting
 * city is saved only when it differs from the device's stored value.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.timezone.TimeZoneCityFactory
import com.galtaren.data.timezone.model.TimeZoneCity
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import thv3.usecase.GetThv3DeviceUseCase
import java.util.Date

class Thv3ListenSecondTimeZoneUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3ListenSystemInfosUseCase: Thv3ListenSystemInfosUseCase,
    private val timeZoneCityFactory: TimeZoneCityFactory,
    private val thv3GetDeviceByBluetoothAddressUseCase: GetThv3DeviceUseCase
) {

    /**
     * Merge 2  key from [Map]
     * [Thv3SystemField.TIMEZONE] -> [Thv3SystemField.TIMEZONE_NAME]&[Thv3SystemField.TIMEZONE]
     */
    private fun Map<Thv3SystemField, String>.mergeTimeZoneFields(): Map<Thv3SystemField, String> {
        // The cast cannot fail on a missing key here because the filter in listenSecondTimeZone
        // already required both keys.
        val id = this[Thv3SystemField.TIMEZONE_NAME] as String
        val city = this[Thv3SystemField.TIMEZONE] as String
        val tempMap = this.toMutableMap()
        // Overwrites TIMEZONE in a copy, so the caller's map is unchanged; e.g. name "A" and city
        // "B" give "A&B".
        tempMap[Thv3SystemField.TIMEZONE] = "$id&$city"
        return tempMap
    }

    private fun Map<Thv3SystemField, String>.buildTimeZoneCity(): TimeZoneCity {
        // A missing key becomes "", which splits to one element and so triggers the exception
        // below.
        val unSplitInfos = this[Thv3SystemField.TIMEZONE] ?: ""
        val infos = unSplitInfos.split("&")
        if (infos.size < 2) {
            // Thrown inside the flow's map step, this ends the flow with the exception reaching
            // the collector.
            throw Exception("ERROR TIMEZONE")
        }
        // The order is reversed: for "A&B" the factory gets "B" first and "A" second; any parts
        // after a second "&" are ignored.
        return timeZoneCityFactory.create(infos[FIRST_INDEX], infos[ZERO_INDEX], Date())
    }

    /**
     * Listen second timezone [kotlinx.coroutines.flow.Flow] from [Thv3SystemField.TIMEZONE].
     * Store new timezone into [Thv3Device]
     */
    fun listenSecondTimeZone(deviceAddress: String) =
        thv3ListenSystemInfosUseCase
            .listenSystemInfos(deviceAddress, MessageTopic.TOPIC_TIMEZONE_SYNC)
            .filter { fields ->
                /**
                 * Emit new value only if fields has mandatory TimeZone fields
                 */
                fields.containsKey(Thv3SystemField.TIMEZONE) && fields.containsKey(Thv3SystemField.TIMEZONE_NAME)
            }
            .map { fields ->
                fields
                    .mergeTimeZoneFields()
                    .buildTimeZoneCity()
            }
            .flowDebugImpl(DEBUG_TAG, "deviceAddress" to deviceAddress)
            .onEach { timeZoneCity ->
                thv3GetDeviceByBluetoothAddressUseCase.getDevice(deviceAddress).also { device ->
                    /**
                     * Store into Repository only if city have changed
                     */
                    if (timeZoneCity != device.secondTimeZone) {
                        // copy keeps every other device field and replaces only secondTimeZone.
                        thv3Repository2.saveDevice(
                            device.copy(
                                secondTimeZone = timeZoneCity
                            )
                        )
                    }
                }
            }

    companion object {

        private const val ZERO_INDEX = 0
        private const val FIRST_INDEX = 1

        /**
         * Passed to flowDebugImpl together with the device address pair.
         */
        private const val DEBUG_TAG = "Thv3ListenSecondTimeZoneUseCase"
    }
}
