/*
 * Checks a remote service for a speaker firmware update, then downloads that firmware into the app
 * cache and reports every stage through BehaviorSubjects. checkAvailableUpdate maps the HTTP
 * response to an ApiResult, and handleResponse turns it into LOADING, UP_TO_DATE, AVAILABLE or
 * ERROR on firmwareStateSubject. checkFirmwareState works on the process-wide firmwareState
 * subject. It either reports an existing cached file or starts a download, whose result
 * handleDownloadResult saves, checks by size and SHA-256, and reports. Every subscription goes
 * into one CompositeDisposable, which cancelUpdateProcess clears before deleting the cached file.
 */
package firmware

import android.content.Context
import app.firmware2.FileDownloadService
import app.firmware2.FirmwareUpdateApi
import app.logging.Logger2
import app.result.ApiResult
import app.result.DeviceError
import app.result.ErrorResponse
import app.result.Resource2
import app.result.ResourceStatus
import app.result.errorValue
import app.result.isSuccess
import app.result.successValue
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.AvailableUpdateRequest
import app.update.AvailableUpdateResponse
import app.update.DownloadProgress
import app.util.addDisposable
import app.util.computationToMainCompletable
import app.util.computationToMainSingle
import com.google.gson.Gson
import device.info.DeviceInfo2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Locale

