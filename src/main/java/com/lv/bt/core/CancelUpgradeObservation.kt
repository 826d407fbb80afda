/*
 * Stops one observer from getting upgrade results from the upgrade repository held by
 * BluetoothEngine, then reports the cancellation.
 */
package com.lv.bt.core

import androidx.lifecycle.Observer
import com.lv.bt.callback.OTACallback
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress

/**
 * Cancel the observation of upgrade progress and report the cancellation.
 */
internal fun cancelUpgradeObservation(
    upgradeObserver: Observer<Result<UpgradeProgress, UpgradeFail>>,
    callback: OTACallback?
) {
    BluetoothEngine.upgradeRepository.removeObserveUpgrade(upgradeObserver)
    // With a null callback, only the observer is removed and nothing is reported.
    callback?.onUpgradeCancelled()
}
