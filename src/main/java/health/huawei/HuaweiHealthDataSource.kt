/*
 * Connects the app's health data layer to the HMS Health Kit through HUAWEI ID sign-in and the
 * HiHealth data controller. checkAvailability gates authorizedAccount, which signs in silently,
 * and getState, readData and logout are all built on that account. readData always ends in an
 * error: either a HealthAppIntentException carrying a sign-in intent for the caller to launch, or
 * a mapped failure. The caller then passes the activity result to handleIntentResult. insertData
 * converts data points into a SampleSet through the per-type collector and writes it with the data
 * controller's update call.
 */
package health.huawei

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.health.HealthAppManager
import com.huawei.hms.api.HuaweiMobileServicesUtil
import com.huawei.hms.common.ApiException
import com.huawei.hms.hihealth.HiHealthOptions
import com.huawei.hms.hihealth.HuaweiHiHealth
import com.huawei.hms.hihealth.SettingController
import com.huawei.hms.hihealth.data.DataCollector
import com.huawei.hms.hihealth.data.DataType
import com.huawei.hms.hihealth.data.Field
import com.huawei.hms.hihealth.data.SamplePoint
import com.huawei.hms.hihealth.data.SampleSet
import com.huawei.hms.hihealth.options.UpdateOptions
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.request.AccountAuthParamsHelper
import com.huawei.hms.support.account.result.AuthAccount
import com.huawei.hms.support.account.service.AccountAuthService
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.utils.HMSPackageManager
import com.galtaren.android.arch.domain.extension.isAppInstalled
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.EHealthMobileService
import com.galtaren.data.thv3.health.model.HealthAppState
import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import health.errors.HealthAppException
import health.errors.HealthAppIntentException
import health.errors.HealthException
import health.errors.HealthServiceConnectionException
import health.errors.HealthServiceError
import health.errors.HealthServiceException
import health.errors.HealthServiceFailure
import health.errors.HealthServiceTimeoutException
import health.errors.HealthServiceUnavailableException
import health.errors.WrappedHealthException
import java.util.concurrent.TimeUnit
import rxtasks.toCompletable
import rxtasks.toSingle
import timber.log.Timber

class HuaweiHealthDataSource(private val context: Context) : HealthAppManager {

    private val mobileService = EHealthMobileService.HUAWEI_MOBILE_SERVICES
    override val healthApp = EHealthApp.HUAWEI_HEALTH

    private var settingController: SettingController =
        HuaweiHiHealth.getSettingController(context.applicationContext)

    /**
     * There is one collector per data type, each with a fixed stream name; buildSampleSet picks
     * the right one through the collector extension below.
     */
    private val heartRateCollector = DataCollector.Builder()
        .setPackageName(context.applicationContext)
        .setDataGenerateType(0)
        .setDataType(EHealthDataType.HEART_RATE.dataType)
        .setDataStreamName("WatchLink Thv3 Heart rate")
        .build()

    private val stepCountCollector = DataCollector.Builder()
        .setPackageName(context.applicationContext)
        .setDataGenerateType(0)
        .setDataType(EHealthDataType.STEP_COUNT.dataType)
        .setDataStreamName("WatchLink Thv3 Step count")
        .build()

    /**
     * These `when` blocks cover both enum values with no else branch. A new EHealthDataType needs
     * a branch here, in dataType, in scope and in buildSampleSet.
     */
    private val EHealthDataType.collector get() = when (this) {
        EHealthDataType.HEART_RATE -> heartRateCollector
        EHealthDataType.STEP_COUNT -> stepCountCollector
    }

    private val EHealthDataType.dataType get() = when (this) {
        EHealthDataType.HEART_RATE -> DataType.DT_INSTANTANEOUS_HEART_RATE
        EHealthDataType.STEP_COUNT -> DataType.DT_CONTINUOUS_STEPS_DELTA
    }

    /**
     * A new HMSPackageManager is created on every read, so isCompatibleHms queries the version
     * twice per call.
     */
    private val hmsVersionCode get() = HMSPackageManager(context).hmsVersionCode

    // maps the result code of the HMS availability check to an error, null when usable
    private fun checkAvailability(): HealthException? {
        // A zero result is not enough on its own: the HMS version and the installed health app
        // must also pass, or a HealthAppException is returned. Any code not listed here falls to
        // HealthServiceFailure.
        return when (HuaweiMobileServicesUtil.isHuaweiMobileServicesAvailable(context)) {
            0 -> if (isCompatibleHms && isHealthAppInstalled) null else
                HealthAppException(healthApp)
            1 -> HealthServiceUnavailableException(
                healthApp,
                mobileService
            )
            2 -> HealthServiceConnectionException(
                healthApp,
                mobileService
            )
            3 -> HealthServiceTimeoutException(
                healthApp,
                mobileService
            )
            9 -> HealthServiceError(
                healthApp,
                mobileService
            )
            21 -> HealthServiceException(
                healthApp,
                mobileService
            )
            else -> HealthServiceFailure(healthApp, mobileService)
        }
    }

