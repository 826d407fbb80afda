package com.lv.bt.util.support

/**
 * Per-model description: image, name suffix, id, product id and firmware feed addresses.
 */
interface SupportableDevice {
    fun deviceImageResId(): Int

    /**
     * 不同产品系列需区分
     * */
    fun deviceSuffix(): String

    /**
     * Whether the device supports a product id; true by default.
     * */
    fun supportProductId(): Boolean = true

    fun deviceModel(): DeviceID
    fun deviceProductId(): ByteArray
    fun otaXmlUrl(): String
    fun otaXmlUrlForDev(): String
}
