/*
 * Forwards an upgrade cancellation to the OTA callback; a null callback is skipped.
 */
package com.lv.bt.core

import com.lv.bt.callback.OTACallback

/**
 * 升级被取消
 */
internal suspend fun notifyUpgradeCancelled(callback: OTACallback?){
    callback?.onUpgradeCancelled()
}
