/*
 * Describes the MW08 device, returning true from supportProductId like the interface default;
 * MW08S returns the same product id bytes and OTA XML URL.
 */
package com.lv.bt.util.support

import com.qualcomm.qti.gaiaclient.core.R

object MW08 : SupportableDevice {
    override fun deviceImageResId(): Int {
        return R.drawable.icon_mw08
    }

    override fun supportProductId(): Boolean {
        return true
    }

    override fun deviceSuffix(): String {
        return "MW08"
    }

    override fun deviceModel(): DeviceID {
        return DeviceID.MW08
    }

    override fun deviceProductId(): ByteArray {
        // toByte() is needed because 0xFF as an Int is above Byte's maximum of 127.
        return byteArrayOf(0xFF.toByte(), 0x04)
    }

    override fun otaXmlUrl(): String {
        return "https://https1.maker.example/mw08/mw08.xml"
    }

    override fun otaXmlUrlForDev(): String {
        return ""
    }
}
