/*
 * Listens for current-value notifications and forwards only ANC updates into the producer. Other
 * keys and non-AncValue values are logged and dropped. It returns the shared flag on each call,
 * and CancelListeningAction sets that flag to true before unregistering this callback.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.SettingValue
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref
import logging.AppLogger

class NoiseControlCallback(
    private val producer: ProducerScope<AncValue>,
    private val flag: Ref.BooleanRef,
) : SettingCallback.GotCurrentValueCallback {
    override fun onGotCurrentValue(
        key: SettingKey,
        value: SettingValue?
    ): Boolean {
        AppLogger.d("listenNoiseControl sdk $key $value")
        if (
            key === SettingKey.ANC
            && value is AncValue
        ) {
            producer.trySend(value)
        }
        return flag.element
    }
}
