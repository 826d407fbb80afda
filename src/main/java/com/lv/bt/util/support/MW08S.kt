/*
 * Describes the MW08S device; its product id bytes and OTA XML URL match MW08's, so only the
 * image, suffix and DeviceID tell the two apart.
 */
package com.lv.bt.util.support

import com.qualcomm.qti.gaiaclient.core.R

object MW08S : SupportableDevice {
    override fun deviceImageResId(): Int {
        return R.drawable.icon_mw08s
    }

    override fun supportProductId(): Boolean {
        return true
    }

    override fun deviceSuffix(): String {
        return "MW08S"
    }

    override fun deviceModel(): DeviceID {
        return DeviceID.MW08S
    }

    override fun deviceProductId(): ByteArray {
        return byteArrayOf(0xFF.toByte(), 0x04)
    }

    override fun otaXmlUrl(): String {
        // Same URL as MW08's otaXmlUrl.
        return "https://https1.maker.example/mw08/mw08.xml"
    }

    override fun otaXmlUrlForDev(): String {
        return ""
    }

}
