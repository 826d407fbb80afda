package com.galtaren.epv3Data.manager

import kotlin.jvm.internal.Ref
import com.lv.bt.core.BluetoothEngineByService
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.AppLogger

internal class SetSettingValueFlow(
    private val model: RequestModel,
    private val key: SettingKey,
    private val value: SettingValue,
    private val source: Epv3SdkDataSource,
) {

    suspend operator fun invoke(emitter: ProducerScope<Boolean>) {
        AppLogger.d("setSettingValue:\n${"model" to model}\n${"key" to key}${"value" to value}")

        // Shared with the callback and the close handler
        val settled = Ref.BooleanRef()
        BluetoothEngineByService.setValueByKey(
            source.context,
            model,
            key,
            value,
            ChangeSettingCallback(value, emitter, settled),
        )

        // Suspends until the channel closes. The message is logged only if the flow was not
        // settled before, i.e. on cancellation or timeout; from then on the callback returns true.
        emitter.awaitClose { if (!settled.element) AppLogger.d("setSettingValue (cancelled/timeout);"); settled.element = true }
    }
}
