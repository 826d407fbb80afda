/*
 * Listener for an upgrade's lifecycle, where errors carry an UpgradeError value plus a message
 * string.
 */
package com.lv.bt.callback

import com.lv.bt.util.UpgradeError

interface OTACallback {
    fun onUpgradeStart()
    fun onUpgradeTransferProgress(percentage: Double)
    fun onUpgradeComplete()
    fun onUpgradeCancelled()
    fun onUpgradeError(error: UpgradeError, message: String)
}
