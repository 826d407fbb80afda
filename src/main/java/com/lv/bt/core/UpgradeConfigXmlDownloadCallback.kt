/*
 * Handles the finished download of the upgrade configuration XML: on success it parses the saved
 * file, and on failure it sends the listener null data and empty strings on the main thread.
 */
package com.lv.bt.core

import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.UpgradeXmlCallback
import com.lv.bt.util.XmlParser
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import java.io.File

class UpgradeConfigXmlDownloadCallback(
    private val savePath: String,
    private val saveFileName: String,
    private val xmlListener: UpgradeXmlCallback?
) : DownloadCallback {
    override fun downloadProgress(percentage: Double) {}
    override fun downloadDone(success: Boolean) {
        if (success) {
            XmlParser.parseXmlFile(
                "$savePath${File.separator}$saveFileName",
                UpgradeConfigXmlParseCallback(xmlListener)
            )
        } else {
            GaiaClientService.getTaskManager().runOnMain { xmlListener?.onGotXmlData(null, "", "") }
        }
    }
}
