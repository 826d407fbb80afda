/*
 * Puts a speaker manager, firmware-update use cases and a Retrofit service behind one data source
 * for speaker connection, commands and firmware updates. Callback APIs become Kotlin flows through
 * callbackFlow: each callback value is pushed with trySend, and awaitClose keeps the producer open
 * until the collector stops. The one-shot calls (startUpgradeFirmware, cancelUpdateProcess,
 * deleteSpeaker) take the first value under a 10-second withTimeoutOrNull and turn a null into
 * LvTimeoutException. Stream calls return the flow itself, logged through debugFlow, and most
 * other methods forward straight to the manager.
 */
package telteren

import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import android.util.Log
import androidx.lifecycle.LiveData
import findmy.DradeFenFindMyApi
import app.ble2.BleScanManager
import app.firmware.usecase.CheckUpdateUseCase
import app.firmware.usecase.DownloadFirmwareUseCase
import app.firmware.usecase.FetchFirmwareUseCase
import app.tws.AudioSource
import app.tws.Interval
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.LvTimeoutException
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.data.dradefen.model.DradeFenIsFindMyLinked
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import minovel.NewDradeFenController
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeoutOrNull
import dradefen.BluetoothDeviceMapper
import okhttp3.OkHttpClient
import app.result.DeviceError
import app.result.Resource2 as Resource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import speaker.manager.SpeakerManager
import timber.log.Timber
import ui.BaseTask
import ui.DeviceInfo2 as DeviceInfo

/**
 * The field checkFirmwareStateUseCase holds a DownloadFirmwareUseCase and
 * cancelUpdateProcessUseCase holds a FetchFirmwareUseCase, so read the types before changing
 * calls. okHttpClient and environmentStore are plain constructor parameters used only to build
 * fotaApi.
 */
