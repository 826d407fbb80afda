package com.lv.bt.enums.value

/**
 * Wraps a serial number string as a setting value.
 */
data class SerialNumberValue(val serialNumber:String):SettingValue
