/*
 * Handles the engine's current-value replies for one auto-off setting request and pushes matching
 * values into the producing flow. It keeps no state of its own: both flags belong to the flow that
 * created it.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AutoOffValue
import com.lv.bt.enums.value.SettingValue
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import logging.AppLogger

internal class AutoOffSettingCallback(
	private val rectified: Ref.BooleanRef,
	private val producer: ProducerScope<AutoOffValue>,
	private val key: SettingKey,
	private val result: Ref.BooleanRef,
) : SettingCallback.GotCurrentValueCallback {
	
	override fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean {
		
		AppLogger.d(
			"getSettingValue: onGotCurrentValue\n" +
					("key" to key) + "\n" +
					("value" to value)
		)
		
		// Any other type, null included, is logged and never sent downstream.
		if (value is AutoOffValue) {
			// A wrong-typed reply already arrived on this same collection.
			if (this.rectified.element) {
				AppLogger.w("received the rectified type")
			}
			// trySend does not suspend, so it can be called from this plain callback.
			this.producer.trySend(
				element = value
			)
		} else {
			this.rectified.element = true
			AppLogger.e("invalid type ${value?.javaClass} for key ${this.key}")
		}
		
		// Becomes true once the flow has been closed.
		return this.result.element
	}
}
