/*
 * Listener for a download that reports percentage progress and a Boolean success result.
 */
package com.lv.bt.callback

interface DownloadCallback {
    fun downloadDone(success: Boolean)
    fun downloadProgress(percentage: Double)
}