    /**
     * The intent asks for the write scopes of exactly the given types, so readData passes the
     * union of granted and requested types.
     */
    private fun buildSignInIntent(dataTypes: Set<EHealthDataType>): Intent {
        val authService = authService(buildAuthParams(dataTypes))
        return authService.signInIntent
    }

    /**
     * These write scopes link each type to the account's authorizedScopes. They are also used to
     * build auth params and to name a type in getDataTypeName.
     */
    private val EHealthDataType.scope
        get() = when (this) {
            EHealthDataType.HEART_RATE -> HuaweiHiHealth.SCOPE_HEALTHKIT_HEARTRATE_WRITE
            EHealthDataType.STEP_COUNT -> HuaweiHiHealth.SCOPE_HEALTHKIT_STEP_WRITE
        }

    private fun authService(params: AccountAuthParams): AccountAuthService {
        return AccountAuthManager.getService(context.applicationContext, params)
    }

    private val isHealthAppInstalled get() = context.isAppInstalled("com.huawei.health")

    // Health Kit needs at least HMS version 40200300
    private val isCompatibleHms: Boolean get() {
        Timber.d(
            "isCompatibleEmui: " +
                ("context.hmsVersionCode" to hmsVersionCode) + "\n" +
                ("HEALTH_KIT_MIN_HMS_VERSION" to 40200300)
        )
        // For example, version 40200299 gives false, which empties getGrantedDataTypes and makes
        // checkAvailability return HealthAppException.
        return hmsVersionCode >= 40200300
    }

    /**
     * Cancels authorization for only the scopes the account currently holds, then signs out.
     * andThen runs these in order, so sign-out starts only after cancelling succeeds. With no
     * signed-in account, the NoSuchElementException from authorizedAccount reaches the subscriber
     * as an error.
     */
    private fun logout(): Completable {
        return authorizedAccount()
            .flatMapCompletable { account ->
                val types = EHealthDataType.values().filter {
                    (account.authorizedScopes ?: setOf()).contains(it.scope)
                }.toSet()

                val authService = authService(buildAuthParams(types))

                authService.cancelAuthorization().toCompletable()
                    .andThen(authService.signOut().toCompletable())
            }
    }

    /**
     * requireNotNull throws synchronously when parsing yields null. handleIntentResult wraps this
     * call in defer so the throw becomes a Single error.
     */
    private fun parseAuthResult(intent: Intent): Single<AuthAccount> {
        return requireNotNull(AccountAuthManager.parseAuthResultFromIntent(intent)).toSingle()
    }

    override fun requestPermissions(healthDataTypes: Set<EHealthDataType>): Completable {
        return Completable.error(NotImplementedError())
    }

    /**
     * Never completes normally. If the intent from achievementIntent resolves to an activity, it
     * fails with a HealthAppIntentException the caller can launch. Otherwise it fails with
     * HealthServiceUnavailableException.
     */
    private fun authActivityCompletable() = Completable.fromAction {
        with(HealthAppIntentException(healthApp, achievementIntent).intent) {
            if (resolveActivity(context.applicationContext.packageManager) != null)
                throw HealthAppIntentException(healthApp, this)
            Timber.w(TAG, "can not resolve HUAWEI Health Auth Activity")
        }
        throw HealthServiceUnavailableException(healthApp, mobileService)
    }

    /**
     * The availability check runs inside fromAction, so its exception becomes a stream error.
     * Single.defer holds off silentSignIn until the check has passed. The empty scope set requests
     * no health scopes.
     */
    private fun authorizedAccount(): Single<AuthAccount> {
        return Completable.fromAction {
            checkAvailability()?.let { throw it }
        }.andThen(Single.defer {
            authService(buildAuthParams(setOf())).silentSignIn().toSingle()
        })
            .onErrorResumeNext { e ->
                if (e is ApiException && e.statusCode == 2002) {
                    Timber.w("no account found")
                    Single.error(NoSuchElementException("no AuthAccount found"))
                } else {
                    Single.error(e)
                }
            }
    }

    override fun connect(): Completable {
        return logout()
    }

    override fun revokeDataTypes(healthDataTypes: Set<EHealthDataType>): Completable {
        // HMS cancels a HUAWEI ID's authorization only as a whole (clearAll): the repository
        // blacklists the revoked types' scopes instead.
        return Completable.error(NotImplementedError())
    }

