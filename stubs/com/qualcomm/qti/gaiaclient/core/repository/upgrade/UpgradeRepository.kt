// Stands in for the GAIA client library's upgrade repository (com.qualcomm.qti.gaiaclient.core.repository.upgrade.UpgradeRepository).
package com.qualcomm.qti.gaiaclient.core.repository.upgrade

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.deviceinfo.DeviceInformation
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions

/** Runs a firmware upgrade over the GAIA link and reports it to observers. */
interface UpgradeRepository {
    fun init()

    fun reset()

    fun startUpgrade(context: Context, isLogged: Boolean, options: UpdateOptions)

    fun observeUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>)

    fun removeObserveUpgrade(observer: Observer<Result<UpgradeProgress, UpgradeFail>>?)

    fun confirmUpgrade(context: Context, confirmation: UpgradeConfirmation?, option: ConfirmationOptions)

    fun abortUpgrade(context: Context)

    fun disconnectRfcommSocket(context: Context)

    /** Connects to [deviceAddress] when needed and passes its information on until [timeoutMillis]. */
    fun getDeviceInfoAfterConnection(context: Context, deviceAddress: String, timeoutMillis: Long): LiveData<DeviceInformation>

    fun listen(context: Context, requestId: Int)

    /** Sends [packetModel] to the linked device after [delay]; true once it went out. */
    fun send(context: Context, deviceAddress: String, packetModel: RequestModel, timeout: Long, delay: Long): LiveData<Boolean>
}
