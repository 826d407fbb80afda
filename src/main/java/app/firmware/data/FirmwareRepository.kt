/*
 * Downloads firmware images into a cache directory and tracks a status per firmwareId in a
 * StateFlow map. checkAndDownload is the entry point: it skips ids already DOWNLOADING, reuses a
 * cached lv_fota_<id> file whose SHA-256 matches the request, and otherwise calls
 * downloadFirmware. downloadFirmware streams the response through a progress listener, saves it
 * with saveResponseBody, checks its size and hash, and then records either AVAILABLE with the file
 * name or ERROR. putStatus replaces an entry outright, while putProgress changes only entries
 * still marked DOWNLOADING.
 */
package app.firmware.data

import android.util.Log
import app.api.ApiManager
import app.api.ApiManager.Result2
import app.api.ProgressResponseBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import update.info.UpdateRequest

/**
 * Handle runtime FOTA.
 */
class FirmwareRepository(private val apiUrl: String) {

    companion object

    /**
     * Each change builds a new map copy, so collectors of firmwareStates receive a new value
     * instead of a mutated one.
     */
    private val _firmwareStates = MutableStateFlow<Map<String, FirmwareResult>>(emptyMap())
    val firmwareStates: StateFlow<Map<String, FirmwareResult>>
        get() = _firmwareStates

    /**
     * Verify firmware file.
     */
    private fun isFileValid(file: File, firmware: UpdateRequest, contentLength: Long): Boolean {
        return try {
            // Size is compared first, so a truncated file fails without being hashed; OkHttp
            // reports an unknown length as -1, which never equals a file length.
            if (file.length() != contentLength) {
                false
            } else {
                val actualHash = sha256Hex(file)
                // sha256Hex returns uppercase hex, so the case-insensitive compare also accepts a
                // lowercase expected hash; a null hash from a read error counts as invalid.
                actualHash != null && actualHash.equals(firmware.hash, ignoreCase = true)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Delete unverified cache.
     */
    private fun deleteCachedFile(cacheDir: File, firmwareId: String): Boolean {
        return try {
            // Uses the same lv_fota_<id> name as saveResponseBody and checkAndDownload; delete
            // returns false when the file does not exist.
            val localFile = File(cacheDir, "lv_fota_$firmwareId")
            localFile.delete()
        } catch (e: Exception) {
            false
        }
    }

    private suspend fun downloadFirmware(cacheDir: File,firmware: UpdateRequest) {
        Log.v("FFFFFFF","downloadStart")
        // Marking the entry DOWNLOADING before the request makes checkAndDownload return early for
        // this id and lets putProgress accept updates.
        putStatus(firmware.firmwareId, FirmwareResult(FirmwareState.DOWNLOADING, progressValue = 0))

        val apiManager = ApiManager(
            ApiManager.createClient(ApiManager.ClientType.DOWNLOAD,
                apiUrl,
                object : ProgressResponseBody.ProgressListener {
                    override fun onProgress(
                        bytesRead: Long,
                        totalBytes: Long,
                        done: Boolean,
                    ) {
                        // With no known length there is no percentage to publish.
                        if (totalBytes <= 0) return
                        // onProgress is not a suspend function, so the progress update runs in a
                        // coroutine launched here.
                        CoroutineScope(Dispatchers.IO).launch {
                            // Integer division truncates: 513 of 1024 bytes gives 50, a multiple
                            // of 5 that is published, while 600 of 1024 gives 58, which is not
                            // published.
                            val percent = (bytesRead * 100 / totalBytes).toInt()
                            if (percent % 5 == 0) {
                                Log.v("FFFFFFF","downloadProgress $percent")
                                putProgress(firmware.firmwareId, percent)
                            }
                        }
                    }
                }
            )
        )
        when (val result = apiManager.getResult { apiManager.firmwareService.downloadFile(firmware.url) }) {
            is Result2.Failure -> {
                Log.v("FFFFFFF","download failure")
                putStatus(firmware.firmwareId, FirmwareResult(FirmwareState.ERROR, error = result.error.content))
            }
            is Result2.Success -> {
                // saveResponseBody returns true only when the written file passes both the size
                // check and the hash check.
                if (saveResponseBody(cacheDir,firmware,result.result)) {
                    Log.v("FFFFFFF","save done")
                    // filePath holds only the file name, relative to cacheDir, not an absolute
                    // path.
                    putStatus(
                        firmware.firmwareId,
                        FirmwareResult(FirmwareState.AVAILABLE, filePath = "lv_fota_${firmware.firmwareId}")
                    )
                } else {
                    Log.v("FFFFFFF","save failed")
                    // The file that failed the check is removed so it does not stay in the cache.
                    deleteCachedFile(cacheDir, firmware.firmwareId)
                    putStatus(
                        firmware.firmwareId,
                        FirmwareResult(FirmwareState.ERROR, error = "An error occurred while downloading the file")
                    )
                }
            }
        }
    }


    private fun sha256Hex(file: File): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int

                // The also block stores the count before it is compared with -1, the end-of-stream
                // marker.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }
            }
            // Each byte becomes two hex digits, so a SHA-256 digest gives 64 characters, which are
            // then uppercased.
            digest.digest().joinToString("") { "%02x".format(it) }.uppercase()

        } catch (e: Exception) {
            null
        }
    }


