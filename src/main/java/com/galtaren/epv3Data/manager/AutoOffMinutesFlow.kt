/*
 * Adapts a flow of auto-off values into a flow of minute counts. Each collect collects the source
 * again through a fresh AutoOffMinutesCollector.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.enums.value.AutoOffValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AutoOffMinutesFlow(private val source: Flow<AutoOffValue>) : Flow<Int> {
	
	override suspend fun collect(collector: FlowCollector<Int>) {
		this.source.collect(collector = AutoOffMinutesCollector(collector))
	}
}
