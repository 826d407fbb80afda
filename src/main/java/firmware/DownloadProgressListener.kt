/*
 * Turns each download progress callback into a whole percentage and publishes it as a DOWNLOADING
 * state on the shared firmwareState subject, carrying forward the file path from that subject's
 * latest value.
 */
package firmware

import app.network2.ProgressResponseBody
import app.result.Resource2
import app.result.ResourceStatus
import app.update.DownloadProgress
import timber.log.Timber

class DownloadProgressListener : ProgressResponseBody.ProgressListener {

    override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Integer division truncates, e.g. 2599 of 10000 bytes gives 25; an unknown or zero length
        // gives 0.
        val progressValue = if (contentLength > 0) ((100 * bytesRead) / contentLength).toInt() else 0

        Timber.d(
            "update ${"bytesRead" to bytesRead}\n" +
                    "${"contentLength" to contentLength}\n" +
                    "${"done" to done}\n" +
                    "${"progressValue" to progressValue}"
        )

        // Only multiples of 5 above 0 are published, and nothing suppresses repeats, so several
        // reads at 25% each emit.
        if (progressValue % 5 == 0 && progressValue != 0) {
            val filePath = firmwareState?.value?.data?.filePath
            firmwareState?.onNext(
                Resource2(
                    status = ResourceStatus.DOWNLOADING,
                    data = DownloadProgress(
                        progressValue = progressValue,
                        filePath = filePath
                    ),
                )
            )
        }
    }
}
