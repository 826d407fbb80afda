/*
 * On an upgrade error, passes false to BluetoothEngineByService.loggable and neither emits to the
 * collector nor rethrows the throwable.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.core.BluetoothEngineByService
import com.galtaren.epv3Data.model.Epv3UpgradeState
import kotlinx.coroutines.flow.FlowCollector

private class UpgradeErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Epv3UpgradeState>, e: Throwable) {
        BluetoothEngineByService.loggable(false)
    }
}
