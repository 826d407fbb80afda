/*
 * Ends a failed upgrade by detaching the shared upgrade observer and reporting an error to the
 * optional callback.
 */
package com.lv.bt.core

import androidx.lifecycle.Observer
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeError
import com.qualcomm.qti.gaiaclient.core.repository.Result
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress
import kotlin.jvm.internal.Ref

internal fun notifyUpgradeError(
    upgradeObserver: Ref.ObjectRef<Observer<Result<UpgradeProgress, UpgradeFail>>>,
    callback: OTACallback?,
    error: UpgradeFail?
) {
    BluetoothEngine.upgradeRepository.removeObserveUpgrade(upgradeObserver.element)
    // The error code is always UNKNOWN_ERROR. The message falls back to "UNKNOWN ERROR" when
    // either the failure or its inner error is null.
    callback?.onUpgradeError(
        UpgradeError.UNKNOWN_ERROR,
        error?.error?.string ?: "UNKNOWN ERROR"
    )

}
