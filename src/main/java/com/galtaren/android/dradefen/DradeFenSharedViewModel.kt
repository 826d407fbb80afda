/*
 * Tracks one speaker, identified by the MAC address of the device the screen opened with, and
 * exposes its saved record, link state, battery, stereo pairing, help documents and banners as
 * flows. The init block starts watchers on the saved record, the controller states, the link flag
 * and the document catalogue. When isDeviceConnected turns true, FlagCollector reads the device
 * info and starts the notification listener, and startStatusJobs starts the battery and stereo
 * readers. When it turns false, clearJobs stops those readers. The nested FlowCollector classes
 * write each result back into the owner, mostly by swapping the one entry of speakers, and
 * dradeFenState combines that list with the link flags into the details status.
 */
package com.galtaren.android.dradefen

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.exception.ConnectionException
import app.style.card.SharedNotificationBanner
import app.swipe.UiText
import app.tws.SpeakerInformation
import app.usecase.solrozo.SolroZoRetriever
import com.galtaren.data.dradefen.model.DradeFenDevice
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.exceptions.UndeliverableException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import logging.AppLogger
import ixtalix.DradeFenGetBatteryAndStereoInformationUseCase
import ixtalix.DradeFenGetBatteryLevelUseCase
import ixtalix.ReconnectToSpecifiedDeviceUseCase
import ixtalix.DradeFenGetAboutDeviceInfoUseCase
import ixtalix.DradeFenObserveByMacAddressUseCase
import ixtalix.DradeFenStopScanDeviceUseCase
import ixtalix.GetDradeFenStatesUseCase
import app.tws.TwsInfo
import app.watch.tracking.HkmsScreenTracker
import dradefen.BluetoothDeviceMapper
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.viewmodel.DisposableViewModel
import com.galtaren.data.solrozo.model.jalnetro.Document
import kotlinx.coroutines.TimeoutCancellationException
import ui.DeviceInfo2

/**
 * Built through DradeFenViewModelFactory, which passes the device and lifecycle owner; Dagger
 * injects the other parameters.
 */
