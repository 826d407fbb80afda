/*
 * Holds private helpers in the companion of the sealed DrateRoDataSource, each keeping only what
 * its constructor receives and no mutable state. The flow factories share one shape: they take a
 * (tag, message, Throwable?) logging function and return the flow they were built with, so any of
 * the four logger classes fits their parameter type. The fetchers suspend on a held flow to
 * produce a single value. The reboot path runs from a collector's emit into IoTSysManager's
 * rebootDevice, whose callback hands the Boolean result to a held r_2 through sendAndClose.
 */
package speaker.horizon

import app.speaker5.SpeakerBatteryLevel
import com.example.controllerlibrary.manager.IoTSysManager
import com.qualcomm.qti.iotcontrollersdk.repository.IoTDevice
import p40.r_2
import q40.h_2
import q40.i_2
import q40.z
import u80.a_2

sealed class DrateRoDataSource {

    companion object {
        /**
         * Built around a fixed Boolean flow; invoke returns that same h_2 instance on every call,
         * whatever logging function is passed in.
         */
        private class BooleanFlowFactory(
            private val flow: h_2<Boolean>,
            private val text1: String,
            private val text2: String,
            private val text3: Any?,
            private val text4: Any?,
            private val text5: Any?
        ) : Function1<(String, String, Throwable?) -> Unit, h_2<Boolean>> {
            override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): h_2<Boolean> {
                return flow
            }
        }

        /**
         * Same shape as BooleanFlowFactory, typed to SpeakerBatteryLevel, so callers get the
         * stored battery-level flow back unchanged.
         */
        private class SpeakerStateFlowFactory(
            private val flow: h_2<SpeakerBatteryLevel>,
            private val text1: String,
            private val text2: String,
            private val text3: Any?,
            private val text4: Any?,
            private val text5: Any?
        ) : Function1<(String, String, Throwable?) -> Unit, h_2<SpeakerBatteryLevel>> {
            override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): h_2<SpeakerBatteryLevel> {
                return flow
            }
        }

        /**
         * Same shape as BooleanFlowFactory for a String flow.
         */
        private class StringFlowFactory(
            private val flow: h_2<String>,
            private val text1: String,
            private val text2: String,
            private val text3: Any?,
            private val text4: Any?,
            private val text5: Any?
        ) : Function1<(String, String, Throwable?) -> Unit, h_2<String>> {
            override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): h_2<String> {
                return flow
            }
        }

        private class StringFetcher(private val flow: h_2<String>) {
            /**
             * Each call runs z() on the held flow again and returns its String result, so two
             * calls do not share one value.
             */
            suspend operator fun invoke(): String {
                return flow.z()
            }
        }

        /**
         * Each IoTDevice delivered through emit starts one reboot request on the IoTSysManager
         * singleton, and that request's Boolean outcome is routed into scope.
         */
        private class RebootDeviceCollector(private val scope: r_2<Boolean>) : i_2<IoTDevice> {
            override suspend fun emit(value: IoTDevice) {
                rebootAndAwait(value)
            }

            private fun rebootAndAwait(device: IoTDevice) {
                // The result comes back through the callback lambda rather than as a return value,
                // so scope receives it only when rebootDevice invokes the lambda.
                IoTSysManager.getInstance().rebootDevice(device) { sendAndClose(scope, it) }
            }

            // Passes the reboot result on and closes the channel.
            private fun sendAndClose(scope: r_2<Boolean>, success: Boolean) {
                scope.j(success)
                p40.u_2.a_2.a(scope, null, 1, null)
            }
        }

        /**
         * Same shape as BooleanFlowFactory; invoke returns the stored Boolean flow as is.
         */
        private class CancelableFlowFactory(
            private val flow: h_2<Boolean>,
            private val text1: String,
            private val text2: String,
            private val text3: Any?,
            private val text4: Any?,
            private val text5: Any?
        ) : Function1<(String, String, Throwable?) -> Unit, h_2<Boolean>> {
            override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): h_2<Boolean> {
                return flow
            }
        }

        /**
         * Same shape as BooleanFlowFactory; invoke returns the stored Boolean flow as is.
         */
        private class TimeoutBooleanFlowFactory(
            private val flow: h_2<Boolean>,
            private val text1: String,
            private val text2: String,
            private val text3: Any?,
            private val text4: Any?,
            private val text5: Any?
        ) : Function1<(String, String, Throwable?) -> Unit, h_2<Boolean>> {
            override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): h_2<Boolean> {
                return flow
            }
        }

        private class TimeoutBooleanFetcher(private val flow: h_2<Boolean>) {
            /**
             * Works like StringFetcher but yields a Boolean, calling z() on the held flow once per
             * invocation.
             */
            suspend operator fun invoke(): Boolean {
                return flow.z()
            }
        }

        private class DebugLogger : Function3<String, String, Throwable?, Unit> {
            /**
             * The throwable is passed first and may be null, so a call such as ("Tag", "msg",
             * null) logs the message with no attached exception.
             */
            override fun invoke(debugTag: String, message: String, e: Throwable?) {
                a_2.a.p(debugTag).b(e, message)
            }
        }

        private class InfoLogger : Function3<String, String, Throwable?, Unit> {
            /**
             * Forwards its arguments exactly as DebugLogger does.
             */
            override fun invoke(debugTag: String, message: String, e: Throwable?) {
                a_2.a.p(debugTag).b(e, message)
            }
        }

        private class WarnLogger : Function3<String, String, Throwable?, Unit> {
            /**
             * Forwards its arguments exactly as DebugLogger does.
             */
            override fun invoke(debugTag: String, message: String, e: Throwable?) {
                a_2.a.p(debugTag).b(e, message)
            }
        }

        private class ErrorLogger : Function3<String, String, Throwable?, Unit> {
            /**
             * Forwards its arguments exactly as DebugLogger does.
             */
            override fun invoke(debugTag: String, message: String, e: Throwable?) {
                a_2.a.p(debugTag).b(e, message)
            }
        }

        /**
         * Wrapping the call as a Function0 lets it be passed where a no-argument callback is
         * expected; every invoke passes null to setFirmwareSink on the held data source.
         */
        private class ActionRunner(private val dataSource: DrateRoDataSource) : Function0<Unit> {
            override fun invoke() {
                dataSource.setFirmwareSink(null)
            }
        }
    }
}
