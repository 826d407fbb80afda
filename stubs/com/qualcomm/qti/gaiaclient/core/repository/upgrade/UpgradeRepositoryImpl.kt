// Stands in for the GAIA client library's upgrade repository (com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.upgrade

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManagerWrapper
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber
import com.qualcomm.qti.gaiaclient.core.repository.connection.ConnectionRepositoryImpl
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.ResultStatus
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepository
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformationRepositoryData
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions
import java.io.IOException

/**
 * Sends the image to the linked device over the QTIL upgrade feature: a start with its size, the
 * image in data commands of the options' chunk size, then, once the app confirms the transfer, a
 * commit. With acknowledgements asked for, each data command waits for the device's answer; without
 * them, or with RWCP (whose own windows make the transfer reliable), the data commands go one after
 * another and an answer only counts when it refuses. The device answers the commit with the version
 * that it now runs, or refuses an image it can't take; having taken it, the device restarts, its
 * link drops and is opened again, and the upgrade is then complete.
 */
class UpgradeRepositoryImpl private constructor(
    private val deviceInfoRepository: DeviceInformationRepository
) : UpgradeRepository {

    private val upgradeLiveData = MutableLiveData<Result<UpgradeProgress, UpgradeFail>>()

    @Volatile
    private var running = false

    @Volatile
    private var listenedRequestId: Int? = null

    private lateinit var options: UpdateOptions

    private var image = ByteArray(0)
    private var sent = 0
    private lateinit var context: Context

    /** Set while the device restarts on the image it took: its link's loss is waited for, then its return. */
    @Volatile
    private var restarting = false

    private val restart = object : ConnectionSubscriber {
        override fun onConnectionStateChanged(link: Link, state: ConnectionState) {
            if (!restarting) return
            if (state == ConnectionState.DISCONNECTED) {
                GaiaClientService.getTaskManager().schedule({ ConnectionRepositoryImpl.getInstance().reconnect(context) }, RESTART_MS)
            } else if (state == ConnectionState.READY) {
                restarting = false
                running = false
                upgradeLiveData.value = Result(ResultStatus.SUCCESS, UpgradeProgress.state(UpgradeState.COMPLETE), null)
            }
        }

        override fun onConnectionError(link: Link, status: BluetoothStatus) {}
    }

    init {
        GaiaClientService.getPublicationManager().subscribe(restart)
    }

    override fun init() {
        running = false
    }

    override fun reset() {
        running = false
        listenedRequestId = null
    }

    override fun startUpgrade(context: Context, isLogged: Boolean, options: UpdateOptions) {
        if (running) {
            fail(UpgradeFail.Error.IN_PROGRESS)
            return
        }
        if (GaiaClientService.getConnectionState() != ConnectionState.READY) {
            fail(UpgradeFail.Error.NOT_CONNECTED)
            return
        }
        running = true
        this.options = options
        this.context = context.applicationContext
        upgradeLiveData.postValue(Result(ResultStatus.IN_PROGRESS, UpgradeProgress.state(UpgradeState.IDLE), null))
        val resolver = context.applicationContext.contentResolver
        GaiaClientService.getTaskManager().runInBackground {
            val bytes = try {
                resolver.openInputStream(options.file)?.use { it.readBytes() }
            } catch (e: IOException) {
                null
            } catch (e: SecurityException) {
                null
            }
            GaiaClientService.getTaskManager().runOnMain {
                if (!running) return@runOnMain
                if (bytes == null || bytes.isEmpty()) {
                    end(UpgradeFail.Error.FILE_ERROR)
                    return@runOnMain
                }
                image = bytes
                sent = 0
                GaiaClientService.setUpgradeListener { command, answer -> onAnswer(command, answer) }
                val size = image.size
                command(GaiaClientService.UPGRADE_START, byteArrayOf((size shr 24).toByte(), (size shr 16).toByte(), (size shr 8).toByte(), size.toByte()))
            }
        }
    }

    /** The device's answer to the last command: the next piece of the image, the confirmation or the end. */
    private fun onAnswer(command: Int, answer: ByteArray) {
        if (!running) return
        if (answer.isEmpty() || answer[0] != OK) {
            end(UpgradeFail.Error.REFUSED)
            return
        }
        when (command) {
            GaiaClientService.UPGRADE_START -> sendData()
            GaiaClientService.UPGRADE_DATA -> if (acknowledged()) sendData()
            GaiaClientService.UPGRADE_COMMIT -> {
                GaiaClientService.setUpgradeListener(null)
                restarting = true
            }
        }
    }

    private fun acknowledged() = options.expectAcknowledgement() && !options.useRwcp()

    /** Sends the image's next piece, or, once all went, asks the app to confirm the transfer; unacknowledged pieces go on at once. */
    private fun sendData() {
        do {
            if (sent >= image.size) {
                upgradeLiveData.value = (Result(ResultStatus.IN_PROGRESS,
                    UpgradeProgress.confirmation(UpgradeConfirmation.TRANSFER_COMPLETE, listOf(ConfirmationOptions.CONFIRM)), null))
                return
            }
            val piece = image.copyOfRange(sent, minOf(sent + options.chunkSize, image.size))
            sent += piece.size
            upgradeLiveData.value = Result(ResultStatus.IN_PROGRESS, UpgradeProgress.upload(sent * 100.0 / image.size), null)
            command(GaiaClientService.UPGRADE_DATA, piece)
        } while (running && !acknowledged())
    }

    private fun command(command: Int, payload: ByteArray) {
        if (!GaiaClientService.sendCommand(GaiaClientService.FEATURE_UPGRADE, command, payload)) end(UpgradeFail.Error.NOT_CONNECTED)
    }

    /** Ends the upgrade on the main thread, where the device's answers arrive. */
    private fun end(error: UpgradeFail.Error) {
        running = false
        GaiaClientService.setUpgradeListener(null)
        upgradeLiveData.value = Result(ResultStatus.FAIL, null, UpgradeFail(error))
    }

    override fun observeUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>) {
        GaiaClientService.getTaskManager().runOnMain { upgradeLiveData.observeForever(observer) }
    }

    override fun removeObserveUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>?) {
        if (observer == null) return
        GaiaClientService.getTaskManager().runOnMain { upgradeLiveData.removeObserver(observer) }
    }

    /** Once the whole image is sent, the transfer's confirmation commits it on the device. */
    override fun confirmUpgrade(context: Context, confirmation: UpgradeConfirmation?, option: ConfirmationOptions) {
        if (!running || confirmation == null || sent < image.size) return
        command(GaiaClientService.UPGRADE_COMMIT, ByteArray(0))
    }

    override fun abortUpgrade(context: Context) {
        if (!running) return
        running = false
        GaiaClientService.setUpgradeListener(null)
        GaiaClientService.sendCommand(GaiaClientService.FEATURE_UPGRADE, GaiaClientService.UPGRADE_ABORT, ByteArray(0))
        upgradeLiveData.postValue(Result(ResultStatus.SUCCESS, UpgradeProgress.state(UpgradeState.ABORTED), null))
    }

    override fun disconnectRfcommSocket(context: Context) {
        GaiaClientService.disconnect()
    }

    override fun getDeviceInfoAfterConnection(
        context: Context,
        deviceAddress: String,
        timeoutMillis: Long
    ): LiveData<DeviceInformation> {
        val result = MutableLiveData<DeviceInformation>()
        val listener = DeviceInformationRepositoryData.InfoListener { info ->
            result.postValue(info)
            false
        }
        deviceInfoRepository.observeInformation(listener)
        GaiaClientService.getTaskManager().schedule({
            deviceInfoRepository.removeObserverInformation(listener)
        }, timeoutMillis)
        if (GaiaClientService.getConnectionState() == ConnectionState.DISCONNECTED) {
            GaiaClientService.connect(context, deviceAddress)
        }
        deviceInfoRepository.fetchDeviceInfo(context, DeviceInfo.SERIAL_NUMBER)
        deviceInfoRepository.fetchEarbudInfo(context, EarbudInfo.EARBUD_POSITION)
        deviceInfoRepository.fetchEarbudInfo(context, EarbudInfo.SECONDARY_SERIAL_NUMBER)
        return result
    }

    override fun listen(context: Context, requestId: Int) {
        listenedRequestId = requestId
    }

    /**
     * Once [delay] has passed, puts the model's request on the link through the app's raw vendor
     * (its vendor id, then the model's value as the command id); the answer is whether it went out,
     * false without a ready link or raw vendor. The packet goes out at once or not at all, so
     * [timeout] has nothing to bound.
     */
    override fun send(
        context: Context,
        deviceAddress: String,
        packetModel: RequestModel,
        timeout: Long,
        delay: Long
    ): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        GaiaClientService.getTaskManager().schedule({
            val vendor = (GaiaClientService.getQtilManager() as QTILManagerWrapper).manager.rawVendor
            val id = packetModel.value
            result.postValue(vendor != null && GaiaClientService.getConnectionState() == ConnectionState.READY
                && GaiaClientService.getSender()?.sendData(byteArrayOf((vendor.vendorId shr 8).toByte(), vendor.vendorId.toByte(),
                    (id shr 8).toByte(), id.toByte())) == true)
        }, delay)
        return result
    }

    private fun fail(error: UpgradeFail.Error) {
        upgradeLiveData.postValue(Result(ResultStatus.FAIL, null, UpgradeFail(error)))
    }

    companion object {
        /** How long the device takes to restart before its link can be opened again. */
        private const val RESTART_MS = 1000L
        private const val OK: Byte = 0

        @Volatile
        private var instance: UpgradeRepositoryImpl? = null

        @JvmStatic
        fun getInstance(deviceInfoRepository: DeviceInformationRepository): UpgradeRepositoryImpl =
            instance ?: synchronized(this) {
                instance ?: UpgradeRepositoryImpl(deviceInfoRepository).also { instance = it }
            }
    }
}
