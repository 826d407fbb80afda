package com.lv.bt.net

import com.lv.bt.callback.DownloadCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads one file at a time over HTTP. Progress and the result reach the callback on OkHttp's
 * worker thread; stopDownload cancels the running download, which then reports failure.
 */
object DownloadEngine {

    private val client = OkHttpClient()

    @Volatile
    private var currentCall: Call? = null

    fun download(url: String, saveDir: String, saveFileName: String, callback: DownloadCallback) {
        val call = try {
            client.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            // Not an http(s) URL.
            callback.downloadDone(false)
            return
        }
        currentCall = call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                finish(call)
                callback.downloadDone(false)
            }

            override fun onResponse(call: Call, response: Response) {
                val success = response.use { save(it, File(saveDir, saveFileName), callback) }
                finish(call)
                callback.downloadDone(success)
            }
        })
    }

    fun stopDownload() {
        currentCall?.cancel()
    }

    private fun finish(call: Call) {
        if (currentCall === call) currentCall = null
    }

    /**
     * Writes the body to [target] (replacing it) and reports progress in percent when the length
     * is known. Returns false for an unsuccessful response or a failed write; a partial file is
     * deleted.
     */
    private fun save(response: Response, target: File, callback: DownloadCallback): Boolean {
        val body = response.body ?: return false
        if (!response.isSuccessful) return false
        val total = body.contentLength()
        return try {
            target.parentFile?.mkdirs()
            body.byteStream().use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var written = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        written += read
                        if (total > 0) callback.downloadProgress(written * 100.0 / total)
                    }
                }
            }
            true
        } catch (e: IOException) {
            target.delete()
            false
        }
    }
}
