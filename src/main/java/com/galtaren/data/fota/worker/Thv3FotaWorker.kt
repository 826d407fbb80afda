/*
 * Runs a recurring background firmware-update check for one watch, identified by its BLE address
 * and serial number. scheduleNextFirmwareUpdateCheck enqueues a unique 24-hour periodic request
 * that carries both identifiers as input data. When the request runs, createWork checks that the
 * watch is connected and that the device wants a check, then asks the FOTA repository whether an
 * update exists. Depending on the answer, it posts the device to a process-wide LiveData, sends an
 * update notification to the watch, or does both. Each successful run replaces the periodic
 * request, so the next check falls 24 hours after the last one.
 */
package com.galtaren.data.fota.worker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.model.Thv3Device
import io.reactivex.Single
import logging.AppLogger
import app.thv3.repository.Thv3FotaRepository
import app.thv3.repository.Thv3Repository
import java.util.concurrent.TimeUnit

/**
 * The repositories have no defaults, so WorkManager's default reflective factory, which needs a
 * (Context, WorkerParameters) constructor, cannot create this worker; a custom factory must supply
 * them.
 */
class Thv3FotaWorker(
    context: Context,
    params: WorkerParameters,
    private val workManager: WorkManager = WorkManager.getInstance(context),
    private val fotaRepository: Thv3FotaRepository,
    private val thv3Repository: Thv3Repository
) : RxWorker(context, params) {

    /**
     * Throws IllegalArgumentException on first access if the key is missing. That first access is
     * the log call in createWork, so the exception escapes createWork directly rather than through
     * the Single.
     */
    private val bleAddress: String by lazy {
        requireNotNull(inputData.getString(KEY_ARG_DEVICE_BLE_ADDRESS))
    }
    private val serialNumber: String by lazy {
        requireNotNull(inputData.getString(KEY_ARG_DEVICE_SERIAL_NUMBER))
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        AppLogger.debug("createWork: checkFota ${"bleAddress" to bleAddress}\n${"serialNumber" to serialNumber}")
        // A disconnected watch, or a device whose shouldCheckForFirmwareUpdate is false, ends in
        // success without contacting the update service.
        return isWatchConnected(bleAddress)
            .flatMap { isWatchConnected ->
                if (isWatchConnected) {
                    thv3Repository
                        .getDeviceDefer(bleAddress)
                        .flatMap { thv3Device ->
                            if (thv3Device.shouldCheckForFirmwareUpdate)
                                checkUpdateAndSendNotificationToWatch(thv3Device)
                            else
                                Single.just(ListenableWorker.Result.success())
                        }
                } else Single.just(ListenableWorker.Result.success())
            }
            .doOnSuccess {
                // Runs on every success emission, including a failure result produced by
                // onErrorReturn. It does not run when the connection or device lookup emits an
                // error.
                scheduleNextFirmwareUpdateCheck(workManager, serialNumber, bleAddress)
            }
    }

    private fun checkUpdateAndSendNotificationToWatch(thv3Device: Thv3Device): Single<ListenableWorker.Result> {
        AppLogger.debug("checkUpdateAndSendNotificationToWatch ${"thv3Device" to thv3Device}")
        val checkUpdate = fotaRepository.checkUpdate(bleAddress, serialNumber, false)
            .flatMap { thv3Fota ->
                AppLogger.debug("checkUpdateAndSendNotificationToWatch: flatMap ${"thv3Fota" to thv3Fota}")
                if (thv3Fota.needApplicationNotification) {
                    // postValue allows this call from the worker's background thread. The LiveData
                    // lives in the companion object, so every worker instance and observer shares
                    // it.
                    _deviceLiveData.postValue(thv3Device)
                }
                if (thv3Fota.needWatchNotification) {
                    // The Completable becomes a success result once it completes; if it errors,
                    // the error reaches onErrorReturn below.
                    fotaRepository.sendUpdateNotificationToWatch(
                        bleAddress,
                        thv3Fota
                    )
                        .toSingleDefault(ListenableWorker.Result.success())
                } else Single.just(ListenableWorker.Result.success())
            }

        // Debug tracing of the stream: the messages are prepared, the single itself passes through unchanged
        val debugMessage = "END createWork: checkFota $bleAddress $serialNumber"
        val debugArgs = arrayOf<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            debugMessage, debugArgs, "Single", ListenableWorker.Result::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            debugMessage, debugArgs, "Single", ListenableWorker.Result::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            debugMessage, debugArgs, "Single", ListenableWorker.Result::class.java.simpleName
        ) + "error "
        val debugMethod: (String, String, Throwable?) -> Unit = { debugTag, message, e ->
            AppLogger.tag(debugTag).debug(e, message)
        }
        val traced: ((String, String, Throwable?) -> Unit) -> Single<ListenableWorker.Result> = { checkUpdate }

        // Errors from checkUpdate or the watch notification become Result.failure() as a normal
        // emission, so createWork's doOnSuccess still reschedules.
        return traced(debugMethod)
            .onErrorReturn { onCreateWorkError(it) }
    }

    /**
     * Logs with the device identifiers so failures can be traced back to a specific watch.
     */
    private fun onCreateWorkError(it: Throwable): ListenableWorker.Result {
        AppLogger.error("Thv3FotaWorker", "createWork $bleAddress $serialNumber error", it)
        AppLogger.error("Thv3FotaWorker", "createWork $bleAddress $serialNumber reportException error", it)
        return ListenableWorker.Result.failure()
    }

    private fun isWatchConnected(bleAddress: String): Single<Boolean> {
        return thv3Repository.isDeviceConnectedDefer(bleAddress)
    }

    companion object {
        private const val KEY_ARG_DEVICE_BLE_ADDRESS = "Thv3FotaWorker.KEY_ARG_DEVICE_BLE_ADDRESS"
        private const val KEY_ARG_DEVICE_SERIAL_NUMBER =
            "Thv3FotaWorker.KEY_ARG_DEVICE_SERIAL_NUMBER"
        /**
         * Built once and reused by every request, so a run only starts while a network connection
         * is available.
         */
        private val workConstraints: Constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        /**
         * Keeps the last posted device, so new observers immediately receive it.
         */
        private val _deviceLiveData: MutableLiveData<Thv3Device> = MutableLiveData()

        val deviceLiveData: LiveData<Thv3Device>
            get() = _deviceLiveData

        /**
         * The initial delay equals the interval. With 24 hours, the first run comes 24 hours after
         * scheduling instead of right away.
         */
        private fun buildWorkRequest(
            bleAddress: String, serialNumber: String,
            repeatInterval: Long,
            repeatIntervalTimeUnit: TimeUnit
        ) =
            PeriodicWorkRequest.Builder(Thv3FotaWorker::class.java, repeatInterval, repeatIntervalTimeUnit)
                .setInitialDelay(repeatInterval, repeatIntervalTimeUnit)
                .setConstraints(getWorkConstraints())
                .setInputData(buildInputData(bleAddress, serialNumber))
                .build()

        private fun buildInputData(bleAddress: String, serialNumber: String): Data {
            val pairs = arrayOf(
                KEY_ARG_DEVICE_BLE_ADDRESS to bleAddress,
                KEY_ARG_DEVICE_SERIAL_NUMBER to serialNumber
            )
            val dataBuilder = Data.Builder()
            for (pair in pairs) {
                dataBuilder.put(pair.first, pair.second)
            }
            return dataBuilder.build()
        }

        /**
         * Keyed only by serial number. Two addresses with the same serial share one chain, and the
         * later schedule replaces the earlier one.
         */
        private fun uniqueWorkName(serialNumber: String) = "worker:${serialNumber}"

        fun scheduleNextFirmwareUpdateCheck(
            workManager: WorkManager,
            serialNumber: String, bleAddress: String
        ) {
            AppLogger.debug("scheduleNextFirmwareUpdateCheck: checkFota ${"serialNumber" to serialNumber}\n${"bleAddress" to bleAddress}")
            // REPLACE cancels any existing periodic work with this name and enqueues the new
            // request. Each call therefore restarts the 24-hour wait.
            workManager.enqueueUniquePeriodicWork(
                uniqueWorkName(serialNumber),
                ExistingPeriodicWorkPolicy.REPLACE,
                buildWorkRequest(bleAddress, serialNumber, 24, TimeUnit.HOURS)
            )
        }

        /**
         * Exposed so other code can reuse the same network-connected constraint.
         */
        fun getWorkConstraints(): Constraints {
            return workConstraints
        }
    }
}
