/*
 * Receives the SDK's reply to a current-value request for one setting key and forwards any
 * AncValue into a coroutine producer. Two boolean refs are shared with the caller. One records
 * that a reply of the wrong type arrived. The other is read on every reply and returned to the
 * SDK.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.lv.bt.enums.value.SettingValue
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref
import logging.AppLogger

class AncValueCallback(
    private val rectifiedFlag: Ref.BooleanRef,
    private val producer: ProducerScope<AncValue>,
    private val key: SettingKey,
    private val settledFlag: Ref.BooleanRef,
) : SettingCallback.GotCurrentValueCallback {
    override fun onGotCurrentValue(
        key: SettingKey,
        value: SettingValue?,
    ): Boolean {

        AppLogger.d("getSettingValue: onGotCurrentValue\n" + ("key" to key) + "\n" + ("value" to value))
        if (value is AncValue) {
            if (rectifiedFlag.element) {
                AppLogger.w("received the rectified type")
            }
            // trySend does not suspend, so if the channel is closed or full the value is dropped.
            producer.trySend(value)
        } else {
            // Records the wrong-typed or null reply, so a later AncValue reply is logged as a
            // warning.
            rectifiedFlag.element = true
            AppLogger.e("invalid type ${if (value == null) null else value::class.java} for key ${this.key}")
        }
        // GetSettingValueBlock sets this flag to true once its producer closes.
        return settledFlag.element
    }
}
