/*
 * Starts an over-the-air upgrade from a remote file and keeps the producer open until the upgrade
 * ends. Download progress, the CRC check and upgrade state all report to the same producer through
 * the three callbacks passed in. UpgradeStateCallback closes the producer on completion, error or
 * cancellation, which ends awaitClose.
 */
package com.galtaren.epv3Data.manager

import androidx.lifecycle.LifecycleOwner
import com.lv.bt.core.BluetoothEngineByService
import com.lv.bt.util.UpgradeProgressMinValue
import com.galtaren.epv3Data.model.Epv3UpgradeState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class StartUpgradeBlock(
    private val owner: LifecycleOwner,
    private val source: Epv3SdkDataSource,
    private val filePath: String,
    private val crc32: String,
) {
    suspend operator fun invoke(producer: ProducerScope<Epv3UpgradeState>) {
        // Turns off the SDK's logging before the upgrade starts.
        BluetoothEngineByService.loggable(false)
        BluetoothEngineByService.startUpgradeFromRemoteOTAFile(
            owner,
            source.context,
            UpgradeProgressMinValue(UpgradeProgressMinValue.PER_ONE_PERCENT.step),
            filePath,
            60,
            DownloadProgressCallback(producer),
            CrcFileFilter(
                source,
                crc32,
                producer,
            ),
            UpgradeStateCallback(producer),
        )

        // Suspends until the producer is closed by the state callback or the collector cancels.
        producer.awaitClose()
    }
}
