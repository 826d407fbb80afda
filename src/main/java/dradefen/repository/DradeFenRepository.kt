/*
 * Keeps a local store of speaker entities in step with a speaker data source, while most calls
 * pass straight through to that data source. sendRequests is the main write path: each response
 * first goes to handleCommandResponse, which applies it to the stored entity on the IO dispatcher
 * under a mutex and saves it, and only then goes to the caller's callback. Readers watch stored
 * speakers through DradeFenDeviceFlow, which turns each entity into a DradeFenDevice as it is
 * collected. Firmware upgrade progress passes through FirmwareUpgradeCollector, which saves the
 * new version when a COMPLETE status arrives. connectSpeaker and updateLastUse also write to the
 * store from coroutines that nobody waits for.
 */
package dradefen.repository

import androidx.lifecycle.LiveData
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.dradefen.model.DradeFenIsFindMyLinked
import com.galtaren.data.dradefen.model.DradeFenStandbyTimerMinutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.dradefen.toDradeFenDevice
import app.cache.toCacheEntity
import app.tws.AudioSource
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import app.ble.protocol.PacketCodec
import app.result.DeviceError
import app.result.Resource2
import app.result.ResourceStatus
import dradefen.BluetoothDeviceMapper
import dradefen.model.DradeFenEntity
import app.speaker2.DradeFenRepository as DradeFenRoomDataSource
import telteren.DradeFenDataSource
import minovel.NewDradeFenController
import logging.AppLogger
import ui.AudioSourcesTask
import ui.BaseTask
import ui.BatteryTask
import ui.BoardSerialNumberTask
import ui.DeviceInfo2
import ui.DeviceNameTask
import ui.FindMyTask
import ui.FirmwareVersionTask
import ui.MultiPointAutoSwitchTask
import ui.MultiPointTask
import ui.ProductIdTask
import ui.RingLightsAnimationTask
import ui.SerialNumberTask
import ui.SetRingLightsAnimationTask
import ui.SetStandByTimeTask
import ui.SetSystemSoundTask
import ui.StandByTimeTask
import ui.SystemSoundTask

/**
 * Holds no speaker state of its own apart from the mutex; both the data source and the local store
 * are passed in, along with the dispatcher provider used for background writes.
 */
