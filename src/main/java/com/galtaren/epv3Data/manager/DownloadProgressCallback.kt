/*
 * Maps the SDK's download callbacks onto Epv3UpgradeState values for the DOWNLOAD step and sends
 * them into the upgrade producer without suspending. It never closes the channel. In
 * StartUpgradeBlock, closing is done by UpgradeStateCallback, which shares the same producer.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.DownloadCallback
import com.galtaren.epv3Data.model.Epv3UpgradeState
import com.galtaren.epv3Data.model.Epv3UpgradeStatus
import com.galtaren.epv3Data.model.Epv3UpgradeStep
import kotlinx.coroutines.channels.ProducerScope
import kotlin.math.roundToInt

class DownloadProgressCallback(
    private val producer: ProducerScope<Epv3UpgradeState>,
) : DownloadCallback {
    override fun downloadDone(success: Boolean) {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.DOWNLOAD,
                status = if (success)
                    Epv3UpgradeStatus.SUCCESS
                else
                    Epv3UpgradeStatus.ERROR,
            ),
        )
    }

    override fun downloadProgress(progress: Double) {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.DOWNLOAD,
                status = Epv3UpgradeStatus.IN_PROGRESS,
                progress = progress.roundToInt()
            ),
        )
    }
}