    private fun saveResponseBody(cacheDir: File,firmware: UpdateRequest,responseBody: ResponseBody): Boolean {
        return try {
            Log.v("FFFFFFF","save Start")
            // The same cache name that checkAndDownload later looks for.
            val targetFile = File(cacheDir, "lv_fota_${firmware.firmwareId}")
            responseBody.use {
                val inputStream = responseBody.byteStream()
                FileOutputStream(targetFile).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    inputStream.close()
                    outputStream.flush()
                }
            }
            Log.v("FFFFFFF","save end")
            // The written size must equal the response's declared length before the hash is
            // compared.
            isFileValid(targetFile, firmware, responseBody.contentLength())
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * In this class progressValue is set only for DOWNLOADING entries, filePath only for AVAILABLE
     * entries and error only for ERROR entries.
     */
    data class FirmwareResult(
        val firmwareState: FirmwareState,
        val progressValue: Int? = null, val filePath: String? = null,
        private val error: String? = null,
    )



    enum class FirmwareState {
        UNKNOWN, DOWNLOADING, AVAILABLE, ERROR
    }

    private suspend fun putStatus(firmwareId: String, result: FirmwareResult) {
        _firmwareStates.update { it.toMutableMap().apply { put(firmwareId, result) } }
        _firmwareStates.emit(_firmwareStates.value)
    }

    /**
     * It does not suspend, so the listener's coroutine can call it; the state check drops progress
     * that arrives after the entry has become AVAILABLE or ERROR.
     */
    private fun putProgress(firmwareId: String, percent: Int) {
        _firmwareStates.update { states ->
            if (states[firmwareId]?.firmwareState == FirmwareState.DOWNLOADING) {
                states.toMutableMap().apply {
                    put(firmwareId, FirmwareResult(FirmwareState.DOWNLOADING, progressValue = percent))
                }
            } else {
                states
            }
        }
    }

    suspend fun checkAndDownload(cacheDir: File,firmware: UpdateRequest) {
        // A second call for an id that is already DOWNLOADING returns at once and leaves the
        // running download alone.
        if (firmwareStates.value[firmware.firmwareId]?.firmwareState == FirmwareState.DOWNLOADING) {
            return
        }
        // Passing the file's own length makes the size check in isFileValid always pass, so only
        // the hash decides whether the cache is reused.
        val localFile = File(cacheDir, "lv_fota_${firmware.firmwareId}")
        // An existing cache file is reported AVAILABLE only if its hash matches; otherwise it is
        // downloaded again.
        if (localFile.exists() && isFileValid(localFile, firmware, localFile.length())) {
                putStatus(firmware.firmwareId, FirmwareResult(FirmwareState.AVAILABLE,filePath = "lv_fota_${firmware.firmwareId}"))
        } else {
            downloadFirmware(cacheDir,firmware)
        }
    }
}
