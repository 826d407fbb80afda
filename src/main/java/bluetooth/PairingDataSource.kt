/*
 * Turns a Bluetooth LE scan into a Flow of the growing list of distinct named devices seen so far.
 * Each collection starts its own low-power, unfiltered scan, and its ScanResultCollector pushes a
 * fresh snapshot for every new device address. Cancelling collection stops that scan.
 */
package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Vector

class PairingDataSource(
    private val bluetoothManager: BluetoothManager
) {

    @SuppressLint("MissingPermission")
    fun scanDevices(): Flow<List<BleScanResult>> {
        val flow = callbackFlow {
            val scanCallback = ScanResultCollector(flowEmitter = this)

            if (!bluetoothManager.adapter.isEnabled) {
                Timber.w("Bluetooth adapter is not enabled!")
            }

            // With no LE scanner nothing starts, and the flow stays open without emitting until
            // cancelled.
            bluetoothManager.adapter.bluetoothLeScanner?.let { bleScanner ->
                bleScanner.startScan(
                    emptyList(),
                    ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                        .build(),
                    scanCallback
                )
            } ?: Timber.w("scan, bleScanner is null")

            // Unregisters the same callback instance that started the scan.
            awaitClose {
                bluetoothManager.adapter.bluetoothLeScanner?.stopScan(scanCallback)
            }
        }

        val args = emptyArray<Pair<String, Any?>>()
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("unifiedScan", args, "Flow", List::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("unifiedScan", args, "Flow", List::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("unifiedScan", args, "Flow", List::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("unifiedScan", args, "Flow", List::class.java.simpleName) + "error "

        // The debug wrapper only receives the logger and hands the flow back unchanged.
        val debugImpl: ((String, String, Throwable?) -> Unit) -> Flow<List<BleScanResult>> = { flow }
        return debugImpl { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }
    }

    private class ScanResultCollector(
        private val flowEmitter: ProducerScope<List<BleScanResult>>
    ) : ScanCallback() {
        /**
         * Never cleared, so each emission holds every device found so far.
         */
        private val results: Vector<BleScanResult> = Vector()

        @SuppressLint("MissingPermission")
        private fun processResult(result: ScanResult) {
            // Unnamed devices and results without raw record bytes are dropped.
            if (result.device?.name == null ||
                result.scanRecord?.bytes == null
            ) {
                return
            }

            // Only an address's first sighting counts: seeing A, B, then A again emits [A], then
            // [A, B], and the second A is ignored.
            val deviceRegistered = results.any {
                it.device.address == result.device?.address
            }

            if (!deviceRegistered) {
                Timber.d("New result found: ${"result.device" to result.device}")
                val bleScanResult = result.toBleScanResult()

                if (bleScanResult != null) {
                    results.add(bleScanResult)
                    // trySend does not suspend inside the callback. Sending a copy keeps later
                    // additions out of lists already emitted, and if a send fails, the next one
                    // carries the whole list.
                    flowEmitter.trySend(results.toList())
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            // Each batched result goes through the same filter, so one batch can trigger several
            // emissions.
            results.forEach(::processResult)
        }

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            processResult(result)
        }
    }

}
