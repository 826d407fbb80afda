/*
 * Turns the SDK's set-setting result into channel events. On success it sends true into the
 * Boolean producer. On failure it closes the producer with an IOException, so the collector sees
 * an error. The stored old value appears only in log messages, and the shared flag is returned to
 * the SDK on each callback.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue
import kotlinx.coroutines.channels.ProducerScope
import java.io.IOException
import kotlin.jvm.internal.Ref
import logging.AppLogger

class ChangeSettingCallback(
    private val value: SettingValue,
    private val producer: ProducerScope<Boolean>,
    private val flag: Ref.BooleanRef,
) : SettingCallback.ChangeSettingValueCallback {
    override fun onSetCallback(
        key: SettingKey,
        newValue: SettingValue,
        success: Boolean
    ): Boolean {

        AppLogger.d("setSettingValue: onSetCallback\n" + ("key" to key) + "\n" + ("newValue" to newValue) + ("success" to success))
        if (success) {
            AppLogger.d("success setSettingValue $key:$newValue vs old $value")
            producer.trySend(true)
        } else {
            AppLogger.e("error setSettingValue $key:$newValue vs old $value")
            // Closing with a cause ends the flow with an exception instead of completing it
            // normally.
            producer.close(IOException("setSettingValue error"))
        }
        return flag.element
    }
}
