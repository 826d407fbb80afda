/*
 * Adapts battery readings into the remote OTA upgrade flow. The listener holds all eight arguments
 * of startUpgradeFromRemoteOTAFile plus two Ref holders. On every reading it hands them, with the
 * level and status, to BluetoothEngine.startUpgradeFromRemoteOTAFileLambda14. Because Ref holders
 * are shared boxes, anything that lambda writes into upgradeObserver or ref is seen by every other
 * holder of the same Ref.
 */
package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.repository.voiceui.GemoNewProtocolRepository
import kotlin.jvm.internal.Ref

/**
 * upgradeObserver boxes a nullable BatteryLevelListener, so its element can be read or replaced
 * through the shared box.
 */
class RemoteOtaBatteryListener(
    val upgradeObserver: Ref.ObjectRef<GemoNewProtocolRepository.BatteryLevelListener?>,
    val ref: Ref.LongRef,
    val owner: LifecycleOwner,
    val context: Context,
    val progressParam: UpgradeProgressMinValue,
    val remoteBinUrl: String,
    val batteryThreshold: Int?,
    val binDownloadCallback: DownloadCallback?,
    val downloadResultFilter: DownloadResultFilter?,
    val otaCallback: OTACallback?,
) : GemoNewProtocolRepository.BatteryLevelListener {
    /**
     * Each battery reading forwards the captured arguments plus batteryLevel and batteryStatus to
     * startUpgradeFromRemoteOTAFileLambda14, and returns its Boolean to the repository unchanged.
     */
    override fun onGotBatteryLevel(batteryLevel: Int, batteryStatus: Int): Boolean {
        return BluetoothEngine.startUpgradeFromRemoteOTAFileLambda14(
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
