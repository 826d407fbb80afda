package com.lv.bt.callback

/**
 * Hash, JSON and XML arrive together in one call, all as strings; hash is null (and the others
 * empty) when the download or the parse failed.
 */
interface UpgradeXmlCallback {
    fun onGotXmlData(hash: String?, json: String, xml: String)
}
