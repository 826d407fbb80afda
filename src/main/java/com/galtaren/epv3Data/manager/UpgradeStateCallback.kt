/*
 * Translates OTA upgrade events into Epv3UpgradeState values for the UPGRADE step and sends them
 * into the producer. Start and transfer-progress events emit IN_PROGRESS and leave the channel
 * open. Cancellation, completion and error each send a final state and then close the producer,
 * which ends the awaitClose in StartUpgradeBlock.
 */
package com.galtaren.epv3Data.manager

import com.lv.bt.callback.OTACallback
import com.lv.bt.util.UpgradeError
import com.galtaren.epv3Data.model.Epv3UpgradeState
import com.galtaren.epv3Data.model.Epv3UpgradeStatus
import com.galtaren.epv3Data.model.Epv3UpgradeStep
import kotlinx.coroutines.channels.ProducerScope
import kotlin.math.roundToInt

class UpgradeStateCallback(
    private val producer: ProducerScope<Epv3UpgradeState>,
) : OTACallback {
    override fun onUpgradeCancelled() {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.UPGRADE,
                status = Epv3UpgradeStatus.ABORTED
            ),
        )
        // The state is sent first because trySend on an already closed channel fails and the
        // terminal state would be lost. Items already buffered are still delivered after close.
        producer.close()
    }

    override fun onUpgradeComplete() {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.UPGRADE,
                status = Epv3UpgradeStatus.SUCCESS
            ),
        )
        producer.close()
    }

    override fun onUpgradeError(
        errorType: UpgradeError,
        errorMsg: String
    ) {
        // Carries the SDK's error type and message in the terminal state.
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.UPGRADE,
                status = Epv3UpgradeStatus.ERROR,
                errorType = errorType,
                errorString = errorMsg,
            ),
        )
        producer.close()
    }

    override fun onUpgradeStart() {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.UPGRADE,
                status = Epv3UpgradeStatus.IN_PROGRESS,
            ),
        )
    }

    override fun onUpgradeTransferProgress(progress: Double) {
        producer.trySend(
            Epv3UpgradeState(
                step = Epv3UpgradeStep.UPGRADE,
                status = Epv3UpgradeStatus.IN_PROGRESS,
                progress = progress.roundToInt(),
            ),
        )
    }
}
