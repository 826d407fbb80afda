/*
 * Describes the LV01 device: its image, display suffix, DeviceID, product id bytes and OTA XML
 * URLs, keeping the default supportProductId of true.
 */
package com.lv.bt.util.support

import com.qualcomm.qti.gaiaclient.core.R

object LV01 : SupportableDevice {
    override fun deviceImageResId(): Int {
        return R.drawable.icon_lv01
    }

    override fun deviceSuffix(): String {
        return "LV Earphone"
    }

    override fun deviceModel(): DeviceID {
        return DeviceID.LV01
    }

    /**
     * Each call builds a new array, so a caller changing it affects no other caller.
     */
    override fun deviceProductId(): ByteArray {
        return byteArrayOf(0x0F, 0x06)
    }

    override fun otaXmlUrl(): String {
        return "https://epv3-fota.brand.example"
    }

    override fun otaXmlUrlForDev(): String {
        return "https://https1.maker.example/p6v3/development/p6v3.xml"
    }

}
