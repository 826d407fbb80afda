/*
 * Receives the parsed serial, data version and time stamp, and forwards them to the optional
 * listener on the main thread.
 */
package com.lv.bt.core

import com.lv.bt.callback.UpgradeXmlCallback
import com.qualcomm.qti.gaiaclient.core.GaiaClientService

class UpgradeConfigXmlParseCallback(
    private val xmlListener: UpgradeXmlCallback?
) : (String?, String?, String?, Boolean) -> Unit {
    override fun invoke(sn: String?, dataVersion: String?, timeStamp: String?, equal: Boolean) {
        // These values are passed on only when all three are non-empty; otherwise the listener
        // gets null and two empty strings, as on a failed download. The equal flag is never read.
        if (!sn.isNullOrEmpty() && !dataVersion.isNullOrEmpty() && !timeStamp.isNullOrEmpty()) {
            GaiaClientService.getTaskManager().runOnMain { xmlListener?.onGotXmlData(
                sn,
                dataVersion,
                timeStamp
            ) }
        } else {
            GaiaClientService.getTaskManager().runOnMain { xmlListener?.onGotXmlData(null, "", "") }
        }
    }
}
