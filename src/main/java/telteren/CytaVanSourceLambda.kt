/*
 * Ignores the debug callback passed to invoke and returns the DeviceInfo2 flow given at
 * construction; the address, URL and type parameters are never stored or read.
 */
package telteren

import kotlinx.coroutines.flow.Flow
import ui.DeviceInfo2

class CytaVanSourceLambda(
    private val listenNotificationFlow: Flow<DeviceInfo2>,
    deviceAddress: String,
    imageUrl: String,
    deviceAddress1: Any?,
    address: Any?,
    imageType: Any?
) : ((String, String, Throwable?) -> Unit) ->
        Flow<DeviceInfo2> {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<DeviceInfo2> {
        return listenNotificationFlow
    }
}
