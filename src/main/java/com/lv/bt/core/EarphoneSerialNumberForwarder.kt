/*
 * Forwards each call unchanged to the wrapped callback, so a lambda can be passed wherever this
 * named function type is expected.
 */
package com.lv.bt.core

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudPosition

class EarphoneSerialNumberForwarder(
    private val callback: (String?, String?, EarbudPosition) -> Unit
) : (String?, String?, EarbudPosition) -> Unit {
    override fun invoke(serialNumber: String?, secondarySerialNumber: String?, pos: EarbudPosition) =
        callback(serialNumber, secondarySerialNumber, pos)
}
