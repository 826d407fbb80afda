/*
 * Gives a cold Flow<Boolean> view of an in-ear detection flow. Each collect starts a new
 * collection of the upstream and maps every item through InEarDetectionCollector.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.enums.value.InEarDetectionValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InEarDetectionFlow(
    private val upstream: Flow<InEarDetectionValue>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            InEarDetectionCollector(collector),
        )
    }
}