class DradeFenRepository(
    private val dradeFenDataSource: DradeFenDataSource,
    private val dradeFenRoomDataSource: DradeFenRoomDataSource,
    private val dradeFenEntityMapper: BluetoothDeviceMapper,
    private val dispatchersProvider: IDispatchersProvider
) {

    /**
     * Returns at once: the read, apply and save run in a new coroutine, so the stored entity may
     * change after this call has returned.
     */
    private fun handleCommandResponse(macAddress: String, response: DeviceInfo2) {
        AppLogger.debug("handleCommandResponse: " + ("macAddress" to macAddress) + "\n" + ("response" to response))
        // Each call makes a new scope that is not tied to the caller, so nothing shown here
        // cancels the write when the caller goes away.
        CoroutineScope(dispatchersProvider.io).launch {
            // The lock covers reading the stored speaker, applying the response and writing the
            // result, so concurrent responses for a speaker are stored one at a time.
            mutex.withLock {
                // If no speaker is stored under this address, the response is logged and then
                // dropped with nothing written.
                dradeFenRoomDataSource.getSpeaker(macAddress)?.let {
                    // applyResponse changes the entity that was just read and returns that same
                    // object, which is then saved whole.
                    val speakerEntity = applyResponse(response.data, it)
                    updateDradeFen(speakerEntity)
                }
            }
        }
    }

    // Applies a decoded device response to the stored speaker entity.
    private fun applyResponse(
        response: ByteArray,
        dradeFenEntity: DradeFenEntity
    ): DradeFenEntity {
        // Only the first matching check runs, so the order of these branches decides which parser
        // sees a response. The audio source, battery, Find My, multipoint, product id and standby
        // branches only log, so the entity comes back unchanged but is still saved by
        // handleCommandResponse.
        when {
            AudioSourcesTask.matchesResponse(response) -> {
                val audioSources = AudioSourcesTask.parseAudioSources(response)
                AppLogger.debug("toDradeFenResponse AudioSourcesTask: " + ("audioSources" to audioSources))
            }

            BatteryTask.matchesResponse(response) -> {
                val batteryLevel = BatteryTask.parseBatteryLevel(response)
                AppLogger.debug("toDradeFenResponse BatteryTask: " + ("batteryLevel" to batteryLevel))
            }

            DeviceNameTask.matchesResponse(response) -> {
                val deviceName = DeviceNameTask.parseDeviceName(response)
                AppLogger.debug("toDradeFenResponse DeviceNameTask " + ("deviceName" to deviceName))
                dradeFenEntity.name = deviceName
            }

            FindMyTask.matchesResponse(response) -> {
                val findMyStatus = FindMyTask.isFindMyActive(response)
                AppLogger.debug("toDradeFenResponse FindMyTask:  " + ("findMyStatus" to findMyStatus))
            }

            FirmwareVersionTask.matchesResponse(response) -> {
                val firmwareVersion = FirmwareVersionTask.parseVersion(response)
                AppLogger.debug("toDradeFenResponse FirmwareVersionTask " + ("firmwareVersion" to firmwareVersion))
                // Only the first part of the parsed pair is stored as the current firmware; the
                // second part is only logged.
                dradeFenEntity.currentFirmware = firmwareVersion.first
            }

            MultiPointAutoSwitchTask.matchesResponse(response) -> {
                val multiAutoSwitchValue = MultiPointAutoSwitchTask.isEnabled(response)
                AppLogger.debug("toDradeFenResponse MultiPointAutoSwitchTask " + ("multiAutoSwitchValue" to multiAutoSwitchValue))
            }

            MultiPointTask.matchesResponse(response) -> {
                val multiPoint = MultiPointTask.isEnabled(response)
                AppLogger.debug("toDradeFenResponse MultiPointTask: " + ("multiPoint" to multiPoint))
            }

            ProductIdTask.matchesResponse(response) -> {
                val productId = ProductIdTask.parseProductId(response)
                AppLogger.debug("toDradeFenResponse ProductIDTask: " + ("productId" to productId))
            }

            RingLightsAnimationTask.matchesResponse(response) -> {
                val ringLightsAnimationValue = RingLightsAnimationTask.isEnabled(response)
                AppLogger.debug("toDradeFenResponse RingLightsAnimationTask " + ("ringLightsAnimationValue" to ringLightsAnimationValue))
                dradeFenEntity.ringLightsAnimation = ringLightsAnimationValue
            }

            // A set response carries a status, not the new value, so on success the stored flag is
            // inverted. For example, a stored true becomes false. A second success response for
            // the same change inverts it again.
            SetRingLightsAnimationTask.matchesResponse(response) -> {
                val responseResult = PacketCodec.parseStatus(response)
                AppLogger.debug("toDradeFenResponse RingLightsAnimationTask " + ("responseResult" to responseResult))
                if (responseResult.isSuccess) {
                    dradeFenEntity.ringLightsAnimation =
                        !dradeFenEntity.ringLightsAnimation
                }
            }

            // This check uses isResponseValid rather than matchesResponse, and it comes before the
            // board serial branch, so any response it accepts never reaches that branch.
            SerialNumberTask.isResponseValid(response) -> {
                val serialNumber = SerialNumberTask.parseSerialNumber(response)
                AppLogger.debug("toDradeFenResponse SerialNumberTask " + ("serialNumber" to serialNumber))
                dradeFenEntity.serialNumber = serialNumber
            }

            // The value parsed here goes into boardSerialNumber, which is separate from the
            // serialNumber set above.
            BoardSerialNumberTask.matchesResponse(response) -> {
                val boardSerialNumber = SerialNumberTask.parseSerialNumber(response)
                AppLogger.debug("toDradeFenResponse SerialNumberTask " + ("boardSerialNumber" to boardSerialNumber))
                dradeFenEntity.boardSerialNumber = boardSerialNumber
            }

            SystemSoundTask.matchesResponse(response) -> {
                val systemSoundValue = SystemSoundTask.isSoundEnabled(response)
                dradeFenEntity.systemSound = systemSoundValue
                AppLogger.debug("toDradeFenResponse SystemSoundTask " + ("systemSoundValue" to systemSoundValue))
            }

            // As with ring lights, success inverts the stored systemSound flag instead of reading
            // a value from the response.
            SetSystemSoundTask.matchesResponse(response) -> {
                val responseResult = PacketCodec.parseStatus(response)
                AppLogger.debug("toDradeFenResponse SystemSoundTask " + ("responseResult" to responseResult))
                if (responseResult.isSuccess) {
                    dradeFenEntity.systemSound = !dradeFenEntity.systemSound
                }
            }

            // The parsed standby time is only logged; the entity has no field set here, and the
            // confirmation below is likewise only logged.
            StandByTimeTask.isResponseValid(response) -> {
                val standbyTimer = StandByTimeTask.parseStandByTime(response)
                AppLogger.debug("toDradeFenResponse StandByTimeTask " + ("standbyTimer" to standbyTimer))
            }

            SetStandByTimeTask.matchesResponse(response) -> {
                val responseResult = PacketCodec.parseStatus(response)
                AppLogger.debug("toDradeFenResponse SetStandByTimeTask " + ("responseResult" to responseResult))
            }

            else -> {
                // An unrecognised response leaves the entity as it was and still returns it.
                AppLogger.debug("toDradeFenResponse no action " + ("response" to response))
            }
        }

        // Returns the same instance it was given, changed in place, not a copy.
        return dradeFenEntity
    }

    /**
     * Cold adapter: nothing is read until collect, and each stored entity is mapped to a
     * DradeFenDevice as it arrives.
     */
    class DradeFenDeviceFlow(
        private val flow: Flow<DradeFenEntity>,
    ) : Flow<DradeFenDevice> {

        /**
         * Each collection collects the wrapped entity flow again and adds no buffering, so every
         * entity reaches the downstream collector in order.
         */
        override suspend fun collect(collector: FlowCollector<DradeFenDevice>) {
            flow.collect(DradeFenDeviceCollector(collector))
        }
    }

    class DradeFenDeviceCollector(
        private val collector: FlowCollector<DradeFenDevice>,
    ) : FlowCollector<DradeFenEntity> {

        /**
         * The mapping runs once per entity, and emit suspends until the downstream collector has
         * taken the mapped device.
         */
        override suspend fun emit(value: DradeFenEntity) =
            collector.emit(value.toDradeFenDevice())
    }

    /**
     * There is one lock for the whole repository, so responses for different addresses also wait
     * on each other. Only handleCommandResponse takes it; updateLastUse, connectSpeaker and the
     * upgrade collector write without it.
     */
    private val mutex = Mutex()

    /**
     * filterNotNull drops null values from the store, so collectors see only emissions where an
     * entity is present.
     */
    fun observeDradeFenByMacAddress(macAddress: String): Flow<DradeFenDevice> {
        return DradeFenDeviceFlow(
            flow = dradeFenRoomDataSource.observeSpeaker(macAddress = macAddress).filterNotNull()
        )
    }

    /**
     * Passes straight to the data source; the voice request's responses are not applied to the
     * store.
     */
    fun startVoiceRequest(
        audioSource: AudioSource,
        speakerInformation: SpeakerInformation,
        onSuccess: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
    ) {
        dradeFenDataSource.startVoiceRequest(
            audioSource = audioSource,
            speakerInformation = speakerInformation,
            onSuccess = onSuccess,
            onError = onError
        )
    }

    suspend fun connectByMacAddress(
        macAddress: String,
        onSuccess: () -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    ) {
        dradeFenDataSource.connectByMacAddress(
            macAddress = macAddress,
            onSuccess = onSuccess,
            onError = onError,
            onComplete = onComplete
        )
    }

    /**
     * Wraps only onResponseReceived, so errors and completion go straight to the caller and leave
     * the store untouched.
     */
    fun sendRequests(
        speakerInformation: SpeakerInformation,
        requests: List<BaseTask>,
        onResponseReceived: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        dradeFenDataSource.sendRequests(
            speakerInformation = speakerInformation,
            requests = requests,
            onResponseReceived = {
                handleCommandResponse(speakerInformation.macAddress, it)
                onResponseReceived(it)
            },
            onError = onError,
            onComplete = onComplete
        )
    }

    /**
     * Forwards the cancel to the data source; store writes that are already launched still run.
     */
    suspend fun clearPendingCommands() = dradeFenDataSource.cancelRequests()

    suspend fun startUpgradeFirmware(speakerInformation: SpeakerInformation, onComplete: () -> Unit) {
        dradeFenDataSource.startUpgradeFirmware(speakerInformation, onComplete)
    }

    suspend fun stopScanning() {
        dradeFenDataSource.stopScanning()
    }

    fun updateLastUse(macAddress: String) {
        // Runs without the mutex, so this read-copy-write can overlap a response being applied and
        // one save can replace the other.
        CoroutineScope(dispatchersProvider.io).launch {
            // If no speaker is stored under this address, nothing is written. The copy gets the
            // current wall-clock time in
            // milliseconds.
            dradeFenRoomDataSource.getSpeaker(macAddress)?.let { device ->
                updateDradeFen(
                    dradeFenEntity = device.copy(
                        lastUse = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    /**
     * Apart from connectSpeaker, which calls saveSpeaker directly, every store write in this
     * repository goes through here and is logged first.
     */
    suspend fun updateDradeFen(dradeFenEntity: DradeFenEntity) {
        AppLogger.debug("updateDradeFen: " + ("dradeFenEntity" to dradeFenEntity))
        dradeFenRoomDataSource.saveSpeaker(dradeFenEntity = dradeFenEntity)
    }

    /**
     * Although it suspends, this only builds a cold flow. The upgrade starts when the result is
     * collected, and each new collection calls upgradeFirmware again.
     */
    suspend fun upgradeFirmware(
        macAddress: String,
        availableUpdate: AvailableUpdate
    ): Flow<Resource2<DownloadProgress>> {
        // The builder's own collector is handed to FirmwareUpgradeCollector, so every upstream
        // value comes out of this flow after the collector has handled it.
        return flow {
            dradeFenDataSource.upgradeFirmware(
                availableUpdate = availableUpdate
            ).collect(
                collector = FirmwareUpgradeCollector(
                    flowCollector = this,
                    macAddress = macAddress,
                    availableUpdate = availableUpdate
                )
            )
        }
    }

    /**
     * Stores the new firmware version once the upgrade completes, then forwards each value.
     */
    inner class FirmwareUpgradeCollector(
        private val flowCollector: FlowCollector<Resource2<DownloadProgress>>,
        private val macAddress: String,
        private val availableUpdate: AvailableUpdate
    ) : FlowCollector<Resource2<DownloadProgress>> {

        /**
         * On COMPLETE, the address is looked up in the full stored list, and the entity's firmware
         * is replaced with the update's version before the value is passed on. This way a
         * downstream collector that sees COMPLETE can already read the new version. If no stored
         * entity matches, nothing is saved.
         */
        override suspend fun emit(value: Resource2<DownloadProgress>) {
            if (value?.status == ResourceStatus.COMPLETE) {
                val dradeFen = getAllMiniSpeakers()
                    .firstOrNull {
                        it.macAddress == macAddress
                    }

                dradeFen?.let {
                    updateDradeFen(
                        dradeFenEntity = it.copy(
                            currentFirmware = availableUpdate.version
                        )
                    )
                }
            }

            // Every value, complete or not, is passed on unchanged.
            flowCollector.emit(value = value)
        }
    }

    suspend fun cancelUpdateProcess() = dradeFenDataSource.cancelUpdateProcess()

    suspend fun cancelUpgrade() {
        dradeFenDataSource.cancelUpgrade()
    }

    /**
     * Passes the data source's flow through with no store update; only upgradeFirmware saves a new
     * version.
     */
    suspend fun checkFirmwareUpdate(
        speakerInformation: SpeakerInformation
    ): Flow<Resource2<AvailableUpdate>> {
        return dradeFenDataSource.checkAvailableUpdateVersion(
            speakerInformation = speakerInformation
        )
    }

    suspend fun checkFirmwareState(
        availableUpdate: AvailableUpdate
    ): Flow<Resource2<DownloadProgress>> {
        return dradeFenDataSource.checkFirmwareState(
            availableUpdate = availableUpdate
        )
    }

    fun clearAll() {
        dradeFenDataSource.clearAll()
    }

    /**
     * The returned flow is cold. Every Unit it emits starts a separate background save of an
     * entity built from speakerInformation, and the flow does not wait for that save.
     */
    fun connectSpeaker(speakerInformation: SpeakerInformation): Flow<Unit> {
        AppLogger.debug("connectSpeaker")
        return dradeFenDataSource
            .connectSpeaker(speakerInformation = speakerInformation)
            .onEach {
                CoroutineScope(dispatchersProvider.io).launch {
                    // The entity is built fresh from the connection details, not merged with any
                    // stored entity, so values learned from earlier responses are not copied into
                    // it here.
                    val dradeFenEntity = speakerInformation.toCacheEntity()
                    dradeFenRoomDataSource.saveSpeaker(dradeFenEntity = dradeFenEntity)
                }
            }
    }

    /**
     * Only the data source is asked to delete; nothing here removes the entity from the local
     * store.
     */
    suspend fun deleteSpeaker(speakerInformation: SpeakerInformation) {
        dradeFenDataSource.deleteSpeaker(speakerInformation = speakerInformation)
    }

    fun disconnectSpeaker(
        speakerInformation: SpeakerInformation,
        onSuccess: () -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: (() -> Unit)? = null
    ) {
        dradeFenDataSource.disconnectSpeaker(
            speakerInformation = speakerInformation,
            onSuccess = onSuccess,
            onError = onError,
            onComplete = onComplete
        )
    }

    fun establishUpgradeConnection(
        speaker: SpeakerInformation,
        onComplete: () -> Unit,
        onError: (DeviceError) -> Unit,
    ) {
        dradeFenDataSource.establishUpgradeConnection(
            speaker = speaker,
            onComplete = onComplete,
            onError = onError
        )
    }

    /**
     * Reads every stored speaker; FirmwareUpgradeCollector uses it to find one speaker by address.
     */
    suspend fun getAllMiniSpeakers(): List<DradeFenEntity> {
        return dradeFenRoomDataSource.getAllSpeakers()
    }

    fun getConnectedSpeakers(): List<SpeakerInformation> {
        return dradeFenDataSource.getConnectedSpeakers()
    }

    /**
     * Returns the data source's LiveData directly, without going through the local store.
     */
    fun observeDeviceList(): LiveData<List<NewDradeFenController>> {
        return dradeFenDataSource.getSpeakerListLiveData()
    }

    suspend fun isFindMyLinked(serialNumber: String): DradeFenIsFindMyLinked {
        return dradeFenDataSource.isFindMyLinked(serialNumber)
    }

    /**
     * Returns whatever address the data source reports as current, with no check against stored
     * speakers.
     */
    fun getDefaultMacAddress(): String {
        return dradeFenDataSource.getCurrentSpeakerAddress()
    }

    fun observeConnectedSpeakers(
        connectedSpeakers: (List<SpeakerInformation>) -> Unit,
        onError: (DeviceError) -> Unit
    ) {
        dradeFenDataSource.observeConnectedSpeakers(
            connectedSpeakers = connectedSpeakers,
            onError = onError
        )
    }

    fun observeConnectedSpeakerList(): LiveData<List<SpeakerInformation>> {
        return dradeFenDataSource.getSpeakerInformationLiveData()
    }

    fun getStandbyTimerOptions(): List<DradeFenStandbyTimerMinutes> {
        return dradeFenDataSource.getStandbyTimerOptions()
    }

    /**
     * Notifications seen here go straight from the data source and are not applied to the store,
     * unlike responses received through sendRequests.
     */
    fun observeSpeakerResponses(speakerInformation: SpeakerInformation): Flow<DeviceInfo2> {
        return dradeFenDataSource.listenNotification(
            speakerInformation = speakerInformation
        )
    }
}
