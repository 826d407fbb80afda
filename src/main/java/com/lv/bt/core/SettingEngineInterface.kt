/*
 * Declares reading and writing earphone settings by SettingKey; each call takes a Context and
 * RequestModel and answers through a callback.
 */
package com.lv.bt.core

import android.content.Context
import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel

interface SettingEngineInterface {

    fun getCurrentValue(
        context: Context, requestModel: RequestModel, key: SettingKey?,
        callback: SettingCallback.GotCurrentValueCallback?
    )

    /**
     * Both getKeys and callback may be null.
     */
    fun getCurrentValues(
        context: Context, requestModel: RequestModel, getKeys: Array<SettingKey>?,
        callback: SettingCallback.GotCurrentValueCallback?
    )

    /**
     * Unlike the getters, key, value and callback must all be non-null.
     */
    fun setValueByKey(
        context: Context, requestModel: RequestModel, key: SettingKey, value: SettingValue,
        callback: SettingCallback.ChangeSettingValueCallback
    )
}
