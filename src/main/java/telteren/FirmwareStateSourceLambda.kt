/*
 * Invoke hands back the stored Unit flow unchanged and never calls the debug callback; the other
 * constructor arguments are unused.
 */
package telteren

import kotlinx.coroutines.flow.Flow

class FirmwareStateSourceLambda(
    private val firmwareVersion: Flow<Unit>,
    deviceAddress: String,
    imageUrl: String,
    deviceAddress1: Any?,
    address: Any?,
    imageType: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<Unit> {
    override operator fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Unit> {
        return firmwareVersion
    }
}
