/*
 * Streams a watch's second time zone as a flow. It first emits the copy stored on the device
 * record, if there is one. It then reads the TIMEZONE system field from the watch, parses it into
 * a TimeZoneCity, emits that and saves it back on the device. The work runs on the IO dispatcher,
 * and any exception, including a malformed TIMEZONE value, ends the flow quietly through catch, so
 * a collector may receive zero, one or two values.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.timezone.TimeZoneCityFactory
import com.galtaren.data.timezone.model.TimeZoneCity
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import thv3.usecase.GetThv3DeviceUseCase
import thv3.usecase.Thv3GetSystemInfosUseCase
import timber.log.Timber
import java.util.Date

/**
 * Holds no state between calls; each getSecondTimeZone call reloads the device and asks the watch
 * again.
 */
class GetSecondTimeZoneUseCase(
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3GetSystemInfosUseCase: Thv3GetSystemInfosUseCase,
    private val thv3GetDeviceByBluetoothAddressUseCase: GetThv3DeviceUseCase,
    private val timeZoneCityFactory: TimeZoneCityFactory,
    private val dispatchersProvider: IDispatchersProvider
) {

    /**
     * Expects the TIMEZONE value as "id&timestamp". For example, "A&B" gives id "A" and timestamp
     * "B", and any segments after the second are ignored.
     */
    private fun parseTimeZone(systemInfos: Map<Thv3SystemField, String>): TimeZoneCity {
        // A missing field becomes an empty string, which splits into one segment and so fails the
        // size check below.
        val timezoneStr = systemInfos[Thv3SystemField.TIMEZONE] ?: ""
        val timeZoneInfo = timezoneStr.split("&")

        if (timeZoneInfo.size < 2) {
            throw Exception("ERROR TIMEZONE")
        }

        val timeZoneTimestamp = timeZoneInfo[1]
        val timeZoneId = timeZoneInfo[0]

        // The factory takes the timestamp before the id, the reverse of their order in the string,
        // plus the current date.
        return timeZoneCityFactory.create(timeZoneTimestamp, timeZoneId, Date())
    }

    private suspend fun getWatchSecondTimeZone(deviceAddress: String): TimeZoneCity {
        val requiredSystemInfos = listOf(Thv3SystemField.TIMEZONE)
        val systemInfos = thv3GetSystemInfosUseCase.getSystemInfos(deviceAddress, requiredSystemInfos)
        return parseTimeZone(systemInfos)
    }

    fun getSecondTimeZone(deviceAddress: String): Flow<TimeZoneCity> {
        val flow = channelFlow<TimeZoneCity> {
            val device = thv3GetDeviceByBluetoothAddressUseCase.getDevice(deviceAddress)

            // The stored zone goes out first so collectors get a value before the watch round
            // trip; it is skipped when null.
            device.secondTimeZone?.let { trySend(it) }

            val timeZone = getWatchSecondTimeZone(deviceAddress)
            this.trySend(timeZone)

            // Persisting the fresh zone makes it the first emission of the next call.
            val updatedDevice = device.copy(secondTimeZone = timeZone)
            thv3Repository2.saveDevice(updatedDevice)

            // Closing the channel lets awaitClose return at once, so the flow completes after its
            // emissions.
            this.close()

            awaitClose { }
        }.catch { }
            .flowOn(dispatchersProvider.io)

        val debugParams = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "getSecondTimeZone", debugParams, "Flow", TimeZoneCity::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "getSecondTimeZone", debugParams, "Flow", TimeZoneCity::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "getSecondTimeZone", debugParams, "Flow", TimeZoneCity::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "getSecondTimeZone", debugParams, "Flow", TimeZoneCity::class.java.simpleName
        ) + "error "

        // Debug wrapper hands back the flow as it is; the logger is not used
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Flow<TimeZoneCity> = { debugMethod -> flow }
        return debugWrapper { debugTag, message, e -> Timber.tag(debugTag).d(e, message) }
    }
}