    override fun clearAll(): Completable {
        // With no data type left, all authorization is cancelled and the account signed out.
        return logout()
    }

    /**
     * All or nothing: both types are supported when HMS is compatible and the health app is
     * installed, and none otherwise.
     */
    override fun getGrantedDataTypes(): Set<EHealthDataType> {
        val isNotInstalled = !isCompatibleHms || !isHealthAppInstalled
        Timber.d("getSupportedDataTypes, " + ("isNotInstalled" to isNotInstalled))

        return if (isCompatibleHms && isHealthAppInstalled) EHealthDataType.values().toSet() else setOf()
    }

    override fun getDataTypeName(dataType: EHealthDataType): String {
        // The name given for a type is the URI of its write scope.
        return dataType.scope.scopeUri
    }

    /**
     * Building the sample set, the auth result and the controller happens eagerly when this is
     * called. The listeners only log; the returned Completable carries the update's outcome.
     */
    private fun updateSampleSet(
        dataPoints: List<HealthDataPoint>,
        dataType: EHealthDataType,
        startTime: Long,
        endTime: Long,
        intervalInMillis: Long
    ): Completable {
        val sampleSet = buildSampleSet(dataPoints, dataType, startTime, intervalInMillis)

        // These options list the step-delta and exercise heart-rate-statistics types, each paired
        // with the values 1 and 0. They produce the extended auth result the data controller is
        // created from.
        val options = HiHealthOptions.builder()
            .addDataType(DataType.DT_CONTINUOUS_STEPS_DELTA, 1)
            .addDataType(DataType.DT_CONTINUOUS_STEPS_DELTA, 0)
            .addDataType(
                DataType.DT_CONTINUOUS_EXERCISE_HEART_RATE_STATISTICS,
                1
            )
            .addDataType(
                DataType.DT_CONTINUOUS_EXERCISE_HEART_RATE_STATISTICS,
                0
            )
            .build()

        val authResult = HuaweiIdAuthManager.getExtendedAuthResult(options)
        val dataController =
            HuaweiHiHealth.getDataController(context.applicationContext, authResult)

        // The update covers startTime to endTime in milliseconds, while the sample points' own
        // intervals come from buildSampleSet.
        val updateOptions = UpdateOptions.Builder()
            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
            .setSampleSet(sampleSet)
            .build()

        return dataController.update(updateOptions)
            .addOnFailureListener { logUpdateFailure(it) }
            .addOnSuccessListener { logUpdateSuccess(it) }
            .toCompletable()
    }

    private fun logUpdateFailure(e: Exception) {
        Timber.d("updateData Failure $e")
    }

    private fun logUpdateSuccess(v: Void?) {
        Timber.d("updateData Success $v")
    }

    override fun insertData(
        dataType: EHealthDataType,
        dataSet: List<HealthDataPoint>,
        startTime: Long,
        endTime: Long,
        intervalInMillis: Long
    ): Completable {
        // Deferring moves all setup work, and any exception it throws, to subscription time.
        return Completable.defer {
            updateSampleSet(dataSet, dataType, startTime, endTime, intervalInMillis)
        }
    }

    /**
     * Takes the union of already-granted and requested types. For example, an account holding the
     * step scope that requests HEART_RATE gets an intent asking for both. With no account, only
     * the requested types are used.
     */
    override fun readData(healthDataTypes: Set<EHealthDataType>): Completable {
        return authorizedAccount()
            .map { (authorizedDataTypes(it) + healthDataTypes).toSet() }
            .onErrorResumeNext { e ->
                if (e is NoSuchElementException)
                    Single.just(healthDataTypes)
                else Single.error(e)
            }
            .flatMapCompletable {
                // Every successful path ends here as an error carrying the sign-in intent. That is
                // the result the caller is expected to act on.
                Completable.error(HealthAppIntentException(healthApp, buildSignInIntent(it)))
            }
            .onErrorResumeNext { e ->
                Timber.w("requestHealthAppScopes error $e")
                when {
                    e is ApiException -> when (e.statusCode) {
                        50005 ->
                            Completable.error(
                                e
                            )
                        // This status code is handed to authActivityCompletable, which offers the
                        // health app's own activity when it can be resolved.
                        50037 -> authActivityCompletable()
                        else -> {
                            Timber.e(
                                TAG,
                                "checkHealthAppAuthorization unknown statusCode ${e.statusCode}",
                                e
                            )
                            Completable.error(WrappedHealthException(e))
                        }
                    }
                    e !is HealthException -> {
                        Timber.w("unknown exception $e")
                        Completable.error(WrappedHealthException(e))
                    }
                    else -> Completable.error(e)
                }
            }
    }

