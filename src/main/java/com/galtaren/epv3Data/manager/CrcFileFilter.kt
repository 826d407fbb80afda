/*
 * Checks a downloaded upgrade file against an expected CRC32 string. The checksum comes from
 * Epv3SdkDataSource.getFileCrc32 and is compared by exact string equality, so any difference in
 * case or formatting counts as a mismatch.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.DownloadResultFilter
import com.galtaren.epv3Data.model.Epv3UpgradeState
import com.galtaren.epv3Data.model.Epv3UpgradeStatus
import com.galtaren.epv3Data.model.Epv3UpgradeStep
import kotlinx.coroutines.channels.ProducerScope

class CrcFileFilter(
    private val source: Epv3SdkDataSource,
    private val crc32: String,
    private val producer: ProducerScope<Epv3UpgradeState>,
) : DownloadResultFilter {
    override suspend fun isFileCorrect(filePath: String): Boolean {
        val crcHex = source.getFileCrc32(filePath)
        return (crcHex == crc32)
            .also {
                // On a mismatch, an ERROR state for the CHECK_FILE step is pushed to the upgrade
                // channel, and false is still returned.
                if (!it) {
                    producer.trySend(
                        Epv3UpgradeState(
                            step = Epv3UpgradeStep.CHECK_FILE,
                            status = Epv3UpgradeStatus.ERROR,
                        )
                    )
                }
            }
    }
}