class DradeFenSharedViewModel @AssistedInject constructor(
    @Assisted val miniDevice: DradeFenDevice,
    @Assisted lifecycleOwner: LifecycleOwner,
    private val reconnectUseCase: ReconnectToSpecifiedDeviceUseCase,
    private val getDeviceInfoUseCase: DradeFenGetAboutDeviceInfoUseCase,
    private val notificationEnableUseCase: DradeFenDetailsNotificationEnableUseCase,
    private val observeByMacAddressUseCase: DradeFenObserveByMacAddressUseCase,
    private val connectionStatesUseCase: GetDradeFenStatesUseCase,
    private val batteryAndStereoUseCase: DradeFenGetBatteryAndStereoInformationUseCase,
    private val batteryLevelUseCase: DradeFenGetBatteryLevelUseCase,
    private val stopScanUseCase: DradeFenStopScanDeviceUseCase,
    private val documentsUseCase: SolroZoRetriever,
    private val mapper: BluetoothDeviceMapper,
    val tracker: HkmsScreenTracker,
) : DisposableViewModel() {
    // Flags / state
    var isPairingFlowActive: Boolean = false

    // Device state
    val miniDeviceState = MutableLiveData<DradeFenDevice>()
    /**
     * Holds at most one entry. startStatusJobs sets it to a one-item list, and every later write
     * maps over that list, so its size stays the same. It is empty until the first connection.
     */
    val speakers = MutableStateFlow<List<SpeakerInformation>>(emptyList())

    // Connection flows
    val isDeviceConnected = MutableStateFlow(false)
    /**
     * Shown as isPairing in dradeFenState. While true it keeps the disconnected sheet hidden; no
     * method in this class sets it.
     */
    val isForceReconnectFlow = MutableStateFlow(false)
    /**
     * Mirrors shouldShowDisconnectedBottomSheet through BooleanValueCollector, so it is true while
     * the device is neither connected nor reconnecting. It is separate from isLoading.
     */
    val loadingState = MutableStateFlow(false)

    // Data flows: the last value is kept for each new collector (the update screen reads the battery
    // on entry, the help screen the documents).
    val batteryStateFlow = MutableSharedFlow<DradeFenBatteryState>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * This uses the same buffering as batteryStateFlow, so only the newest document list is kept and
     * a null list is passed through as is.
     */
    val documentsFlow = MutableSharedFlow<List<Document>?>(1, 0, BufferOverflow.DROP_OLDEST)
    /**
     * Written only by NotificationCollector when a FindMyStatus notification arrives; it stays
     * false until then.
     */
    val findMyEnabledFlow = MutableStateFlow(false)

    // Banner events
    val connectionEvents = MutableSharedFlow<SharedNotificationBanner>()

    // The bottom sheet is shown only while the device is neither connected nor being reconnected
    val shouldShowDisconnectedBottomSheet: Flow<Boolean> =
        combine(isDeviceConnected, isForceReconnectFlow) { isConnected, isReconnecting -> !isConnected && !isReconnecting }

    /**
     * speakerInformation is read when the coroutine runs, so the saved record is used if one has
     * already arrived. runCatching turns any failure into a log line and the coroutine ends.
     */
    private fun getDeviceInfo() {
        // The answers reach the saved record; a speaker that does not answer in time is only logged.
        viewModelScope.launch {
            runCatching { getDeviceInfoUseCase.getAboutDeviceInfo(speakerInformation) }.onFailure { AppLogger.e("getDeviceInfo $it") }
        }
    }

    /**
     * Cancels the previous listener first, so repeated connects leave only one collector. Each
     * notification goes to taskNotifications and then through a new NotificationCollector, which
     * updates the speaker list and findMyEnabledFlow.
     */
    private fun observeFindMyStatus() {
        findMyJob?.cancel()
        findMyJob = viewModelScope.launch {
            notificationEnableUseCase.invoke(speakerInformation).collect {
                // With extraBufferCapacity 16, emit suspends only when a subscriber falls more
                // than 16 values behind. With no subscribers the value is dropped at once.
                taskNotifications.emit(it)
                NotificationCollector(this@DradeFenSharedViewModel, speakerInformation).emit(it)
            }
        }
    }

    /**
     * Returns a copy of speakers in which the entry with the same macAddress is replaced. If no
     * entry matches, for example while the list is empty, the result equals the old list and
     * nothing is added.
     */
    private fun updateItemWithKey(dradeFenDevice: SpeakerInformation, key: String): List<SpeakerInformation> =
        speakers.value.map { if (it.macAddress == dradeFenDevice.macAddress) dradeFenDevice else it }

    /**
     * Prefers the list entry so that a battery update keeps the stereo fields written earlier, and
     * a stereo update keeps the battery. It falls back to the argument when the list has no match.
     */
    private fun currentItem(dradeFenDevice: SpeakerInformation): SpeakerInformation =
        speakers.value.firstOrNull { it.macAddress == dradeFenDevice.macAddress } ?: dradeFenDevice

    private fun updateSpeakersFromList(list: List<SpeakerInformation>) {
        // MutableStateFlow ignores a new list that equals the current one, so collectors of
        // speakers see only real changes.
        speakers.value = list
    }

    /**
     * Each call adds another watcher of isDeviceConnected. collectLatest cancels a running attempt
     * when the link state changes. Every change to false starts a new attempt, unless
     * isPairingFlowActive is set.
     */
    fun reconnectToSpecifiedDevice() {
        viewModelScope.launch {
            isDeviceConnected.collectLatest { isConnected ->
                if (!isConnected && !isPairingFlowActive) {
                    AppLogger.d("reconnectToSpecifiedDevice launch a reconnect")
                    // retry restarts the whole reconnect flow while the predicate returns true.
                    // Without an explicit count it allows up to Long.MAX_VALUE attempts, and only
                    // the three listed exception types are retried. Any other exception reaches
                    // catch and becomes an Error result.
                    reconnectUseCase.reconnectToSpecifiedDevice(miniDevice.macAddress)
                        .retry { e ->
                            AppLogger.d("reconnectToSpecifiedDevice: ${"e" to e}")
                            e is ConnectionException || e is TimeoutCancellationException || e is UndeliverableException
                        }
                        .catch { emit(ReconnectToSpecifiedDeviceUseCase.ReconnectResult.Error(it)) }
                        .collect {
                            // Results are only logged; the link state itself comes from the
                            // getDeviceStates watcher in init.
                            when (it) {
                                is ReconnectToSpecifiedDeviceUseCase.ReconnectResult.Error -> AppLogger.e("reconnectToSpecifiedDevice onError ${it.throwable.message}")
                                ReconnectToSpecifiedDeviceUseCase.ReconnectResult.Success -> AppLogger.d("reconnectToSpecifiedDevice onSuccess")
                            }
                        }
                }
            }
        }
    }

    /**
     * Gets every isDeviceConnected value: the current one at start, then only changes. Each true
     * value reads the device info again and restarts the notification listener; false does nothing
     * here.
     */
    class FlagCollector(
        private val owner: DradeFenSharedViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                owner.getDeviceInfo()
                owner.observeFindMyStatus()
            }
        }
    }

    class BooleanValueCollector(
        private val owner: DradeFenSharedViewModel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            owner.loadingState.value = value
        }
    }

    /**
     * Receives only non-null records because of filterNotNull in init. Storing one switches
     * speakerInformation from the constructor device to the saved record.
     */
    class DeviceCollector(
        private val owner: DradeFenSharedViewModel
    ) : FlowCollector<DradeFenDevice> {
        override suspend fun emit(value: DradeFenDevice) {
            AppLogger.d("init observeDradeFenByMacAddress ${("dradeFenDevice" to value)}")
            owner.miniDeviceState.value = value
        }
    }

    /**
     * provideFactory wraps this interface so that ViewModelProvider can call it.
     */
    @AssistedFactory
    interface DradeFenViewModelFactory {
        fun create(dradeFenDevice: DradeFenDevice, lifecycleOwner: LifecycleOwner): DradeFenSharedViewModel
    }

    /**
     * Emitted only by BatteryEventCollector. batteryLevel is passed on exactly as the use case
     * gives it.
     */
    data class DradeFenBatteryState(
        val isCharging: Boolean,
        val batteryLevel: Int?
    )

    /**
     * Handles the battery and stereo reads started by startStatusJobs. An Error is only logged and
     * leaves the speaker list unchanged.
     */
    class BatteryStereoCollector(
        private val owner: DradeFenSharedViewModel,
        private val dradeFenDevice: SpeakerInformation
    ) : FlowCollector<DradeFenGetBatteryAndStereoInformationUseCase.Result> {
        override suspend fun emit(value: DradeFenGetBatteryAndStereoInformationUseCase.Result) {
            when (value) {
                is DradeFenGetBatteryAndStereoInformationUseCase.Result.Error -> AppLogger.e("dradeFenGetBatteryAndStereoInformationUseCase error$value")
                is DradeFenGetBatteryAndStereoInformationUseCase.Result.BatteryLevel -> {
                    AppLogger.d("dradeFenGetBatteryAndStereoInformationUseCase BatteryLevel${value.batteryLevel}")
                    // The entry is rebuilt from the current list item. The level is stored as
                    // text, so 80 becomes "80".
                    val updated = owner.updateItemWithKey(
                        owner.currentItem(dradeFenDevice).copy(batteryLevel = value.batteryLevel.toString(), isCharging = value.isCharging),
                        KEY_UPDATE_BATTERY
                    )
                    owner.updateSpeakersFromList(updated)
                }
                is DradeFenGetBatteryAndStereoInformationUseCase.Result.TwsInformation -> {
                    AppLogger.d("dradeFenGetBatteryAndStereoInformationUseCase TwsInformation$value")
                    // Stereo counts as available when the left unit reports that it is paired; the
                    // right unit's flag is not read. Both units are stored left first, the order
                    // in which dradeFenState reads them back.
                    val stereo = value.leftTWSInfo.isPaired
                    val updated = owner.updateItemWithKey(
                        owner.currentItem(dradeFenDevice).copy(isAvailable = stereo, twsInformation = listOf(value.leftTWSInfo, value.rightTWSInfo)),
                        KEY_UPDATE_STEREO
                    )
                    owner.updateSpeakersFromList(updated)
                }
            }
        }
    }

    /**
     * Applies the same merge as BatteryStereoCollector to what the speaker pushes. The three
     * checks are separate ifs, so any other DeviceInfo2 value is ignored.
     */
    class NotificationCollector(
        private val owner: DradeFenSharedViewModel,
        private val dradeFenDevice: SpeakerInformation
    ) : FlowCollector<DeviceInfo2> {
        override suspend fun emit(response: DeviceInfo2) {
            if (response is DeviceInfo2.Battery) {
                AppLogger.d("DradeFenDetailsListenNotificationUseCase BatteryLevel ${("dradeFenTaskResponse" to response)}")
                val updated = owner.updateItemWithKey(
                    owner.currentItem(dradeFenDevice).copy(batteryLevel = response.batteryLevel.toString(), isCharging = response.isCharging),
                    KEY_UPDATE_BATTERY
                )
                owner.updateSpeakersFromList(updated)
            }
            if (response is DeviceInfo2.Stereo) {
                AppLogger.d("DradeFenDetailsListenNotificationUseCase TwsInformation ${("dradeFenTaskResponse" to response)}")
                val stereo = response.leftTWSInfo.isPaired
                val updated = owner.updateItemWithKey(
                    owner.currentItem(dradeFenDevice).copy(isAvailable = stereo, twsInformation = listOf(response.leftTWSInfo, response.rightTWSInfo)),
                    KEY_UPDATE_STEREO
                )
                owner.updateSpeakersFromList(updated)
            }
            if (response is DeviceInfo2.FindMyStatus) {
                owner.findMyEnabledFlow.value = response.findMyStatus
            }
        }
    }

    /**
     * Sends each polled level to batteryStateFlow, not to the speaker list, so dradeFenState does
     * not see these readings.
     */
    class BatteryEventCollector(
        private val owner: DradeFenSharedViewModel
    ) : FlowCollector<DradeFenGetBatteryLevelUseCase.BatteryLevelResult> {
        override suspend fun emit(result: DradeFenGetBatteryLevelUseCase.BatteryLevelResult) {
            if (result is DradeFenGetBatteryLevelUseCase.BatteryLevelResult.Error) {
            } else if (result is DradeFenGetBatteryLevelUseCase.BatteryLevelResult.GetBatteryLevelLevel) {
                // With a replay of 1 and DROP_OLDEST, emit never suspends. An unread earlier
                // reading is replaced, and a late collector gets the newest one.
                owner.batteryStateFlow.emit(DradeFenBatteryState(result.isCharging, result.batteryLevel))
            }
        }
    }

    class DocumentsCollector(
        private val owner: DradeFenSharedViewModel
    ) : FlowCollector<SolroZoRetriever.SolroZoResult> {
        /**
         * A Success is forwarded as it is. After an Error, documentsFlow keeps its last value,
         * which is nothing before the first success.
         */
        override suspend fun emit(result: SolroZoRetriever.SolroZoResult) {
            when (result) {
                is SolroZoRetriever.SolroZoResult.Success -> owner.documentsFlow.emit(result.documents)
                is SolroZoRetriever.SolroZoResult.Error -> AppLogger.e("retrievedDocuments error ${result.error}")
            }
        }
    }

    class DebugLogFunction : (String, String, Throwable?) -> Unit {
        override fun invoke(debugTag: String, message: String, e: Throwable?) {
            // Logs at error level under the given tag, with the throwable attached when one is
            // passed.
            AppLogger.tag(debugTag).e(e, message)
        }
    }

    class DebugFlowSupplier(
        private val source: Flow<Boolean>,
        private val tag: String,
        private val message: String,
        private val owner: Any?,
        private val initialDelay: Any?,
        private val report: Any?
    ) : (Function3<String, String, Throwable?, Unit>) -> Flow<Boolean> {
        override fun invoke(debugMethod: Function3<String, String, Throwable?, Unit>): Flow<Boolean> = source
    }

    /**
     * Launched because connectionEvents has no buffer. emit waits until every current subscriber
     * has taken the banner, and with no subscribers the banner is lost.
     */
    private fun setError(@DrawableRes icon: Int, title: UiText) {
        viewModelScope.launch {
            AppLogger.d("setError: ${"bannerIcon" to icon}\n${"bannerTitle" to title}")
            connectionEvents.emit(SharedNotificationBanner(bannerIcon = icon, bannerTitle = title))
        }
    }

    /** The speaker as its use cases take it: the saved record once read, else the device the screen opened with. */
    val speakerInformation: SpeakerInformation
        get() = mapper.mapToEntity(miniDeviceState.value ?: miniDevice)

    /** The saved record of the speaker, each time it changes. */
    val deviceFlow: Flow<DradeFenDevice> = miniDeviceState.asFlow()

    /** What the speaker sends on its own while connected (replies to others' requests left out). */
    val taskNotifications = MutableSharedFlow<DeviceInfo2>(extraBufferCapacity = 16)

    /** A removal or reset under way: the settings screen covers itself while true. */
    val isLoading = MutableStateFlow(false)

    /** The banner that the firmware update screen shows, null for none. */
    val notificationBanner = MutableStateFlow<SharedNotificationBanner?>(null)

    /** The details screen's status: the link, and the battery and stereo that the speaker reported. */
    val dradeFenState: Flow<DradeFenState> = combine(isDeviceConnected, speakers, isForceReconnectFlow) { connected, list, reconnecting ->
        val speaker = list.firstOrNull { it.macAddress == miniDevice.macAddress }
        // The entry is looked up by the constructor device's MAC. stereoInfo needs isAvailable and
        // exactly two twsInformation entries. The battery text goes back to Int, so "80" gives 80
        // and any non-numeric text gives null.
        val tws = speaker?.twsInformation
        // Before the first connection the list is empty, so every field falls back: false, the
        // constructor name, no stereo and a null battery.
        DradeFenState(
            isConnected = connected,
            isAvailable = speaker?.isAvailable == true,
            isPairing = reconnecting,
            isCharging = speaker?.isCharging == true,
            deviceName = speaker?.name ?: miniDevice.name,
            stereoInfo = if (speaker?.isAvailable == true && tws?.size == 2) DradeFenStereoState(tws[0], tws[1]) else null,
            batteryLevel = speaker?.batteryLevel?.toIntOrNull(),
        )
    }

    /** The two speakers of a stereo pair, as the speaker reports them. */
    data class DradeFenStereoState(val left: TwsInfo, val right: TwsInfo)

    /**
     * Parent job of the two status readers; cancelling it stops both of them.
     */
    private var statusJob: Job? = null

    /**
     * Replaced by each observeFindMyStatus call; clearJobs does not touch it.
     */
    private var findMyJob: Job? = null

    /**
     * All watchers start when the view model is built. Two of them react to each link change: one
     * reads the device info and listens for notifications, the other starts or stops the status
     * reads.
     */
    init {
        viewModelScope.launch {
            observeByMacAddressUseCase.observeByMacAddress(miniDevice.macAddress).filterNotNull().collect(DeviceCollector(this@DradeFenSharedViewModel))
        }
        viewModelScope.launch {
            // True only if some controller has this MAC and is connected; an empty controller list
            // gives false.
            connectionStatesUseCase.getDeviceStates().asFlow()
                .map { controllers -> controllers.any { it.speakerInformation.macAddress == miniDevice.macAddress && it.isConnected } }
                .collect { isDeviceConnected.value = it }
        }
        viewModelScope.launch { isDeviceConnected.collect(FlagCollector(this@DradeFenSharedViewModel)) }
        viewModelScope.launch { shouldShowDisconnectedBottomSheet.collect(BooleanValueCollector(this@DradeFenSharedViewModel)) }
        viewModelScope.launch { isDeviceConnected.collect { if (it) startStatusJobs() else clearJobs() } }
        viewModelScope.launch {
            // Fetched once, whether or not the speaker is connected.
            documentsUseCase.retrieveSolroZo(DOCUMENTS_CATEGORY, DOCUMENTS_MODEL).collect(DocumentsCollector(this@DradeFenSharedViewModel))
        }
    }

    /** Reads the battery (every few seconds) and the stereo pairing of the connected speaker. */
    private fun startStatusJobs() {
        // Cancelled first so that a repeat call, from a reconnect or from resetSpeakerState, never
        // leaves two sets of readers running.
        statusJob?.cancel()
        // Read once and shared by both readers. A saved record that arrives later is used only
        // from the next start.
        val speaker = speakerInformation
        // Resets the list to this one speaker. Earlier battery and stereo values are dropped until
        // the readers report again.
        speakers.value = listOf(speaker)
        statusJob = viewModelScope.launch {
            launch { batteryAndStereoUseCase.getBatteryAndStereoInformation(speaker).collect(BatteryStereoCollector(this@DradeFenSharedViewModel, speaker)) }
            launch { batteryLevelUseCase.loopGetBatteryLevel(speaker).collect(BatteryEventCollector(this@DradeFenSharedViewModel)) }
        }
    }

    /** Stops the status reads, so that nothing else runs against the speaker (before an upgrade). */
    fun clearJobs() {
        // Stops only the status readers; the notification listener and the reconnect watchers keep
        // running.
        statusJob?.cancel()
        statusJob = null
    }

    /** Takes the status reads up again once the firmware screen is left. */
    fun resetSpeakerState() {
        // Does nothing while disconnected; the next connect starts the reads through the watcher
        // in init.
        if (isDeviceConnected.value) startStatusJobs()
    }

    /** Reads the speaker's name, serial numbers and firmware again (after the firmware screen). */
    fun reloadDeviceInfo() = getDeviceInfo()

    fun stopScanSpeakers() {
        // Runs on the IO dispatcher in its own scope, outside viewModelScope, so clearing the view
        // model does not cancel it.
        CoroutineScope(Dispatchers.IO).launch { stopScanUseCase.stopScan() }
    }

    fun setLoading(showLoading: Boolean) {
        isLoading.value = showLoading
    }

    /** The speaker is forgotten: no more reconnects or reads. */
    fun onDeviceDeleted() {
        // With this flag set, reconnectToSpecifiedDevice starts no new attempts on later
        // disconnects. Nothing in this class sets it back to false.
        isPairingFlowActive = true
        clearJobs()
    }

    fun showBanner(@DrawableRes icon: Int, title: UiText) {
        notificationBanner.value = SharedNotificationBanner(bannerIcon = icon, bannerTitle = title)
    }

    fun clearBanner() {
        notificationBanner.value = null
    }

    companion object {
        /** The help documents of the mini speaker in the content catalogue. */
        private const val DOCUMENTS_CATEGORY = "category:all"
        /**
         * Passed together with DOCUMENTS_CATEGORY to retrieveSolroZo in init.
         */
        private const val DOCUMENTS_MODEL = "category:all|model:lv_nanogram_speaker"
        private const val KEY_UPDATE_BATTERY = "KEY_UPDATE_BATTERY"
        private const val KEY_UPDATE_STEREO = "KEY_UPDATE_STEREO"

        /**
         * Lets a screen create this view model through ViewModelProvider with its own device. The
         * cast assumes the requested class is this one.
         */
        fun provideFactory(
            assistedFactory: DradeFenViewModelFactory,
            dradeFenDevice: DradeFenDevice,
            lifecycleOwner: LifecycleOwner
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(dradeFenDevice, lifecycleOwner) as T
        }
    }
}
