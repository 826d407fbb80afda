/*
 * Derives a SKU from the first six characters of the earbud serial number and reports it as the
 * SKU_NUMBER setting through the optional callback.
 */
package com.lv.bt.core

import com.lv.bt.callback.SettingCallback
import com.lv.bt.enums.SettingKey
import com.lv.bt.enums.value.SkuNumberValue
import com.lv.bt.util.Logger
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition
import java.nio.charset.Charset

class SkuFromSerialNumberHandler(
    private val callback: SettingCallback.GotCurrentValueCallback?,
) : (String?, String?, EarbudPosition) -> Unit {
    override fun invoke(serialNumber: String?, secondarySerialNumber: String?, position: EarbudPosition) {
        // Falls back to the secondary serial only when the primary is null or empty; for example,
        // primary "" and secondary "ABCDEF123" give "ABCDEF".
        val sn = if (!serialNumber.isNullOrEmpty()) serialNumber else secondarySerialNumber
        // A serial of exactly six characters passes this check; a shorter or null serial is
        // reported as UNKNOWN, encoded in the platform default charset.
        if (sn == null || sn.length < 6) {
            Logger.e("Serial number's length should be more than 6.")
            callback?.onGotCurrentValue(SettingKey.SKU_NUMBER, SkuNumberValue("UNKNOWN".toByteArray(Charset.defaultCharset())))
            return
        }
        val sku = sn.substring(0, 6)
        callback?.onGotCurrentValue(
            SettingKey.SKU_NUMBER,
            SkuNumberValue(sku.toByteArray(Charset.defaultCharset()))
        )
    }
}
