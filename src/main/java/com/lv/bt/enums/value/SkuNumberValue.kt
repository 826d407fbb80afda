package com.lv.bt.enums.value

/**
 * Carries SKU bytes; as a plain class, equality is by reference.
 */
class SkuNumberValue (val skuNumberBytes : ByteArray) : SettingValue
