/*
 * Handles the end of an OTA firmware download by cancelling, reporting failure, or starting the
 * upgrade from the saved file. Completion first clears BluetoothEngine's downloading flag and then
 * checks its abort flag. Only when no abort is pending does it notify the bin-download listener
 * and go on. Listener notifications are launched on the main dispatcher through GlobalScope.
 */
package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.DownloadCallback
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeProgressMinValue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class StartUpgradeFromRemoteOTAFileCallback(
    private val downloadResultFilter: DownloadResultFilter?,
    private val owner: LifecycleOwner,
    private val context: Context,
    private val progressParam: UpgradeProgressMinValue,
    private val savePath: String,
    private val saveFileName: String,
    private val otaCallback: OTACallback?,
    private val binDownloadCallback: DownloadCallback?
) : DownloadCallback {
    override fun downloadDone(success: Boolean) {
        // The flag is cleared before the abort check, so the engine sees the download as finished
        // on every path.
        BluetoothEngine.downloading = false

        // An abort requested during the download wins: the file is neither reported to the bin
        // listener nor installed.
        if (BluetoothEngine.shouldAbortUpgrade) {
            GlobalScope.launch(Dispatchers.Main) {
                notifyUpgradeCancelled(otaCallback)
            }
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            notifyBinDownloadDone(binDownloadCallback, success)
        }
        if (success) {
            // Without a filter the upgrade starts directly on the calling thread. With a filter,
            // startUpgradeIfCorrect is launched on the main dispatcher.
            if (downloadResultFilter == null) {
                BluetoothEngine.startUpgrade(
                    owner,
                    context,
                    progressParam,
                    File(savePath, saveFileName),
                    otaCallback,
                )
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    startUpgradeIfCorrect(
                        owner,
                        context,
                        progressParam,
                        savePath,
                        saveFileName, otaCallback, downloadResultFilter
                    )
                }

            }
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                notifyDownloadFailed(otaCallback)
            }
        }
    }

    /**
     * Each progress update launches its own main-dispatcher coroutine to reach the bin listener.
     */
    override fun downloadProgress(progress: Double) {
        GlobalScope.launch(Dispatchers.Main) {
            notifyDownloadProgress(binDownloadCallback, progress)
        }

    }
}
