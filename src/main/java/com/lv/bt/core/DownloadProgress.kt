/*
 * Forwards the download progress value to the download callback when one is set.
 */
package com.lv.bt.core

import com.lv.bt.callback.DownloadCallback

/**
 * 通知下载进度
 */
internal suspend fun notifyDownloadProgress(callback: DownloadCallback?,progress: Double){
    callback?.downloadProgress(progress)
}