class FirmwareRemoteDataSourceImpl(
    private val firmwareService: FirmwareUpdateApi,
    private val downloadFirmwareService: FileDownloadService,
    private val context: Context,
) {
    /**
     * Created on the first checkAvailableUpdate call and kept afterwards; cancelUpdateProcess does
     * not reset it, so its last value still supplies the firmware id of the file to delete.
     */
    private var firmwareStateSubject: BehaviorSubject<Resource2<AvailableUpdate>>? = null
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so later calls can
     * keep adding to it.
     */
    private val disposables = CompositeDisposable()

    private fun buildCheckUpdateRequest(
        speaker: SpeakerInformation,
    ): AvailableUpdateRequest {
        Timber.d("getRequestCheckAvailableUpdate ${"speaker" to speaker}")
        return AvailableUpdateRequest(
            current_firmware_version = speaker.currentVersion,
            mac_address = speaker.macAddress,
            phone_model = DeviceInfo2.getModel(),
            phone_os = DeviceInfo2.getOsBrand(context),
            serial_number = speaker.boardSerialNumber,
        )
    }

    /**
     * Wrapped in defer, so nothing is written or emitted until the returned Completable is
     * subscribed.
     */
    private fun ApiResult<ResponseBody>.handleDownloadResult(
        availableUpdate: AvailableUpdate?,
    ): Completable {
        Timber.d(
            "handleResponse ${"result" to this}\n" +
                    "${"availableUpdate" to availableUpdate}"
        )
        return Completable.defer {
            if (this.isSuccess()) {
                val isSaveSuccess = saveFirmwareFile(
                    cacheDir = context.cacheDir,
                    firmware = availableUpdate,
                    responseBody = this.successValue()
                )
                if (isSaveSuccess) {
                    // Emitted on the shared download subject only after the size and hash checks
                    // pass.
                    firmwareState?.onNext(
                        Resource2(
                            status = ResourceStatus.AVAILABLE,
                            data = DownloadProgress(
                                filePath = "lv_fota_${availableUpdate?.idFirmware}"
                            ),
                        )
                    )
                    Completable.complete()
                } else {
                    // A file that fails verification is removed, and an error state is emitted on
                    // this path.
                    deleteFirmwareFile(context.cacheDir, availableUpdate?.idFirmware)
                        .doOnTerminate {
                            // doOnTerminate runs whether the delete completes or fails, so ERROR
                            // is always emitted; a delete failure still travels on to the
                            // subscriber's error callback.
                            firmwareState?.onNext(
                                Resource2(
                                    status = ResourceStatus.ERROR,
                                    error = DeviceError(message = "Firmware verification failed"),
                                )
                            )
                        }
                }
            } else {
                // A failed download result ends as an ERROR state, yet the Completable itself
                // completes, so the subscriber's error callback is not reached.
                firmwareState?.onNext(
                    Resource2(
                        status = ResourceStatus.ERROR,
                        error = this.errorValue(),
                    )
                )
                Completable.complete()
            }
        }
    }

    private fun ApiResult<AvailableUpdateResponse>.handleResponse() {
        Timber.d("handleResponse ${"result" to this}")
        if (this.isSuccess()) {
            val checkFirmware = this.successValue()?.toAvailableUpdate()
            // Only a non-null, empty version counts as up to date; a null mapped update or a null
            // version falls through to AVAILABLE.
            if (checkFirmware?.version?.isEmpty() == true) {
                firmwareStateSubject?.onNext(
                    Resource2(
                        status = ResourceStatus.UP_TO_DATE,
                        data = null,
                    )
                )
            } else {
                firmwareStateSubject?.onNext(
                    Resource2(
                        status = ResourceStatus.AVAILABLE,
                        data = checkFirmware,
                    )
                )
            }
        } else {
            firmwareStateSubject?.onNext(
                Resource2(
                    status = ResourceStatus.ERROR,
                    data = null,
                    error = this.errorValue(),
                )
            )
        }
    }

    /**
     * Writes the body to cacheDir/lv_fota_<id>.bin (a null id yields "lv_fota_null.bin"), then
     * returns the verification result. A null body or any exception gives false.
     */
    private fun saveFirmwareFile(
        cacheDir: File,
        firmware: AvailableUpdate?,
        responseBody: ResponseBody?,
    ): Boolean {
        Timber.d(
            "saveFile ${"cacheDir" to cacheDir}\n" +
                    "${"firmware" to firmware}\n" +
                    "${"responseBody" to responseBody}"
        )
        return try {
            if (responseBody != null) {
                val file = File(cacheDir, "lv_fota_${firmware?.idFirmware}.bin")
                responseBody.use {
                    val inputStream = responseBody.byteStream()
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int

                        // Copies in 8192-byte chunks until read returns -1; only the bytes
                        // actually read are written for the last partial chunk.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }

                        inputStream.close()
                        outputStream.flush()
                    }
                }

                // OkHttp reports -1 when the length is unknown, and that never equals the file
                // size, so such downloads fail verification.
                verifyDownloadedFile(file, firmware, responseBody.contentLength())
            } else {
                false
            }
        } catch (e: Exception) {
            Logger2.debug(e.message)
            false
        }
    }

    /**
     * Checks run in order: exact byte count first, then hash. Any exception counts as a failed
     * check.
     */
    private fun verifyDownloadedFile(
        file: File,
        firmware: AvailableUpdate?,
        contentLength: Long?,
    ): Boolean {
        try {
            val loadedFileSize = file.length()
            if (contentLength == null || loadedFileSize != contentLength) {
                return false
            }
            // Hashing is reached only when the sizes match. computeSha256 returns uppercase hex
            // and the comparison is case-sensitive, so a null firmware or a differently cased
            // announced hash fails.
            val loadedFileHash = computeSha256(file)
            // The hash must match the one announced for the firmware.
            if (loadedFileHash == null || firmware?.hashCode != loadedFileHash) {
                return false
            }
            return true
        } catch (e: Exception) {
            Logger2.debug(e.message)
            return false
        }
    }

    /**
     * The Boolean from delete() is ignored, so a missing file still completes. Only a thrown
     * exception becomes Completable.error.
     */
    private fun deleteFirmwareFile(cacheDir: File, firmwareId: String?): Completable {
        Timber.d(
            "deleteFile ${"cacheDir" to cacheDir}\n" +
                    "${"firmwareId" to firmwareId}"
        )
        return Completable.defer {
            try {
                val file = File(cacheDir, "lv_fota_$firmwareId.bin")
                file.delete()
                Completable.complete()
            } catch (e: Exception) {
                Logger2.debug(e.message)
                Completable.error(e)
            }
        }
    }

    /**
     * Streams the file in 1024-byte chunks, so memory use does not grow with firmware size; any
     * I/O or algorithm failure returns null.
     */
    private fun computeSha256(file: File): String? {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            FileInputStream(file).use { inputStream ->
                val buffer = ByteArray(1024)
                var bytesRead = 0

                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    digest.update(buffer, 0, bytesRead)
                }
            }

            val hashBytes = digest.digest()

            // Each byte is formatted as two unsigned hex digits, e.g. -1 becomes "ff" and then
            // "FF", so a 32-byte digest yields 64 uppercase characters.
            hashBytes.joinToString("") {
                String.format("%02x", it)
            }.uppercase(Locale.ROOT)
        } catch (e: Exception) {
            Logger2.debug(e.message)
            null
        }
    }

    fun cancelUpdateProcess(
        onComplete: () -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        Timber.d("cancelUpdateProcess")
        // Nulling the shared subject makes the next checkFirmwareState create a fresh one.
        // Observers of the old subject receive no further events and no completion.
        firmwareState = null
        with(disposables) {
            // Clearing first disposes any in-flight check or download before the file is removed.
            clear()
        }
        // This subscription is added after the clear, so it is not cancelled by it; the id comes
        // from the last check result held in firmwareStateSubject.
        deleteFirmwareFile(
            cacheDir = context.cacheDir,
            firmwareId = firmwareStateSubject?.value?.data?.idFirmware,
        )
            .computationToMainCompletable()
            .doFinally {
                Timber.d("FirmwareRemoteDataSourceImpl cancelUpdateProcess doFinally call onComplete")
                onComplete.invoke()
            }
            .subscribe(
                {},
                {
                    Logger2.error("FirmwareRemoteDataSourceImpl cancelUpdateProcess delete file error: $it")
                }
            )
            .addDisposable(disposables)
    }

    fun checkAvailableUpdate(speaker: SpeakerInformation): BehaviorSubject<Resource2<AvailableUpdate>>? {
        Timber.d("checkAvailableUpdate ${"speaker" to speaker}")
        // Reusing one subject lets earlier subscribers see each new check cycle; the LOADING
        // emission below replays to late subscribers until a result arrives.
        if (firmwareStateSubject == null) {
            firmwareStateSubject = BehaviorSubject.create<Resource2<AvailableUpdate>>()
        }
        firmwareStateSubject?.onNext(
            Resource2(
                status = ResourceStatus.LOADING,
                data = null,
            )
        )
        firmwareService.checkAvailableUpdate(buildCheckUpdateRequest(speaker))
            .computationToMainSingle()
            .subscribe(
                { result: Response<AvailableUpdateResponse?> ->
                    try {
                        // A 204 with no body is treated as success, using a response parsed from
                        // an empty JSON object and then mapped by handleResponse.
                        if (result.code() == 204 && result.body() == null) {
                            ApiResult.Success(Gson().fromJson("{}", AvailableUpdateResponse::class.java))
                        } else {
                            if (result.isSuccessful && result.body() != null) {
                                ApiResult.Success(result.body()!!)
                            } else {
                                // A 404 skips error-body parsing; its errorCode is the status as
                                // text and its message is status plus reason, e.g. "404 Not
                                // Found".
                                if (result.code() == 404) {
                                    ApiResult.Failure(
                                        DeviceError(
                                            code = result.code(),
                                            errorCode = result.code().toString(),
                                            message = "${result.code()} ${result.message()}",
                                        )
                                    )
                                } else {
                                    // Other failures parse the error body as an ErrorResponse and
                                    // fall back to an empty one when there is no body; a parse
                                    // exception lands in the catch blocks below.
                                    val errorResponse =
                                        result.errorBody()?.let {
                                            Gson().fromJson(it.string(), ErrorResponse::class.java)
                                        }
                                            ?: ErrorResponse()
                                    ApiResult.Failure(
                                        DeviceError(
                                            code = result.code(),
                                            errorCode = errorResponse.code,
                                            message = errorResponse.message,
                                        )
                                    )
                                }
                            }
                        }
                    } catch (e: HttpException) {
                        // The try expression's value, whichever branch produced it, is the
                        // receiver of handleResponse.
                        ApiResult.Failure(
                            DeviceError(
                                code = e?.code(),
                                message = e?.response()?.errorBody()?.string(),
                            )
                        )
                    } catch (e: Exception) {
                        ApiResult.Failure(
                            DeviceError(
                                message = e?.message,
                                error = e,
                            )
                        )
                    }.handleResponse()
                },
                { error ->
                    Timber.e("checkAvailableUpdate ${"error" to error}")
                    // Errors from the Single itself, rather than from an HTTP status, go straight
                    // to ERROR with only the throwable's message.
                    firmwareStateSubject?.onNext(
                        Resource2(
                            status = ResourceStatus.ERROR,
                            data = null,
                            error = DeviceError(message = error.message),
                        )
                    )
                },
            )
            .addDisposable(disposables)
        // Returns at once; results arrive asynchronously on the returned subject.
        return firmwareStateSubject
    }

    fun checkFirmwareState(availableUpdate: AvailableUpdate?): BehaviorSubject<Resource2<DownloadProgress>>? {
        Timber.d("checkFirmwareState ${"availableUpdate" to availableUpdate}")
        if (firmwareState == null) {
            firmwareState = BehaviorSubject.create<Resource2<DownloadProgress>>()
        }
        // Repeated calls while a download is running or after it finished return the same subject
        // and start no second download; a null or ERROR status falls through and retries.
        val currentState = firmwareState?.value?.status
        if (currentState == ResourceStatus.AVAILABLE || currentState == ResourceStatus.DOWNLOADING) {
            return firmwareState
        }
        // Only existence is checked here; size and hash are verified only right after a download.
        val isFileExist = File(context.cacheDir, "lv_fota_${availableUpdate?.idFirmware}.bin").exists()
        if (isFileExist) {
            firmwareState?.onNext(
                Resource2(
                    status = ResourceStatus.AVAILABLE,
                )
            )
        } else {
            // Emitting 0% first gives observers a DOWNLOADING state before any progress callback,
            // and the listener copies this filePath into later updates.
            firmwareState?.onNext(
                Resource2(
                    status = ResourceStatus.DOWNLOADING,
                    data = DownloadProgress(
                        progressValue = 0,
                        filePath = availableUpdate?.filePath,
                    ),
                )
            )
            // A missing filePath is passed as an empty string rather than skipping the request.
            downloadFirmwareService.downloadFile(availableUpdate?.filePath ?: "")
                .computationToMainSingle()
                .subscribe(
                    { result: Response<ResponseBody?> ->
                        try {
                            if (result.code() == 204 && result.body() == null) {
                                ApiResult.Success(Gson().fromJson("{}", ResponseBody::class.java))
                            } else {
                                if (result.isSuccessful && result.body() != null) {
                                    ApiResult.Success(result.body()!!)
                                } else {
                                    if (result.code() == 404) {
                                        ApiResult.Failure(
                                            DeviceError(
                                                code = result.code(),
                                                errorCode = result.code().toString(),
                                                message = "${result.code()} ${result.message()}",
                                            )
                                        )
                                    } else {
                                        val errorResponse =
                                            result.errorBody()?.let {
                                                Gson().fromJson(
                                                    it.string(),
                                                    ErrorResponse::class.java
                                                )
                                            }
                                                ?: ErrorResponse()
                                        ApiResult.Failure(
                                            DeviceError(
                                                code = result.code(),
                                                errorCode = errorResponse.code,
                                                message = errorResponse.message,
                                            )
                                        )
                                    }
                                }
                            }
                        } catch (e: HttpException) {
                            ApiResult.Failure(
                                DeviceError(
                                    code = e?.code(),
                                    message = e?.response()?.errorBody()?.string(),
                                )
                            )
                        } catch (e: Exception) {
                            ApiResult.Failure(
                                DeviceError(
                                    message = e?.message,
                                    error = e,
                                )
                            )
                        }
                            .handleDownloadResult(availableUpdate)
                            .computationToMainCompletable()
                            .subscribe(
                                {},
                                { error ->
                                    Logger2.error("FirmwareRemoteDataSourceImpl handleResponse download error: $error")
                                }
                            )
                            .addDisposable(disposables)
                    },
                    { error ->
                        Logger2.debug(error.message)
                        // Transport errors from the download Single emit ERROR without touching
                        // any cached file.
                        firmwareState?.onNext(
                            Resource2(
                                status = ResourceStatus.ERROR,
                                error = DeviceError(message = error.message),
                            )
                        )
                    },
                )
                .addDisposable(disposables)
        }
        return firmwareState
    }

    companion object
}
