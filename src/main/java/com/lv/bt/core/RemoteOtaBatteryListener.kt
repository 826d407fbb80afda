package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.n0_2

/**
 * Battery listener that starts a remote OTA upgrade. It captures every argument of the upgrade
 * request; the upgradeObserver holder allows a null element.
 */
class RemoteOtaBatteryListener(
    val upgradeObserver: Ref.ObjectRef<Observer<Result<UpgradeProgress, UpgradeFail>>?>,
    val ref: n0_2,
    val owner: LifecycleOwner,
    val context: Context,
    val progressParam: UpgradeProgressMinValue,
    val remoteBinUrl: String,
    val batteryThreshold: Int?,
    val binDownloadCallback: DownloadCallback,
    val downloadResultFilter: DownloadResultFilter,
    val otaCallback: OTACallback,
) : GemoNewProtocolRepository.BatteryLevelListener {
    /**
     * Each battery reading forwards the captured arguments plus batteryLevel and batteryStatus to
     * startUpgradeFromRemoteOTAFile2, and returns its Boolean to the repository unchanged.
     */
    override fun onGotBatteryLevel(batteryLevel: Int, batteryStatus: Int): Boolean {
        return BluetoothEngine.startUpgradeFromRemoteOTAFile2(
            upgradeObserver,
            ref,
            owner,
            context,
            progressParam,
            remoteBinUrl,
            batteryThreshold,
            binDownloadCallback,
            downloadResultFilter,
            otaCallback,
            batteryLevel,
            batteryStatus
        )
    }
}
