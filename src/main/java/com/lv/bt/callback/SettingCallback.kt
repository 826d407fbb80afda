/*
 * Two nested listeners for settings, one for a write's success and one for a read's nullable
 * value, and both return Boolean.
 */
package com.lv.bt.callback

import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SettingValue

interface SettingCallback {
    interface ChangeSettingValueCallback {
        fun onSetCallback(key: SettingKey, newValue: SettingValue, success: Boolean): Boolean
    }

    interface GotCurrentValueCallback {
        fun onGotCurrentValue(key: SettingKey, value: SettingValue?): Boolean
    }
}
