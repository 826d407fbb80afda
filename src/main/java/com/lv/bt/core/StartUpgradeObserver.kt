/*
 * Turns upgrade Result updates from an Observer into OTACallback notifications. FAIL and SUCCESS
 * launch notifyUpgradeError or notifyUpgradeComplete on the main dispatcher through GlobalScope.
 * IN_PROGRESS forwards the data synchronously to BluetoothEngine.onUpgradeProgress, along with a
 * TransferProgress kept across calls.
 */
package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.Observer
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.TransferProgress
import com.lv.bt.util.UpgradeProgressMinValue
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.repository.ResultStatus
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class StartUpgradeObserver(
    private val upgradeObserver: Ref.ObjectRef<Observer<Result<UpgradeProgress, UpgradeFail>>>,
    private val callback: OTACallback?,
    private val context: Context,
    private val progressParam: UpgradeProgressMinValue
) : Observer<Result<UpgradeProgress, UpgradeFail>> {

    /**
     * Starts at -1.0, and the same instance is passed to every onUpgradeProgress call, so state in
     * it persists between updates.
     */
    private val lastTransferProgress = TransferProgress(-1.0)

    override fun onChanged(result: Result<UpgradeProgress, UpgradeFail>) {
        result.run {
            val status = status
            val progress = data
            val reason = reason
            when (status) {
                ResultStatus.FAIL -> {
                    GlobalScope.launch(Dispatchers.Main) {
                        // reason is passed through as received, even if the Result carries none.
                        notifyUpgradeError(upgradeObserver, callback, reason)
                    }
                }

                ResultStatus.SUCCESS -> {
                    // A SUCCESS with null data, or with state ABORTED, sends no completion.
                    progress?.takeIf { it.state != UpgradeState.ABORTED }?.let {
                        GlobalScope.launch(Dispatchers.Main) {
                            notifyUpgradeComplete(upgradeObserver, callback)
                        }
                    }
                }

                ResultStatus.IN_PROGRESS -> {
                    progress?.let {
                        // upgradeObserver.element is read at each call, so a replacement stored in
                        // the Ref is what gets passed.
                        BluetoothEngine.onUpgradeProgress(
                            context, it, lastTransferProgress, progressParam, callback, upgradeObserver.element
                        )
                    }
                }
            }
        }
    }
}
