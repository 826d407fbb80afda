package com.lv.bt.callback

/**
 * Hash, JSON and XML arrive together in one call, all as strings.
 */
interface UpgradeXmlCallback {
    fun onGotXmlData(hash: String, json: String, xml: String)
}
