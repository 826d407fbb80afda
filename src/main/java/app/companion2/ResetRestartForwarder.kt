package app.companion2

import com.galtaren.data.thv3.model.Thv3BondState
import com.galtaren.data.thv3.model.Thv3ResetAndRestartState
import com.ixtanex.wearable.phone.companion.CompanionMessage
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

/**
 * Every reset-and-restart message from the watch is reported as a [Thv3ResetAndRestartState] of
 * this device, whatever its content.
 */
class ResetRestartForwarder(
    private val scope: ProducerScope<Thv3BondState>,
    private val deviceAddress: String
) {

    fun forward(message: CompanionMessage) {
        Timber.d("listenBondState reset watch from watch ${"message" to message}")
        scope.trySend(Thv3ResetAndRestartState(deviceAddress))
    }
}
