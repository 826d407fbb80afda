/*
 * Wraps a downstream Int collector and forwards each auto-off value it receives as a minute count.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.enums.value.AutoOffValue
import kotlinx.coroutines.flow.FlowCollector

// Maps an auto-off setting to its timer length in minutes.
internal class AutoOffMinutesCollector(private val collector: FlowCollector<Int>) :
	FlowCollector<AutoOffValue> {
	
	override suspend fun emit(value: AutoOffValue) {
		this.collector.emit(
			value = when (value) {
				// NEVER maps to 0. With no else branch, a new AutoOffValue entry needs its own
				// count here.
				AutoOffValue.NEVER -> 0
				AutoOffValue.FIVE_MIN -> 5
				AutoOffValue.TEN_MIN -> 10
				AutoOffValue.TWENTY_MIN -> 20
				AutoOffValue.THIRTY_MIN -> 30
				AutoOffValue.ONE_HOUR -> 60
			}
		)
	}
}
