/*
 * Ends an upgrade by detaching the shared upgrade observer, then reporting completion to the
 * optional callback.
 */
package com.lv.bt.core

import androidx.lifecycle.Observer
import com.lv.bt.callback.OTACallback
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import kotlin.jvm.internal.Ref

internal fun notifyUpgradeComplete(
    upgradeObserver: Ref.ObjectRef<Observer<Result<UpgradeProgress, UpgradeFail>>>,
    callback: OTACallback?
) {
    // The observer is removed first, so it gets no further progress after completion.
    BluetoothEngine.upgradeRepository.removeObserveUpgrade(upgradeObserver.element)
    callback?.onUpgradeComplete()
}
