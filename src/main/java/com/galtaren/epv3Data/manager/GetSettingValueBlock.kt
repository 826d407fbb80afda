/*
 * Requests the current value of one setting key for an earphone model and streams each AncValue
 * reply into the producer through AncValueCallback. It then suspends in awaitClose until the
 * channel is closed or the collector cancels. At that point it sets the settled flag, which the
 * callback returns to the SDK on any later reply.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.core.BluetoothEngineByService
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.AncValue
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.jvm.internal.Ref
import logging.AppLogger

class GetSettingValueBlock(
    private val model: RequestModel,
    private val key: SettingKey,
    private val source: Epv3SdkDataSource,
) {
    suspend operator fun invoke(producer: ProducerScope<AncValue>) {
        AppLogger.d(
            "getSettingValue:\n" +
                    ("earphoneModel" to model) + "\n" +
                    ("settingKey" to key)
        )

        // Shared with the callback and false until the producer closes.
        val settledFlag = Ref.BooleanRef()
        // Set by the callback when a reply that is not an AncValue arrives.
        val rectifiedFlag = Ref.BooleanRef()

        val callback = AncValueCallback(
            rectifiedFlag = rectifiedFlag,
            producer = producer,
            key = key,
            settledFlag = settledFlag,
        )

        BluetoothEngineByService.getCurrentValue(
            source.context,
            model,
            key,
            callback,
        )

        producer.awaitClose {
            settledFlag.element = true
        }
    }

}
