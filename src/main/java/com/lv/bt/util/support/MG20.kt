/*
 * Describes the MG20 device; it overrides supportProductId with true, the same value the interface
 * defaults to.
 */
package com.lv.bt.util.support

import com.qualcomm.qti.gaiaclient.core.R

object MG20 : SupportableDevice {
    override fun deviceImageResId(): Int {
        return R.drawable.icon_mg20
    }

    override fun supportProductId(): Boolean {
        return true
    }

    override fun deviceSuffix(): String {
        return "MG20"
    }

    override fun deviceModel(): DeviceID {
        return DeviceID.MG20
    }

    override fun deviceProductId(): ByteArray {
        // 0xF0 is an Int above 127, so it needs toByte() to fit Kotlin's signed Byte.
        return byteArrayOf(0xF0.toByte(), 0x02)
    }

    override fun otaXmlUrl(): String {
        return "https://https1.maker.example/mg20/mg20.xml"
    }

    override fun otaXmlUrlForDev(): String {
        return ""
    }
}
