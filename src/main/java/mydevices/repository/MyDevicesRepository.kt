/*
 * Reads the stored devices from DeviceListRepository in two ways. One returns an Rx single of the
 * whole list. The other is a suspending call that returns the device with the greatest lastUse,
 * bounded by a time limit. Both pass their source through a debug wrapper, given prefixed messages
 * and a logger.
 */
package mydevices.repository

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import devicelist.DeviceListRepository
import io.reactivex.Single
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeoutOrNull

class MyDevicesRepository(private val myDevicesBusinessHelper: DeviceListRepository) {

    /**
     * Waits at most 10000 ms for the device list. It either returns the most recently used device
     * or throws LvTimeoutException.
     */
    suspend fun getLastUsedObject(): Device {
        // await suspends until the device single resolves, so the time limit below can cancel it.
        // An error from it ends the flow with that error.
        val lastUsedObjectFlow = flow {
            // maxByOrNull gives the first device with the greatest lastUse, so for values 5 and 9
            // it picks the 9 device. An empty list gives null.
            emit(
                myDevicesBusinessHelper.getAllDevices()
                    .await()
                    .also { logging.AppLogger.log("getLastUsedObject ${"savedDevices" to it}") }
                    .maxByOrNull { d -> d.lastUse }
                    .also { logging.AppLogger.log("getLastUsedObject ${"lastUsedDevice" to it}") }
            )
        }
        // No call arguments are passed, so the message prefixes carry only the method name, kind
        // and result type.
        val params = emptyArray<Pair<String, Any?>>()
        // The wrapper's flow is what gets collected below, so first() takes the single value
        // emitted by the flow above.
        val debugFlow = DebugFlowWrapper(
            lastUsedObjectFlow,
            flowDebugImplDefaultMessagePrefix("getLastUsedObject", params, "Flow", Device::class.java.simpleName) + "subscribed",
            "MyDevicesRepository",
            flowDebugImplDefaultMessagePrefix("getLastUsedObject", params, "Flow", Device::class.java.simpleName) + "emitted ",
            flowDebugImplDefaultMessagePrefix("getLastUsedObject", params, "Flow", Device::class.java.simpleName) + "completion ",
            flowDebugImplDefaultMessagePrefix("getLastUsedObject", params, "Flow", Device::class.java.simpleName) + "error "
        ).invoke(DebugLogger())
        // A null result, from the time limit or from an empty device list, is reported as a timeout
        return withTimeoutOrNull(10000L) { debugFlow.first() } ?: throw LvTimeoutException
    }


    /**
     * Unlike getLastUsedObject, no time limit applies here, and any error from getAllDevices
     * reaches the subscriber.
     */
    fun retrieveSavedDevices(): Single<List<Device>> {
        val params = emptyArray<Pair<String, Any?>>()
        return DebugSingleWrapper(
            myDevicesBusinessHelper.getAllDevices(),
            rx2DebugImplDefaultMessagePrefix("retrieveSavedDevices", params, "Single", List::class.java.simpleName) + "subscribed",
            "MyDevicesRepository",
            rx2DebugImplDefaultMessagePrefix("retrieveSavedDevices", params, "Single", List::class.java.simpleName) + "emitted ",
            rx2DebugImplDefaultMessagePrefix("retrieveSavedDevices", params, "Single", List::class.java.simpleName) + "error "
        ).invoke(SingleDebugLogger())
    }

    companion object
}
