/*
 * Declares what the app does with mini speakers: scanning, listing, bonding, connecting, sending
 * commands and running firmware upgrades. Results come back through callbacks, LiveData, a Flow or
 * a suspend call, depending on the method. Most callback methods take a separate onComplete
 * besides onSuccess or onError. In SpeakerManagerImpl, upgradeFirmware targets the speaker named
 * by the last establishUpgradeConnection, and cancelUpgrade stops it.
 */
package speaker.manager

import androidx.lifecycle.LiveData
import app.result.DeviceError
import app.result.Resource2
import app.tws.AudioSource
import app.tws.SpeakerInformation
import app.update.AvailableUpdate
import app.update.DownloadProgress
import kotlinx.coroutines.flow.Flow
import minovel.NewDradeFenController
import ui.BaseTask
import ui.DeviceInfo2

/**
 * Keeps the mini speakers that are scanned, bonded and connected over BLE, with one
 * [NewDradeFenController] per connected speaker, and runs their commands and firmware upgrades.
 */
@Suppress("TooManyFunctions")
interface SpeakerManager {

    /**
     * Ends the scan that getScannedSpeakers started.
     */
    fun stopScanning()

    fun clearAll()

    fun getScannedSpeakers(): LiveData<List<SpeakerInformation>>

    /**
     * Holds the controllers the manager keeps, connected or not; getConnectedSpeakers keeps only
     * those whose isConnected is true.
     */
    fun getSpeakerControllersLiveData(): LiveData<List<NewDradeFenController>>

    fun getConnectedSpeakers(): List<SpeakerInformation>

    fun loadSpeakers(
        onConnectedSpeakers: (List<SpeakerInformation>) -> Unit,
        onError: (DeviceError) -> Unit
    )

    /**
     * Name of this phone's Bluetooth adapter.
     */
    fun getBluetoothName(): String

    fun isBonded(macAddress: String): Boolean

    /**
     * Returns once bonding with the address has finished.
     */
    suspend fun bondDevice(macAddress: String)

    /**
     * In SpeakerManagerImpl, any emission counts as a connection, and a flow that ends without
     * emitting counts as a failure.
     */
    fun connect(speakerInformation: SpeakerInformation): Flow<Unit>

    fun reconnectDevice(
        macAddress: String,
        onSuccess: () -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    )

    fun disconnectSpeaker(
        speakerInformation: SpeakerInformation,
        onSuccess: (() -> Unit)?,
        onError: ((DeviceError) -> Unit)?,
        onComplete: (() -> Unit)?
    )

    /**
     * Forgets the speaker and releases its controller.
     */
    fun disposeSpeaker(speakerInformation: SpeakerInformation, onComplete: () -> Unit)

    /**
     * Sets the handler for the speaker's unrequested notifications; a later call replaces the
     * earlier handler.
     */
    fun receiveResponses(speakerInformation: SpeakerInformation, onResponse: (DeviceInfo2) -> Unit)

    /**
     * Every request gets a reply or an error, and onComplete runs after them.
     */
    fun sendCommand(
        requests: List<BaseTask>,
        speakerInformation: SpeakerInformation,
        onResponseReceived: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: (() -> Unit)?
    )

    fun requestAudioSource(
        audioSource: AudioSource,
        speakerInformation: SpeakerInformation,
        onSuccess: (DeviceInfo2) -> Unit,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    )

    fun cancelAllRequests()

    fun establishUpgradeConnection(
        speakerInformation: SpeakerInformation,
        onError: (DeviceError) -> Unit,
        onComplete: () -> Unit
    )

    /**
     * Progress and outcome arrive only through onUpdate, never through a return value.
     */
    fun upgradeFirmware(availableUpdate: AvailableUpdate, onUpdate: (Resource2<DownloadProgress>) -> Unit)

    fun cancelUpgrade()
}
