/*
 * Reports a firmware download failure as a fixed upgrade error; a null callback is skipped.
 */
package com.lv.bt.core

import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeError

/**
 * 下载固件失败
 */
internal suspend fun notifyDownloadFailed(callback: OTACallback?){
    callback?.onUpgradeError(UpgradeError.DOWNLOAD_FIRMWARE_FAILED, "Download BIN error.")
}
