/*
 * Wraps a response body so that reading it reports download progress. source() wraps the body's
 * source in a counting ProgressSource once and caches the buffered result, so repeated calls share
 * one running total. Length and type come from the wrapped body.
 */
package app.api

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(
    val responseBody: ResponseBody?,
    val progressListener: ProgressListener,
) : ResponseBody() {
    private var cachedSource: BufferedSource? = null

    override fun contentLength(): Long = responseBody?.contentLength() ?: 0L

    override fun contentType(): MediaType? = responseBody?.contentType()

    override fun source(): BufferedSource {
        if (cachedSource == null) {
            cachedSource = wrapSource(responseBody!!.source()).buffer()
        }
        return cachedSource as BufferedSource
    }

    private fun wrapSource(source: Source): Source = ProgressSource(source)

    // Reports the running byte count to the listener after every read.
    private inner class ProgressSource(
        delegate: Source,
    ) : ForwardingSource(delegate) {
        private var totalBytes = 0L

        override fun read(
            sink: Buffer,
            byteCount: Long,
        ): Long {
            val bytesRead = super.read(sink, byteCount)
            // A read that returns -1 marks the end of the stream and adds nothing; reads of 8192,
            // 2000 and then -1 report totals of 8192, 10192 and 10192, with done true on the last.
            totalBytes += if (bytesRead != -1L) bytesRead else 0
            progressListener.onProgress(totalBytes, responseBody!!.contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }

    interface ProgressListener {
        fun onProgress(
            bytesRead: Long,
            contentLength: Long,
            done: Boolean,
        )
    }
}
