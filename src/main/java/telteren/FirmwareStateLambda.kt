/*
 * Returns the Resource<DownloadProgress> flow it was built with each time it is invoked; the debug
 * callback argument and the extra constructor parameters are never read.
 */
package telteren

import kotlinx.coroutines.flow.Flow
import app.result.Resource2 as Resource
import app.update.DownloadProgress

class FirmwareStateLambda(
    private val firmwareVersion: Flow<Resource<DownloadProgress>>,
    deviceAddress: String,
    imageUrl: String,
    deviceAddress1: Any?,
    address: Any?,
    imageType: Any?
) : ((String, String, Throwable?) -> Unit) -> Flow<Resource<DownloadProgress>> {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Resource<DownloadProgress>> {
        return firmwareVersion
    }
}
