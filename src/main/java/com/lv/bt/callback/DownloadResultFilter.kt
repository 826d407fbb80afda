/*
 * A suspending check of whether the file at a given path is correct.
 */
package com.lv.bt.callback

interface DownloadResultFilter {
    suspend fun isFileCorrect(filePath: String): Boolean
}