    override fun getState(): Observable<HealthAppState> {
        // Availability is checked when getState is called, not at subscription. A failure returns
        // an Observable that only errors.
        checkAvailability()?.let { return Observable.error(it) }

        // Emitted first, so observers immediately see the supported types before the sign-in
        // result arrives.
        val initial = Observable.just(
            HealthAppState(
                supportedDataTypes = getGrantedDataTypes()
            )
        )

        val next = authorizedAccount()
            .map { account ->
                val authorizedScopes = account.authorizedScopes ?: setOf()
                Timber.d(TAG, "getState(): account $account, authorized $authorizedScopes")
                HealthAppState(
                    accountId = account.idToken,
                    accountName = account.displayName ?: account.idToken,
                    supportedDataTypes = getGrantedDataTypes(),
                    authorizedDataTypes = getGrantedDataTypes().filter { type ->
                        authorizedScopes.contains(type.scope)
                    }.toSet()
                )
            }
            .onErrorResumeNext {
                // With no account, the second emission repeats the initial state.
                if (it is NoSuchElementException) {
                    Single.just(
                        HealthAppState(
                            supportedDataTypes = getGrantedDataTypes()
                        )
                    )
                } else {
                    Single.error(it)
                }
            }

        // concatWith subscribes to next only after initial completes, so the order of emissions is
        // fixed.
        return initial.concatWith(next)
    }

    override fun handleIntentResult(intent: Intent): Single<HealthAppState> {
        return Single.defer { parseAuthResult(intent) }.map { account ->
            Timber.d("result account ${account.idToken}: $account")
            // Unlike getState, the authorized types here are taken from the account's scopes
            // across all enum values, without filtering by supported types.
            HealthAppState(
                accountId = account.idToken,
                accountName = account.displayName ?: account.idToken,
                supportedDataTypes = getGrantedDataTypes(),
                authorizedDataTypes = authorizedDataTypes(account)
            )
        }
    }

    /**
     * Each point's interval ends at its own timestamp. The first starts at startTime, and each
     * later one starts at the previous timestamp + 1 − intervalInMillis. For example, startTime
     * 1000, interval 60000 and timestamps 61000 and 121000 give the intervals [1000, 61000] and
     * [1001, 121000].
     */
    private fun buildSampleSet(
        dataPoints: List<HealthDataPoint>,
        dataType: EHealthDataType,
        startTime: Long,
        intervalInMillis: Long
    ): SampleSet {
        val collector = dataType.collector
        val sampleSet = SampleSet.create(collector)
        val samplePoints = mutableListOf<SamplePoint>()

        var start = startTime
        dataPoints.forEach { dataPoint ->
            val samplePoint = sampleSet.createSamplePoint()
                .setTimeInterval(start, dataPoint.timestamp, TimeUnit.MILLISECONDS)

            Timber.d("HuaweiHealthDataSource", "adding ${dataType.name}: $dataPoint")

            when (dataType) {
                // The heart rate value is converted to Float for the BPM field, while the step
                // value is set as an int on the steps-delta field.
                EHealthDataType.HEART_RATE -> samplePoint.getFieldValue(Field.FIELD_BPM)
                    .setFloatValue(dataPoint.value.toFloat())
                EHealthDataType.STEP_COUNT -> samplePoint.getFieldValue(Field.FIELD_STEPS_DELTA)
                    .setIntValue(dataPoint.value)
            }

            start = (dataPoint.timestamp + 1) - intervalInMillis

            samplePoints.add(samplePoint)
        }

        // Points are added in one batch after the loop. An empty dataPoints list yields a sample
        // set with no points.
        sampleSet.addSampleList(samplePoints)
        return sampleSet
    }

    /**
     * Starts from the default request parameters and adds the scopes of the given types, plus an
     * ID token, which getState and handleIntentResult read as accountId.
     */
    private fun buildAuthParams(dataTypes: Set<EHealthDataType>): AccountAuthParams {
        return AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
            .setScopeList(dataTypes.map { it.scope })
            .setIdToken()
            .createParams()
    }

    private fun authorizedDataTypes(account: AuthAccount): Set<EHealthDataType> =
        EHealthDataType.values()
            .filter { dataType ->
                account.authorizedScopes.contains(dataType.scope)
            }
            .toSet()

    companion object {

        private const val TAG = "HuaweiHealthDataSource"

        // A single shared Intent instance. authActivityCompletable only checks whether it resolves
        // and attaches it to the exception it throws.
        private val achievementIntent: Intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("huaweischeme://healthapp/achievement?module=kit")
        )
    }
}
