/*
 * Describes the LV02 device with suffix P16; it reuses LV01's drawable and both of its OTA XML
 * URLs, and keeps the default supportProductId of true.
 */
package com.lv.bt.util.support

import com.qualcomm.qti.gaiaclient.core.R

object LV02 : SupportableDevice {
    override fun deviceImageResId(): Int {
        // Same drawable as LV01.
        return R.drawable.icon_lv01
    }

    override fun deviceSuffix(): String {
        return "P16"
    }

    override fun deviceModel(): DeviceID {
        return DeviceID.LV02
    }

    override fun deviceProductId(): ByteArray {
        return byteArrayOf(0x00, 0x01)
    }

    override fun otaXmlUrl(): String {
        return "https://epv3-fota.brand.example"
    }

    override fun otaXmlUrlForDev(): String {
        return "https://https1.maker.example/p6v3/development/p6v3.xml"
    }

}
