// Stands in for the GAIA client library's upgrade repository (com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepositoryImpl).
package com.qualcomm.qti.gaiaclient.core.repository.upgrade

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo
import com.qualcomm.qti.gaiaclient.core.data.EarbudInfo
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
 * Checks the link and reads the image, then stops: the GAIA link of this build (the earphones'
 * V3 vendor and plugins) carries no upgrade protocol, so a readable image on a ready link fails
 * with NOT_SUPPORTED, like a device without the upgrade feature.
 */
class UpgradeRepositoryImpl private constructor(
    private val deviceInfoRepository: DeviceInformationRepository
) : UpgradeRepository {

    private val upgradeLiveData = MutableLiveData<Result<UpgradeProgress, UpgradeFail>>()

    @Volatile
    private var running = false

    @Volatile
    private var listenedRequestId: Int? = null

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
        upgradeLiveData.postValue(Result(ResultStatus.IN_PROGRESS, UpgradeProgress.state(UpgradeState.IDLE), null))
        val resolver = context.applicationContext.contentResolver
        GaiaClientService.getTaskManager().runInBackground {
            val size = try {
                resolver.openInputStream(options.file)?.use { it.readBytes().size } ?: -1
            } catch (e: IOException) {
                -1
            } catch (e: SecurityException) {
                -1
            }
            if (!running) return@runInBackground
            running = false
            fail(if (size <= 0) UpgradeFail.Error.FILE_ERROR else UpgradeFail.Error.NOT_SUPPORTED)
        }
    }

    override fun observeUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>) {
        GaiaClientService.getTaskManager().runOnMain { upgradeLiveData.observeForever(observer) }
    }

    override fun removeObserveUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>?) {
        if (observer == null) return
        GaiaClientService.getTaskManager().runOnMain { upgradeLiveData.removeObserver(observer) }
    }

    /** Only a running upgrade that asked for a confirmation takes one; none is running past the image check. */
    override fun confirmUpgrade(context: Context, confirmation: UpgradeConfirmation?, option: ConfirmationOptions) {
        if (!running || confirmation == null) return
    }

    override fun abortUpgrade(context: Context) {
        if (!running) return
        running = false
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
     * The link of this build has no raw request channel for a model query, so once [delay] has
     * passed the answer is false: at once without a ready link, else when [timeout] runs out.
     */
    override fun send(
        context: Context,
        deviceAddress: String,
        packetModel: RequestModel,
        timeout: Long,
        delay: Long
    ): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val tasks = GaiaClientService.getTaskManager()
        tasks.schedule({
            if (GaiaClientService.getConnectionState() != ConnectionState.READY) {
                result.postValue(false)
            } else {
                tasks.schedule({ result.postValue(false) }, timeout)
            }
        }, delay)
        return result
    }

    private fun fail(error: UpgradeFail.Error) {
        upgradeLiveData.postValue(Result(ResultStatus.FAIL, null, UpgradeFail(error)))
    }

    companion object {
        @Volatile
        private var instance: UpgradeRepositoryImpl? = null

        @JvmStatic
        fun getInstance(deviceInfoRepository: DeviceInformationRepository): UpgradeRepositoryImpl =
            instance ?: synchronized(this) {
                instance ?: UpgradeRepositoryImpl(deviceInfoRepository).also { instance = it }
            }
    }
}
