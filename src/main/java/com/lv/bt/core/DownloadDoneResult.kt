/*
 * Passes the download success flag to the download callback, if one is set.
 */
package com.lv.bt.core

import com.lv.bt.callback.DownloadCallback

/**
 * 通知下载结果
 */
internal suspend fun notifyBinDownloadDone(callback: DownloadCallback?,result: Boolean){
    callback?.downloadDone(result)
}
