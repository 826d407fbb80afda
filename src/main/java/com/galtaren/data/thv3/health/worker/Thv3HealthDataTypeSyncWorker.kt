/*
 * Runs one background sync of a health app's data type for a single device under WorkManager. The
 * companion builds a periodic request whose input data carries the app, the data type and the
 * device address. When the worker runs, lazy properties read those values back and createWork
 * passes them to the repository. The sync's completion is mapped to a success Result and wrapped
 * in DebugTransform with prebuilt messages, and any error is re-emitted after an optional warning.
 */
package com.galtaren.data.thv3.health.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import exceptions.TaggedException
import logging.AppLogger
import io.reactivex.Single
import app.health3.Thv3HealthAppRepository
import androidx.work.PeriodicWorkRequest
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class Thv3HealthDataTypeSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val thv3HealthAppRepository: Thv3HealthAppRepository
) : RxWorker(context, params) {

    companion object {
        private const val KEY_ARG_HEALTH_APP = "Thv3HealthDataTypeSyncWorker.KEY_ARG_HEALTH_APP"
        private const val KEY_ARG_DATA_TYPE = "Thv3HealthDataTypeSyncWorker.KEY_ARG_DATA_TYPE"
        private const val KEY_ARG_DEVICE_ADDRESS = "Thv3HealthDataTypeSyncWorker.KEY_ARG_DEVICE_ADDRESS"

        fun periodicRequest(
            healthApp: EHealthApp,
            healthDataType: EHealthDataType,
            deviceAddress: String,
            intervalMinutes: Long,
        ): PeriodicWorkRequest {
            // Rejects intervals under 15 minutes up front with an IllegalArgumentException, so 10
            // throws while 15 builds a request.
            if (intervalMinutes < 15L) {
                throw IllegalArgumentException("intervalMinutes must have a minimum interval of 15min")
            }

            return PeriodicWorkRequest.Builder(
                Thv3HealthDataTypeSyncWorker::class.java,
                intervalMinutes,
                TimeUnit.MINUTES
            )
                .setInputData(buildInputData(healthApp, healthDataType, deviceAddress))
                .build()
        }

        /**
         * The lazy properties turn the stored names back into constants with valueOf, which only
         * matches a constant whose name is already all uppercase.
         */
        private fun buildInputData(
            healthApp: EHealthApp,
            healthDataType: EHealthDataType,
            deviceAddress: String
        ) = Data.Builder()
            .putString(KEY_ARG_HEALTH_APP, healthApp.name.uppercase(Locale.ROOT))
            .putString(KEY_ARG_DATA_TYPE, healthDataType.name.uppercase(Locale.ROOT))
            .putString(KEY_ARG_DEVICE_ADDRESS, deviceAddress)
            .build()

        /**
         * Joins the device address, the app's package name and the scope URI, so device AA,
         * package p and scope s give worker:AA-p-s.
         */
        fun workerName(healthApp: EHealthApp, scopeUri: String, deviceAddress: String) =
            "worker:$deviceAddress-${healthApp.packageName}-$scopeUri"
    }

    /**
     * Read on first use inside createWork. A missing key makes requireNotNull throw, and an
     * unknown name makes valueOf throw.
     */
    private val healthApp: EHealthApp by lazy {
        requireNotNull(inputData.getString(KEY_ARG_HEALTH_APP)).let { EHealthApp.valueOf(it) }
    }

    private val healthDataType: EHealthDataType by lazy {
        requireNotNull(inputData.getString(KEY_ARG_DATA_TYPE)).let { EHealthDataType.valueOf(it) }
    }

    private val deviceAddress: String by lazy {
        requireNotNull(inputData.getString(KEY_ARG_DEVICE_ADDRESS))
    }

    override fun createWork(): Single<Result> {
        val syncHealthData = thv3HealthAppRepository
            .syncHealthData(healthApp, deviceAddress, healthDataType)
            .toSingleDefault(Result.success())
        // All three prefixes get the same empty argument list and the same Single/Result labels,
        // so they differ only in their suffix.
        val debugArgs = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "syncHealthData", debugArgs, "Single", Result::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "syncHealthData", debugArgs, "Single", Result::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "syncHealthData", debugArgs, "Single", Result::class.java.simpleName
        ) + "error "
        return DebugTransform(
            syncHealthData,
            subscribedMessage,
            "Thv3HealthDataTypeSyncWorker",
            emittedMessage,
            errorMessage
        )
            .invoke(DebugLogger())
            .onErrorResumeNext {
                // Logs a warning only for reportable errors, then re-emits the same error instead
                // of swallowing it.
                if (it.shouldBeReported())
                    AppLogger.warn("doWork $healthApp $deviceAddress $healthDataType error $it")
                Single.error(it)
            }
    }

    // Timeouts and TaggedExceptions, also when found in the cause chain, are not reported.
    private fun Throwable.shouldBeReported(): Boolean =
        !(this is TimeoutException || this is TaggedException || cause?.shouldBeReported() == false)
}
