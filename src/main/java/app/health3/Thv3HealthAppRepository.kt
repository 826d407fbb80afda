/*
 * Keeps a phone-side health app in step with a paired watch. It switches the watch's health module
 * on or off, schedules one periodic WorkManager sync per health app, data type and device, pulls
 * samples from the watch and writes them into the health app through HealthAppManager. A sync
 * takes a start date from getLastSyncDate and rounds the window to the request interval. If the
 * device is paired, sendHealthRequest then turns the module on, registers a companion callback,
 * sends a HealthDataReq and unregisters in doFinally, and insertHealthData stores the returned
 * points. Scopes an account has blocked are kept through SyncPermissionDao and filtered out of the
 * state that getAppState publishes, while the grant, result and revoke flows combine these steps.
 */
package app.health3

import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import com.ixtanex.wearable.phone.companion.CompanionClientManager
import com.ixtanex.wearable.phone.companion.CompanionClientManager.MessageCallback
import com.ixtanex.wearable.phone.companion.CompanionMessage
import com.ixtanex.wearable.phone.source.health.bean.HealthDataReq
import com.ixtanex.wearable.phone.source.health.bean.HealthDataResp
import com.ixtanex.wearable.phone.source.health.bean.Item
import com.galtaren.android.arch.domain.extension.rx2.andThenDelayError
import com.galtaren.android.arch.domain.extension.rx2.logd
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import com.galtaren.data.thv3.health.model.HealthDataPoint
import health.errors.HealthException
import com.galtaren.data.thv3.health.worker.Thv3HealthDataTypeSyncWorker
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import wearable.manager.DeviceFeatureManager
import app.companion.ServiceType
import app.health.db.PackageScopeDao
import app.health.db.SyncPermissionDao
import healthdata.HealthAppScopeDBEntity
import app.health.HealthAppManager
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import app.thv3.repository.Thv3DeviceRepository
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * thv3Repository2 is read only by syncHealthData, to skip devices that are missing or not paired;
 * healthSyncTimeDao only feeds the lastSyncs map in getAppState.
 */
