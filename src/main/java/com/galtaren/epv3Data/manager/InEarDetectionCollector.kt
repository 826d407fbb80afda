/*
 * Unwraps each InEarDetectionValue to its boolean and passes it to the downstream collector,
 * suspending until the collector has handled it.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.enums.value.InEarDetectionValue
import kotlinx.coroutines.flow.FlowCollector

class InEarDetectionCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<InEarDetectionValue> {
    override suspend fun emit(value: InEarDetectionValue) {
        collector.emit(value.value)
    }
}
