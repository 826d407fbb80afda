/*
 * Listener interface through which an earphone's EarphoneConnectionStatus value is delivered.
 */
package com.lv.bt.callback

import com.lv.bt.enums.EarphoneConnectionStatus

interface ConnectionStatusCallback {
    fun connectionStatus(connectionState: EarphoneConnectionStatus)
}