class Thv3HealthAppRepository(
    private val context: Context,
    internal val healthDataSource: HealthAppManager,
    private val healthSyncTimeDao: PackageScopeDao,
    private val healthBlacklistedScopesDao: SyncPermissionDao,
    private val thv3Repository2: Thv3DeviceRepository
) {

    /**
     * Taken from the application context; used to read and switch the watch's health module and to
     * send data requests.
     */
    private val deviceHealthManager = DeviceFeatureManager.getInstance(context.applicationContext)

    /**
     * Holds the per-type periodic sync workers that toggleSyncWorkerNow enqueues and cancels.
     */
    private val workManager = WorkManager.getInstance(context)

    /**
     * The same instance is passed to register in registerToWatchHealthModule and to unregister in
     * unregisterHealthWorker, so both calls see one object; every message it receives goes to
     * onRegistered, which only logs.
     */
    private val messageCallback: MessageCallback = MessageCallback { message: CompanionMessage ->
        onRegistered(message)
    }

    private fun toggleSyncWorker(
        deviceAddress: String,
        dataType: EHealthDataType,
        enable: Boolean
    ): Completable {
        // fromAction delays the WorkManager calls until subscription, so toggleScopes can build
        // its list eagerly and still enqueue nothing if setWatchHealthModule fails first.
        return Completable.fromAction {
            toggleSyncWorkerNow(dataType, deviceAddress, enable)
        }
            .logd(
                TAG,
                "toggleHealthDataTypeSyncWorker",
                "deviceAddress" to deviceAddress,
                "healthDataType" to dataType,
                "enable" to enable
            )
    }

    private fun toggleSyncWorkerNow(
        dataType: EHealthDataType,
        deviceAddress: String,
        enable: Boolean
    ) {
        // The unique name combines the current health app, that app's name for the data type and
        // the device address, so each combination has at most one periodic worker.
        val workerName = Thv3HealthDataTypeSyncWorker.workerName(
            healthDataSource.healthApp,
            healthDataSource.getDataTypeName(dataType),
            deviceAddress
        )

        AppLogger.log("toggleHealthDataTypeSyncWorker: enqueueUniquePeriodicWork name: $workerName enable:$enable dataType:$dataType healthDataSource:$healthDataSource")

        val operation = if (enable) {
            // CANCEL_AND_REENQUEUE drops any existing work of the same name and starts a fresh
            // schedule, so enabling twice still leaves one worker; 15 minutes is the shortest
            // period WorkManager allows for periodic work.
            workManager.enqueueUniquePeriodicWork(
                workerName,
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                Thv3HealthDataTypeSyncWorker.periodicRequest(
                    healthApp = healthDataSource.healthApp,
                    healthDataType = dataType,
                    deviceAddress = deviceAddress,
                    intervalMinutes = 15
                )
            )
        } else {
            // Disabling also runs for types that were never scheduled, for example from
            // revokeHealthAppDataTypes, and only cancels by name.
            workManager.cancelUniqueWork(workerName)
        }

        // cancel the worker registered under the other health app's name
        val legacyWorkerName = Thv3HealthDataTypeSyncWorker.workerName(
            healthDataSource.healthApp.let { if (it == EHealthApp.HUAWEI_HEALTH) EHealthApp.GOOGLE_FIT else EHealthApp.HUAWEI_HEALTH },
            healthDataSource.getDataTypeName(dataType),
            deviceAddress
        )

        // Maps HUAWEI_HEALTH to GOOGLE_FIT and any other app to HUAWEI_HEALTH. It runs on both
        // enable and disable, so after a toggle neither of those two apps keeps a second worker
        // for this type and device.
        workManager.cancelUniqueWork(legacyWorkerName)

        // operation.state is the Operation's LiveData, logged right after the call rather than
        // awaited.
        AppLogger.log("Thv3HealthAppRepository", "toggleHealthDataTypeSyncWorker $workerName=$enable: ${operation.state}")
    }


    /**
     * Mirrors registerToWatchHealthModule with the same header tag and callback instance; it is
     * called from sendHealthRequest's doFinally, so it runs after success, error, timeout or
     * dispose.
     */
    private fun unregisterHealthWorker(deviceAddress: String) {
        CompanionClientManager
            .getInstance(deviceAddress)
            .unregister(HeaderTag.HEADER_TAG_HEALTH_WORKER.tag, messageCallback)
    }

    /**
     * Writes one blacklist row per data type on the IO scheduler. The package comes from the app
     * argument, while the scope string comes from healthDataSource.getDataTypeName, the current
     * app's naming. An empty set inserts an empty list.
     */
    internal fun blacklistAccountScopes(
        app: EHealthApp,
        accountId: String,
        dataTypes: Set<EHealthDataType>,
    ): Completable {
        return Completable
            .fromAction {
                saveBlacklist(
                    dataTypes,
                    app,
                    accountId
                )
            }
            .subscribeOn(Schedulers.io())
    }

    private fun saveBlacklist(
        dataTypes: Set<EHealthDataType>,
        thisBlacklist: EHealthApp,
        accountId: String
    ) {
        healthBlacklistedScopesDao.insertAll(
            dataTypes.map {
                HealthAppScopeDBEntity(
                    packageName = thisBlacklist.packageName,
                    accountId = accountId,
                    scopeUri = healthDataSource.getDataTypeName(it)
                )
            }
        )
    }

    /**
     * Multi-line dump of the request, used only in log lines; trimIndent strips the shared leading
     * indent.
     */
    private fun describeRequest(req: HealthDataReq) =
        """
        HealthDataReq(
            id=${req.id},
            type=${req.type},
            statisticType=${req.statisticType},
            start=${req.startTime},
            end=${req.endTime},
            interval=${req.interval},
        )
    """.trimIndent()

    /**
     * app, deviceAddress and dataType are only logged. The callable returns the start of today, so
     * every sync window begins at local midnight.
     */
    private fun getLastSyncDate(app: EHealthApp, deviceAddress: String, dataType: EHealthDataType): Single<Date> = Single.fromCallable {
        startOfToday()
    }.subscribeOn(Schedulers.io())
        .logd(
            TAG,
            "getLastAppDataTypeSync",
            "app" to app,
            "deviceAddress" to deviceAddress,
            "dataType" to dataType
        )

    /**
     * Uses the default time zone of Calendar.getInstance: any moment of a day maps to 00:00:00.000
     * of that same day.
     */
    private fun startOfToday(): Date {
        // get start of today
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

    /**
     * Turns each response item into a point of timestamp and value converted with toInt; an empty
     * data list gives an empty list.
     */
    internal fun asHealthDataPoints(resp: HealthDataResp) =
        resp.data.map { healthData: Item ->
            HealthDataPoint(healthData.timestamp, healthData.value.toInt())
        }

    /**
     * Both types use 600000 ms (10 minutes). The value is the request interval, the rounding step
     * in syncHealthData and the interval handed to insertData. The when has no else, so adding an
     * EHealthDataType value requires a branch here, as in toThv3Id and toThv3Type.
     */
    internal fun requestInterval(dataType: EHealthDataType): Long = when (dataType) {
        EHealthDataType.HEART_RATE -> 10 * 60 * 1000
        EHealthDataType.STEP_COUNT -> 10 * 60 * 1000
    }

    /**
     * Rounds down, in local time, to the last multiple of the interval within the hour. For
     * example, 10:37:42.500 with 600000 ms gives minutes 37, 37/10*10 = 30, so 10:30:00.000. An
     * interval under one minute makes intervalInMinutes 0 and the division throws. An interval
     * that does not divide 60 restarts each hour, so 25 minutes turns 10:55 into 10:50.
     */
    private fun roundToInterval(timeStamp: Long, intervalInMillis: Long): Long {
        val cal = Calendar.getInstance()
        val date = Date(timeStamp)
        cal.time = date
        val minutes = cal[Calendar.MINUTE]
        val intervalInMinutes = intervalInMillis / (60 * 1000)
        val roundedMinutes = ((minutes / intervalInMinutes) * intervalInMinutes).toInt()
        AppLogger.log("getRoundedTimeStamp minutes:$minutes intervalInMinutes:$intervalInMinutes result:$roundedMinutes")
        cal[Calendar.MINUTE] = roundedMinutes
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        AppLogger.log("getRoundedTimeStamp timeStampBefore:$timeStamp timeStampAfter:${cal.timeInMillis}")

        return cal.timeInMillis
    }

    /**
     * Sets HealthDataReq.id in syncHealthData; heart rate is 1 and steps are 2, the same codes
     * toThv3Type uses for the request type.
     */
    private fun toThv3Id(dataType: EHealthDataType): Long = when (dataType) {
        EHealthDataType.HEART_RATE -> 1
        EHealthDataType.STEP_COUNT -> 2
    }

    private fun toThv3Type(dataType: EHealthDataType): Int = when (dataType) {
        EHealthDataType.HEART_RATE -> 1
        EHealthDataType.STEP_COUNT -> 2
    }

    internal fun insertHealthData(
        app: EHealthApp,
        dataType: EHealthDataType,
        healthDataResponse: List<HealthDataPoint>,
        startTime: Long,
        endTime: Long,
        intervalInMillis: Long
    ): Completable {
        // An empty response completes with a warning and never calls insertData, so an empty
        // window writes nothing.
        val insertOperation = if (healthDataResponse.isNotEmpty()) {
            AppLogger.log("healthDataSource.insertData $dataType $healthDataResponse start:$startTime end:$endTime")
            healthDataSource.insertData(dataType, healthDataResponse, startTime, endTime, intervalInMillis)
        } else {
            AppLogger.warn("insertHealthDataResponse: no new data to insert")
            Completable.complete()
        }
        return insertOperation
            .logd(
                TAG,
                "insertHealthDataResponse",
                "dataType" to dataType,
                "healthDataResponse" to healthDataResponse,
                "startTime" to Date(startTime),
                "endTime" to Date(endTime)
            )
    }

    /**
     * True only for STATUS_CONNECTED_FOR_ALL or STATUS_KEY_EXCHANGED; any other status counts as
     * not connected.
     */
    internal fun isConnected(connectionStatus : Int) = connectionStatus in setOf(CompanionClientManager.ConnectionCallback.STATUS_CONNECTED_FOR_ALL, CompanionClientManager.ConnectionCallback.STATUS_KEY_EXCHANGED)

    /**
     * Returns the scope strings blacklisted for this package and account, queried on IO; the log
     * keeps only the first 12 characters of the account id and package name.
     */
    internal fun listAccountBlacklistedScopes(
        app: EHealthApp,
        accountId: String
    ) = Single.fromCallable {
        queryBlacklistedScopes(app, accountId)
    }
        .subscribeOn(Schedulers.io())
        .logd(
            TAG,
            "listAccountBlacklistedScopes",
            "accountId" to accountId.take(12),
            "packageName" to app.packageName.take(12)
        )

    /**
     * Reduces the stored rows to their scope strings; an account with no rows gives an empty list.
     */
    private fun queryBlacklistedScopes(
        app: EHealthApp,
        accountId: String
    ) = healthBlacklistedScopesDao.findByAccount(
        app.packageName,
        accountId
    ).map { it.scopeUri }

    /**
     * Only logs; the requested data comes back through HealthDataResponseCallback, not through
     * this message path.
     */
    private fun onRegistered(message: CompanionMessage) {
        AppLogger.log("registerToWatchHealthModule-> registered")
    }

    /**
     * Registers under the health-worker tag with a WatchConnectionCallback that holds the emitter,
     * so only that callback completes or fails this Completable. delay shifts completion by 2 s
     * and timeout counts 12 s from subscription, leaving the callback about 10 s before a
     * TimeoutException.
     */
    private fun registerToWatchHealthModule(deviceAddress: String): Completable {
        return Completable.create { emitter: CompletableEmitter ->
            AppLogger.log("registerToWatchHealthModule: registering")
            // The client is looked up by address on each call; start runs only when it is not
            // already started, so repeated registrations don't restart it.
            if (!CompanionClientManager.getInstance(deviceAddress).isStarted) {
                CompanionClientManager.getInstance(deviceAddress).start(
                    context,
                    deviceAddress
                )
            }
            CompanionClientManager.getInstance(deviceAddress).register(
                HeaderTag.HEADER_TAG_HEALTH_WORKER.tag,
                WatchConnectionCallback(this, emitter),
                messageCallback
            )
        }
            .delay(2, TimeUnit.SECONDS)
            .timeout(12, TimeUnit.SECONDS)
            .logd(
                TAG,
                "registerToWatchHealthModule",
                "deviceAddress" to deviceAddress
            )
    }

    /**
     * b is the account id. Each type becomes the app's scope name and is checked, then deleted, in
     * its own IO-scheduled Completable. mergeDelayError runs them together and reports errors only
     * once all have finished. Rows are matched with the current healthDataSource app's package,
     * and an empty set completes at once.
     */
    internal fun unblockScopes(b: String, scopes: Set<EHealthDataType>): Completable = scopes.map {
        healthDataSource.getDataTypeName(it)
    }.map { scope ->
        Single.fromCallable {
            isScopeBlacklisted(
                b,
                scope
            )
        }.flatMapCompletable { isScopeBlackListed ->
            Completable.fromAction {
                // The delete runs only when a matching row was found, so unblocking an unblocked
                // scope changes nothing.
                if (isScopeBlackListed)
                    healthBlacklistedScopesDao.deleteScope(
                        packageName = healthDataSource.healthApp.packageName,
                        accountId = b,
                        scopeUri = scope
                    )
            }
        }.subscribeOn(Schedulers.io())
    }.let {
        Completable.mergeDelayError(it)
    }


    /**
     * True when at least one row matches package, account and scope.
     */
    private fun isScopeBlacklisted(
        accountId: String,
        scope: String
    ) = healthBlacklistedScopesDao.findByScope(
        packageName = healthDataSource.healthApp.packageName,
        accountId = accountId,
        scopeUri = scope
    ).isNotEmpty()

    /**
     * Order matters. The module is switched on first, with a 1.2 s wait if it was off. Next comes
     * registration, which gets a further 2 s delay on success; its errors, timeout included, are
     * swallowed so the request is still sent. The request Single then fails with TimeoutException
     * after 20 s, and doFinally unregisters in every case.
     */
    private fun sendHealthRequest(
        deviceAddress: String,
        nativeRequest: HealthDataReq
    ): Single<List<HealthDataPoint>> {
        return setWatchHealthModule(deviceAddress, true)
            .andThen(
                registerToWatchHealthModule(deviceAddress)
                    .delay(2, TimeUnit.SECONDS)
                    .onErrorComplete { true }
            )
            .andThen(
                Single.create { emitter: SingleEmitter<List<HealthDataPoint>> ->
                    AppLogger.log(
                        "Thv3HealthAppRepository",
                        "sendHealthRequest submitting request ${describeRequest(nativeRequest)}"
                    )
                    // The emitter is handed to HealthDataResponseCallback, so only that callback
                    // or the 20 s timeout ends this Single.
                    deviceHealthManager.requestHealthData(
                        deviceAddress,
                        nativeRequest,
                        HealthDataResponseCallback(this, emitter)
                    )
                }
                    .timeout(20, TimeUnit.SECONDS)
            )
            .doFinally {
                unregisterHealthWorker(deviceAddress)
            }
            .logd(
                TAG,
                "sendHealthRequest",
                "nativeRequest" to describeRequest(nativeRequest)
            )
    }

    /**
     * The module flag is the OR of enable over the set: any enabled type turns it on, and all
     * disabled, or an empty set, turns it off. Worker toggles run only after the module step
     * succeeds, merged so one failure does not stop the others. For example, {HEART_RATE,
     * STEP_COUNT} with enable = {it == STEP_COUNT} keeps the module on, schedules steps and
     * cancels heart rate.
     */
    internal fun toggleScopes(
        deviceAddress: String,
        set: Set<EHealthDataType>,
        enable: (EHealthDataType) -> Boolean
    ): Completable {
        val setRequest = setWatchHealthModule(deviceAddress, set.map { enable.invoke(it) }.any { it })
        val toggelSyncWorker = set.map {
            // Logged while the list is built, before subscription; the worker changes only when
            // the returned Completable runs.
            AppLogger.log("datatype $it toggleHealthDataTypeSyncWorker ")
            toggleSyncWorker(deviceAddress, it, enable.invoke(it))
        }
        return setRequest.andThen(Completable.mergeDelayError(toggelSyncWorker))
            .logd(
                TAG,
                "toggleHealthDataTypeSyncWorker",
                "deviceAddress" to deviceAddress,
                "healthDataTypes" to set,
                "enable" to set.map(enable)
            )
    }

    /**
     * defer reads isModuleEnabled at subscription, so the comparison uses the current state. A
     * matching state completes at once; otherwise the module is set and completion is held for
     * 1200 ms.
     */
    private fun setWatchHealthModule(deviceAddress: String, enable: Boolean): Completable {
        return Completable.defer {
            if (enable != deviceHealthManager.isModuleEnabled(deviceAddress, ServiceType.Health)) {
                Completable.fromAction {
                    setHealthModuleEnabled(
                        deviceAddress,
                        enable
                    )
                }.delay(1200, TimeUnit.MILLISECONDS)
            } else {
                Completable.complete()
            }
        }.logd(
            TAG,
            "setWatchHealthModule",
            "deviceAddress" to deviceAddress,
            "enable" to enable
        )
    }

    private fun setHealthModuleEnabled(deviceAddress: String, enable: Boolean) {
        deviceHealthManager.enableModule(deviceAddress, ServiceType.Health, enable)
    }

    /**
     * With start fixed at midnight and end at now rounded down, a run at 14:23 requests 00:00 to
     * 14:20 in 10-minute buckets, and the same bounds are passed to the insert. A getDevice
     * exception counts as no device. A missing or unpaired device, or a start not before now,
     * completes without contacting the watch.
     */
    fun syncHealthData(
        app: EHealthApp,
        deviceAddress: String,
        dataType: EHealthDataType
    ): Completable = getLastSyncDate(app, deviceAddress, dataType)
        .flatMapCompletable { startTime: Date ->
            AppLogger.log("syncHealthData: sendHealthRequest request date:$startTime time:${startTime.time}")
            // request data from normalized time
            val end = roundToInterval(Date().time, requestInterval(dataType))
            val start = roundToInterval(startTime.time, requestInterval(dataType))

            val thv3Device: Thv3Device? = try { thv3Repository2.getDevice(deviceAddress) } catch (e: Exception) { null }
            AppLogger.log("syncHealthData: sendHealthRequest for deviceAdress:$deviceAddress in db thv3device:${thv3Device} is paired ${thv3Device?.isPaired}")
            // skip the request when the start time is not before now or when the device is not paired
            if(start >= Date().time || thv3Device == null || !thv3Device.isPaired) {
                Completable.complete().also {
                    AppLogger.log("syncHealthData: getrounded skipped thv3Device:${thv3Device} start:$start < end:$end")
                }
            } else {
                toThv3Id(dataType)
                    .let { id ->
                        HealthDataReq()
                            .also {
                                it.id = id
                                it.type = toThv3Type(dataType)
                                it.statisticType = 1
                                it.startTime = start
                                it.endTime = end
                                it.interval = requestInterval(dataType)
                            }
                    }.let { nativeRequest: HealthDataReq ->
                        sendHealthRequest(deviceAddress, nativeRequest)
                            .flatMapCompletable { response: List<HealthDataPoint> ->
                                insertHealthData(app, dataType, response, start, end, requestInterval(dataType))
                            }
                    }
            }
        }.logd(
            TAG,
            "syncHealthData",
            "app" to app,
            "dataType" to dataType,
            "deviceAddress" to deviceAddress
        )

    /**
     * Reads healthDataSource.healthApp on each call; nothing is cached here.
     */
    fun getCurrentHealthApp() = healthDataSource.healthApp

    /**
     * For each emitted state, the account's blacklisted scopes (none when there is no account) are
     * removed from authorizedDataTypes by comparing scope names. switchMapSingle drops a pending
     * lookup when a newer state arrives. lastSyncs then maps each stored row's type to recordAt
     * for the app's package. An error becomes one HealthAppState carrying the wrapped error, after
     * which the Observable completes.
     */
    fun getAppState(app: EHealthApp): Observable<HealthAppState> =
        healthDataSource.getState().switchMapSingle { state: HealthAppState ->
            val accountId = state.accountId
            if (accountId != null) {
                listAccountBlacklistedScopes(app, accountId)
            } else {
                Single.just(emptyList<String>())
            }.map { blacklisted ->
                state.copy(
                    authorizedDataTypes = state.authorizedDataTypes
                        // filter blacklisted data types
                        .filter { !blacklisted.contains(healthDataSource.getDataTypeName(it)) }.toSet()
                )
            }
        }
            .switchMap { state -> // add the last sync dates of the app
                Observable
                    .fromCallable {
                        // The query runs inside fromCallable on the subscribing thread; observeOn
                        // moves only the emission to IO.
                        state.copy(lastSyncs = healthSyncTimeDao
                            .findByPackage(app.packageName)
                            .associate { it.type to it.recordAt }
                        )
                    }
                    .observeOn(Schedulers.io())
            }.onErrorReturn {
                HealthAppState(error = HealthException.wrap(it))
            }
            .logd(
                TAG,
                "getAppState",
                "app" to app
            )

    /**
     * resultCode is only logged. The given data types that the state read from the intent
     * authorizes are unblocked and synced, the app's other types stopped (AuthorizeDataTypes). A
     * null intent ends in an IllegalArgumentException error.
     */
    fun handleHealthAppRequestResult(
        app: EHealthApp,
        deviceAddress: String,
        dataTypes: Set<EHealthDataType>,
        resultCode: Int,
        resultIntent: Intent?
    ): Completable = Single.defer { healthDataSource.handleIntentResult(requireNotNull(resultIntent)) }
        .flatMapCompletable(AuthorizeDataTypes(dataTypes, this, deviceAddress))
        .logd(
            TAG,
            "handleHealthAppRequestResult",
            "app" to app,
            "deviceAddress" to deviceAddress,
            "dataTypes" to dataTypes,
            "resultCode" to resultCode
        )


    /**
     * After permissions are requested (a health app that asks none answers NotImplementedError,
     * which counts as done), the health app is asked for the data types: an app that needs its own
     * screen for that ends here with a HealthAppIntentException carrying it. Then every granted
     * type is passed to toggleScopes. Granted types outside dataTypes get their workers cancelled.
     */
    fun requestHealthAppDataTypes(
        app: EHealthApp,
        deviceAddress: String,
        dataTypes: Set<EHealthDataType>
    ): Completable = healthDataSource.requestPermissions(dataTypes)
        .onErrorResumeNext(CompletableErrorMapper)
        .andThen(healthDataSource.readData(dataTypes))
        .andThen(healthDataSource.getState().flatMapCompletable { state ->
            state.accountId?.run { unblockScopes(this, dataTypes) } ?: Completable.complete()
        }).andThenDelayError(
            Completable.defer { toggleScopes(
                deviceAddress,
                healthDataSource.getGrantedDataTypes()
            ) { it in dataTypes } }
        ).logd(
            TAG,
            "requestHealthAppDataTypes",
            "app" to app,
            "deviceAddress" to deviceAddress,
            "dataTypes" to dataTypes
        )

    /**
     * Workers are cancelled before the health app permissions are revoked. The watch's health
     * module stays on while other data types are left, and goes off with the last one.
     */
    fun revokeHealthAppDataTypes(
        app: EHealthApp,
        deviceAddress: String,
        dataTypes: Set<EHealthDataType>
    ): Completable = Completable.mergeDelayError(dataTypes.map { toggleSyncWorker(deviceAddress, it, false) })
        .andThenDelayError(
            healthDataSource.revokeDataTypes(dataTypes)
                .onErrorComplete { true }
                .andThen(
                    // The last state is the account's (the first is the install's, without one).
                    healthDataSource.getState()
                        .lastOrError()
                        .flatMap(RevokeDataTypesFunction(dataTypes, this, app))
                )
                .flatMapCompletable {
                    // Errors from revokeDataTypes and from clearAll are dropped by
                    // onErrorComplete, so neither fails the revoke; the worker cancellations above
                    // have already run by this point.
                    AppLogger.log("Thv3HealthAppRepository", "revokeHealthAppDataTypes: appHasNoRemainingScope=$it")
                    // clearAll runs only when every data type the account granted is now revoked.
                    if (it) setWatchHealthModule(deviceAddress, false).andThen(healthDataSource.clearAll()
                        .onErrorComplete { true })
                    else Completable.complete()
                })
        .logd(
            TAG,
            "revokeHealthAppDataTypes",
            "app" to app,
            "deviceAddress" to deviceAddress,
            "dataTypes" to dataTypes
        )

    /**
     * healthApp is only logged; the worker is named after the current healthDataSource app. The
     * call switches the module on if needed and re-enqueues this one type's periodic worker.
     */
    fun scheduleRecurrentSync(
        deviceAddress: String,
        healthApp: EHealthApp,
        healthDataType: EHealthDataType
    ): Completable {
        return toggleScopes(deviceAddress, setOf(healthDataType)) { true }
            .logd(
                TAG,
                "scheduleRecurrentSync",
                "deviceAddress" to deviceAddress,
                "healthApp" to healthApp,
                "healthDataType" to healthDataType
            )
    }

    companion object {
        /**
         * Log tag for every logd call in this class.
         */
        private const val TAG = "Thv3HealthAppRepository"
    }

}
