package app.speaker.usecase

import app.exception.ConnectionException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import speaker.horizon.DrateRoRepository

/**
 * UseCase that reconnects the speaker.
 */
class P15SpeakerReconnectTelvaZo(private val drateRoRepository2: DrateRoRepository) {

    /**
     * Initiate the reconnection of the speaker.
     *
     * The [autoSwitchToBluetooth] tells if the speaker should be able
     * to auto switch to Bluetooth to be reconnected.
     *
     * @throws ConnectionException if the speaker is not connected.
     *
     * @return a flow with true when the speaker has reconnected to the internet
     */
    fun reconnectSpeaker(p15SpeakerSerialNumber: String, autoSwitchToBluetooth: Boolean): Flow<Boolean> =
        drateRoRepository2
            .reconnectSpeaker(p15SpeakerSerialNumber, autoSwitchToBluetooth)
            .throwExceptionIfNotInternetReconnected()

    /**
     * As the use case is only dedicated to reconnect the speaker to the
     * internet, this flow will throw an exception in case it did not succeed.
     */
    class ReconnectSpeakerFlow(
        private val flow: Flow<Boolean>,
    ) : Flow<Boolean> {

        // Every collection wraps its own downstream collector, so the check applies to each
        // collector separately.
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(ReconnectSpeakerCollector(collector))
        }

        private class ReconnectSpeakerCollector(
            private val collector: FlowCollector<Boolean>,
        ) : FlowCollector<Boolean> {
            /**
             * A false value ends the flow with ConnectionException, so downstream only ever
             * receives true values.
             */
            override suspend fun emit(value: Boolean) {
                if (!value) {
                    throw ConnectionException()
                } else {
                    collector.emit(value)
                }
            }
        }
    }
}

/**
 * Wraps the repository flow so that only successful internet reconnects reach the caller of
 * reconnectSpeaker.
 */
private fun Flow<Boolean>.throwExceptionIfNotInternetReconnected(): Flow<Boolean> =
    P15SpeakerReconnectTelvaZo.ReconnectSpeakerFlow(this)
