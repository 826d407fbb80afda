/*
 * Checks the downloaded file with the supplied filter, then either has BluetoothEngine start the
 * upgrade or reports a CRC error to the OTA callback.
 */
package com.lv.bt.core

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lv.bt.callback.DownloadResultFilter
import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeError
import com.lv.bt.util.UpgradeProgressMinValue
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 校验文件
 * 是否开始升级
 */
internal suspend fun startUpgradeIfCorrect(owner: LifecycleOwner, context: Context, progressParam: UpgradeProgressMinValue,savePath:String,saveFileName:String,otaCallback: OTACallback?,downloadResultFilter: DownloadResultFilter) {
    // The filter runs on the IO dispatcher, so its work stays off the caller's dispatcher, and
    // this function suspends until it returns.
    val isDataCorrect = withContext(Dispatchers.IO) {
        downloadResultFilter.isFileCorrect("$savePath${File.separator}$saveFileName")
    }
    if (isDataCorrect) {
        BluetoothEngine.startUpgrade(
                owner,
                context,
                progressParam,
                File(savePath, saveFileName),
                otaCallback
        )
    } else {
        // A failed check never starts the upgrade, and with a null callback the failure is not
        // reported.
        otaCallback?.onUpgradeError(UpgradeError.FIRMWARE_CRC_ERROR, "BIN verify error.")
    }
}
