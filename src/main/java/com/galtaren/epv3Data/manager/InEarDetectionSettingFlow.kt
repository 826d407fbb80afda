/*
 * Builds a cold flow that asks the Bluetooth engine for one setting's current value and emits each
 * in-ear detection value the callback reports. Every collection creates its own rectified and
 * result flags. Only the callback and the closing action share them.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.SettingCallback
import com.lv.bt.core.BluetoothEngineByService
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.InEarDetectionValue
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import logging.AppLogger

internal fun inEarDetectionSettingFlow(
	earphoneModel: RequestModel,
	settingKey: SettingKey,
	dataSource: Epv3SdkDataSource,
): Flow<InEarDetectionValue> = callbackFlow {
	
	AppLogger.d(
		"getSettingValue:\n" +
				("earphoneModel" to earphoneModel) + "\n" +
				("settingKey" to settingKey)
	)
	
	val rectified: Ref.BooleanRef = Ref.BooleanRef()
	
	val result: Ref.BooleanRef = Ref.BooleanRef()
	
	val gotCurrentValueCallback: SettingCallback.GotCurrentValueCallback =
		InEarDetectionSettingCallback(
			rectified = rectified,
			producer = this,
			key = settingKey,
			result = result
		)
	
	// Registers the request. Replies reach the flow only through the callback built above.
	BluetoothEngineByService.getCurrentValue(
		dataSource.context,
		earphoneModel,
		settingKey,
		gotCurrentValueCallback
	)
	
	// Nothing here closes the channel, so the producer waits until the collector cancels. Then
	// result is set, and later callbacks return true.
	awaitClose(
		InEarDetectionRectifyAction(
			closed = result
		)
	)
}
