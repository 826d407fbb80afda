/*
 * Wraps a response body so that each read reports cumulative bytes to a listener. contentType and
 * contentLength delegate to the wrapped body, and the length falls back to 0 when there is none.
 * source builds the counting, buffered source once and returns that same instance on later calls,
 * so the running total is not reset.
 */
package app.network2

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

class ProgressResponseBody(
    val responseBody: ResponseBody?,
    val progressListener: ProgressListener
) :
    ResponseBody() {
    private var bufferedSource: BufferedSource? = null
    override fun contentType(): MediaType? {
        return responseBody?.contentType()
    }

    override fun contentLength(): Long {
        return responseBody?.contentLength() ?: 0L
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            if (responseBody != null) {
                bufferedSource = wrapSource(responseBody.source()).buffer()
            }
        }
        return bufferedSource as BufferedSource
    }

    private fun wrapSource(source: okio.Source): okio.Source {
        return object : ForwardingSource(source) {
            /**
             * Running total for this wrapped source; it starts at zero and only grows.
             */
            private var totalBytesRead: Long = 0

            @Throws(IOException::class)
            override fun read(
                sink: Buffer,
                byteCount: Long
            ): Long {
                // Fetch progress
                val bytesRead = super.read(sink, byteCount)
                // End of stream returns -1, which must not lower the total. For example, reads of
                // 8192, then 1808, then -1 give totals 8192, 10000, 10000.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                // Publish progress
                if (responseBody != null) {
                    // Passes the inner body's declared length, which OkHttp gives as -1 when
                    // unknown. done is true only on the -1 end read.
                    progressListener.onProgress(
                        totalBytesRead,
                        responseBody.contentLength(),
                        bytesRead == -1L
                    )
                }
                return bytesRead
            }
        }
    }

    open interface ProgressListener {
        abstract fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
    }
}