@Suppress("TooManyFunctions")
class DradeFenDataSource(
    private val newDradeFenManager: SpeakerManager,
    private val bleScanManager: BleScanManager,
    private val dradeFenEntityMapper: BluetoothDeviceMapper,
    private val checkFirmwareStateUseCase: DownloadFirmwareUseCase,
    private val checkAvailableUpdateUseCase: CheckUpdateUseCase,
    private val cancelUpdateProcessUseCase: FetchFirmwareUseCase,
    okHttpClient: OkHttpClient,
    environmentStore: EnvironmentStore
) {

    /**
     * Built once at construction, so the base URL comes from the environment that is current at
     * that moment. A later environment switch does not reach this instance. Responses are parsed
     * with a default Gson.
     */
    private val fotaApi = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(EnvironmentEndpoints.baseUrlFor(environmentStore.currentEnvironment))
        .client(okHttpClient)
        .build()
        .create(DradeFenFindMyApi::class.java)

    /**
     * The when has no else branch, so adding an Interval constant fails compilation until it gets
     * a branch here. NEVER maps to 0.
     */
    private fun mapStandbyTimerToMinutes(interval: Interval): Int = when (interval) {
        Interval.FIFTEEN_MINUTES -> 15
        Interval.THIRTY_MINUTES -> 30
        Interval.ONE_HOUR -> 1
        Interval.TWO_HOURS -> 2
        Interval.NEVER -> 0
    }

    // Fails with LvTimeoutException when the flow emits nothing within 10 seconds.
    suspend fun startUpgradeFirmware(
        speakerInformation: SpeakerInformation,
        onComplete: () -> Unit
    ): Unit = withTimeoutOrNull(10000L) {
        // The onComplete wrapper calls the caller's callback before trySend. The caller therefore
        // sees completion before this method returns.
        callbackFlow<Unit> {
            // onError closes the channel without a cause, so the flow ends with no value and the
            // DeviceError is dropped.
            establishUpgradeConnection(
                speaker = speakerInformation,
                onComplete = {
                    onComplete()
                    trySend(Unit)
                },
                onError = { close() }
            )
            // callbackFlow requires the block to suspend here; if the block returned without this,
            // the flow would fail. first() cancels collection after one value, which ends the
            // wait.
            awaitClose { }
        }.catch { error ->
            Log.e("DradeFenDataSource", "startUpgradeFirmware", error)
        }.debugFlow("disconnect").first()
    } ?: throw LvTimeoutException

    fun stopScanning() {
        newDradeFenManager.stopScanning()
    }

    suspend fun upgradeFirmware(
        availableUpdate: AvailableUpdate
    ): Flow<Resource<DownloadProgress>> = callbackFlow<Resource<DownloadProgress>> {
        // Logs the collecting thread, because the work runs on whatever thread collects the flow.
        Timber.d("upgradeFirmware launch on Current Thread name is ${Thread.currentThread().name}")
        var lastResult: Resource<DownloadProgress>? = null
        // Every update from the manager is forwarded. Nothing here closes the channel, so the flow
        // ends only when the collector cancels or an upstream error reaches catch.
        newDradeFenManager.upgradeFirmware(availableUpdate) { update ->
            lastResult = update
            trySend(update)
        }
        awaitClose { }
    }.catch { error ->
        Log.e("DradeFenDataSource", "upgradeFirmware", error)
    }.debugFlow("upgradeFirmware")

    // Fails with LvTimeoutException when the flow emits nothing within 10 seconds.
    suspend fun cancelUpdateProcess(): Boolean = withTimeoutOrNull(10000L) {
        callbackFlow<Boolean> {
            // Success emits true and error emits false, so a failed cancel returns false rather
            // than throwing. Only a missing answer within the timeout throws.
            cancelUpdateProcessUseCase.invoke(
                onSuccess = { trySend(true) },
                onError = { trySend(false) }
            )
            awaitClose { }
        }.catch { error ->
            Log.e("DradeFenDataSource", "cancelUpdateProcess", error)
        }.debugFlow("cancelUpdateProcess").first()
    } ?: throw LvTimeoutException

    suspend fun cancelUpgrade() {
        newDradeFenManager.cancelUpgrade()
    }

    suspend fun checkAvailableUpdateVersion(speakerInformation: SpeakerInformation): Flow<Resource<AvailableUpdate>> =
        callbackFlow<Resource<AvailableUpdate>> {
            // Each available-update result is forwarded as it arrives. The flow stays open until
            // the collector cancels.
            checkAvailableUpdateUseCase.invoke(
                speaker = speakerInformation,
                availableUpdate = { trySend(it) }
            )
            awaitClose { }
        }.catch { error ->
            Log.e("DradeFenDataSource", "checkAvailableUpdateVersion", error)
        }.debugFlow("checkAvailableUpdateVersion", "speakerInformation" to speakerInformation)

    suspend fun checkFirmwareState(
        availableUpdate: AvailableUpdate
    ): Flow<Resource<DownloadProgress>> = callbackFlow<Resource<DownloadProgress>> {
        // Forwards every firmware state the use case reports. Like the other streams, it has no
        // end of its own.
        checkFirmwareStateUseCase.invoke(
            availableUpdate = availableUpdate,
            firmwareUpdate = { trySend(it) }
        )
        awaitClose { }
    }.catch { error ->
        Log.e("DradeFenDataSource", "checkFirmwareState", error)
    }.debugFlow("checkFirmwareState")

    fun clearAll() {
        newDradeFenManager.clearAll()
    }

    fun connectSpeaker(
        speakerInformation: SpeakerInformation
    ): Flow<Unit> {
        Timber.d("connectSpeaker")
        return newDradeFenManager.connect(speakerInformation)
    }

    // Fails with LvTimeoutException when the flow emits nothing within 10 seconds.
    suspend fun deleteSpeaker(
        speakerInformation: SpeakerInformation
    ) {
        // Completes once disposeSpeaker reports completion; the Unit value itself is discarded.
        withTimeoutOrNull(10000L) {
            callbackFlow<Unit> {
                newDradeFenManager.disposeSpeaker(
                    speakerInformation = speakerInformation,
                    onComplete = { trySend(Unit) }
                )
                awaitClose { }
            }.catch { error ->
                Log.e("DradeFenDataSource", "deleteSpeaker", error)
            }.debugFlow("deleteSpeaker").first()
        } ?: throw LvTimeoutException
    }

    @Suppress("LongParameterList")
    fun disconnectSpeaker(
        speakerInformation: SpeakerInformation,
        onSuccess: (() -> Unit)?,
        onError: ((DeviceError) -> Unit)?,
        onComplete: (() -> Unit)?
    ) {
        newDradeFenManager.disconnectSpeaker(
            speakerInformation,
            onSuccess,
            onError,
            onComplete
        )
    }

    fun establishUpgradeConnection(
        speaker: SpeakerInformation,
        onComplete: () -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        newDradeFenManager.establishUpgradeConnection(
            speakerInformation = speaker,
            onError = onError,
            onComplete = onComplete
        )
    }

    fun getConnectedSpeakers(): List<SpeakerInformation> =
        newDradeFenManager.getConnectedSpeakers()

    fun getSpeakerListLiveData(): LiveData<List<NewDradeFenController>> {
        return newDradeFenManager.getSpeakerControllersLiveData()
    }

    /**
     * A direct suspend Retrofit call with no catch, so network and HTTP errors propagate to the
     * caller.
     */
    suspend fun isFindMyLinked(serialNumber: String): DradeFenIsFindMyLinked {
        return fotaApi.isFindMyLinked(serialNumber)
    }

    /**
     * Returns whatever the manager's getBluetoothName gives; no address lookup happens here.
     */
    fun getCurrentSpeakerAddress(): String = newDradeFenManager.getBluetoothName()

    fun observeConnectedSpeakers(
        connectedSpeakers: (List<SpeakerInformation>) -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        // Callback-based; results and errors go to the supplied lambdas rather than to a flow.
        newDradeFenManager.loadSpeakers(
            onConnectedSpeakers = connectedSpeakers,
            onError = onError
        )
    }

    fun getSpeakerInformationLiveData(): LiveData<List<SpeakerInformation>> {
        return newDradeFenManager.getScannedSpeakers()
    }

    fun getStandbyTimerOptions(): List<DradeFenStandbyTimerMinutes> {
        // Builds one entry per Interval constant, in declaration order.
        return Interval.values().toList().map { standbyTimerInterval ->
            DradeFenStandbyTimerMinutes(mapStandbyTimerToMinutes(standbyTimerInterval))
        }
    }

    fun listenNotification(speakerInformation: SpeakerInformation): Flow<DeviceInfo> =
        callbackFlow<DeviceInfo> {
            // Pushes every response the manager receives for this speaker until the collector
            // cancels.
            newDradeFenManager.receiveResponses(
                speakerInformation,
                { trySend(it) }
            )
            awaitClose { }
        }.catch { error ->
            Log.e("DradeFenDataSource", "listenNotification", error)
        }.debugFlow("listenNotification")

    @Suppress("LongParameterList")
    suspend fun connectByMacAddress(
        macAddress: String,
        onSuccess: () -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    ) {
        // Bonding is requested only when the device is not yet bonded. The reconnect then runs in
        // either case.
        if (!newDradeFenManager.isBonded(macAddress)) {
            newDradeFenManager.bondDevice(macAddress = macAddress)
        }

        newDradeFenManager.reconnectDevice(
            macAddress,
            onSuccess,
            onError,
            onComplete
        )
    }

    @Suppress("LongParameterList", "FunctionParameterNaming")
    fun startVoiceRequest(
        audioSource: AudioSource,
        speakerInformation: SpeakerInformation,
        onSuccess: (DeviceInfo) -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        // The trailing empty lambda fills the manager's last parameter with a no-op.
        newDradeFenManager.requestAudioSource(
            audioSource,
            speakerInformation,
            onSuccess,
            onError
        ) { }
    }

    fun sendRequests(
        speakerInformation: SpeakerInformation,
        requests: List<BaseTask>,
        onResponseReceived: (DeviceInfo) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: (() -> Unit)?
    ) {
        newDradeFenManager.sendCommand(
            requests = requests,
            speakerInformation = speakerInformation,
            onResponseReceived = onResponseReceived,
            onError = onError,
            onComplete = onComplete,
        )
    }

    fun cancelRequests() {
        newDradeFenManager.cancelAllRequests()
    }

    // Logs subscription, emissions and completion of the flow under this data source's tag.
    private inline fun <reified T> Flow<T>.debugFlow(
        name: String,
        vararg args: Pair<String, Any?>
    ): Flow<T> {
        // The function is inline with a reified T so the element type's simple name can be read at
        // runtime for the log prefix.
        val typeName = T::class.java.simpleName
        // The four messages are built once per debugFlow call, not once per emission. Only the
        // suffix differs between them.
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(name, args, "Flow", typeName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(name, args, "Flow", typeName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(name, args, "Flow", typeName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(name, args, "Flow", typeName) + "error "
        // onStart fires on every collection, so each new collector logs its own "subscribed" line.
        return onStart { Log.d("DradeFenDataSource", subscribedMessage) }
            .onEach { Log.d("DradeFenDataSource", emittedMessage + it) }
            .onCompletion { cause ->
                if (cause == null) {
                    Log.d("DradeFenDataSource", completionMessage)
                } else {
                    Log.d("DradeFenDataSource", errorMessage + cause)
                }
            }
    }

    companion object
}
