/*
 * Runs one device scan across four device families and returns the unpaired devices it finds. The
 * filters are called before scanning. The repository's scan flow is then debounced. Each raw
 * result is parsed by the first scanner that recognises it. Devices that are not unpaired are
 * dropped, and duplicates are removed by a per-type identifier.
 */
package pairing.scan

import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import app.pairing.filter.UnifiedScanEpv3Filter
import app.pairing.filter.UnifiedScanHkmsDradeFenFilter
import app.pairing.filter.UnifiedScanP15DrateRoFilter
import app.pairing.filter.UnifiedScanThv3Filter
import bluetooth.PairingRepository
import device.scan.Epv3Scanner
import device.scan.DrateRoScanner
import device.scan.DradeFenScanner
import device.scan.ThvScanner
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Each device family has a filter, used before the scan and for unpaired checks, and a scanner
 * that parses raw scan results.
 */
class UnifiedScanUseCase(
    private val unifiedScanThv3Filter: UnifiedScanThv3Filter,
    private val unifiedScanThv3Mapper: ThvScanner,
    private val unifiedScanP15DrateRoFilter: UnifiedScanP15DrateRoFilter,
    private val unifiedScanP15DrateRoMapper: DrateRoScanner,
    private val unifiedScanEpv3Filter: UnifiedScanEpv3Filter,
    private val unifiedScanEpv3Mapper: Epv3Scanner,
    private val unifiedScanHkmsDradeFenFilter: UnifiedScanHkmsDradeFenFilter,
    private val unifiedScanHkmsDradeFenMapper: DradeFenScanner,
    private val pairingRepository: PairingRepository,
) {

    /**
     * Suspends until the debounced flow emits its first list. durationMillis is how long a result
     * list must go unreplaced before it is taken, 10 seconds by default.
     */
    suspend fun unifiedScan(
        durationMillis: Long = 10_000L,
    ): List<Device> {
        // These calls run in this order before the scan starts, and their return values are
        // discarded here.
        unifiedScanThv3Filter.getLocalThv3()
        unifiedScanP15DrateRoFilter.getLocalP15HorizonSpeakers()
        unifiedScanEpv3Filter.getLocalEpv3()
        unifiedScanHkmsDradeFenFilter.getLocalHkmsMiniSpeakers()

        // onStart emits an empty list first, so a value exists even if the scan emits nothing.
        // Debounce drops a list when another arrives within durationMillis. For example, lists at
        // 0 s and 3 s with the 10 s default give only the 3 s list, at 13 s.
        val scanResult = pairingRepository.scanDevices()
            .onStart { emit(emptyList()) }
            .flowDebugImpl("unifiedScan", debugTag = TAG)
            .debounce(durationMillis)

        val finalResults = scanResult
            .map { result ->
                result
                    .mapNotNull {
                        // Parser order sets priority: a result that the DrateRo parser accepts is
                        // never tried by the others, and results no parser recognises are removed
                        // by mapNotNull.
                        unifiedScanP15DrateRoMapper.parseHorizonDevice(it)
                            ?: unifiedScanEpv3Mapper.parseDevice(it)
                            ?: unifiedScanHkmsDradeFenMapper.parseSpeaker(it)
                            ?: unifiedScanThv3Mapper.parseThvDevice(it)
                    }
                    .filter {
                        // Any other device type throws IllegalStateException through error(),
                        // which fails the whole scan call.
                        when (it) {
                            is Thv3Device -> unifiedScanThv3Filter.isUnpairedThv3(it)
                            is DrateRoDevice -> unifiedScanP15DrateRoFilter.isUnpairedP15Speaker(
                                it
                            )

                            is Epv3Device -> unifiedScanEpv3Filter.isUnpairedEpv3(it)
                            is DradeFenDevice -> unifiedScanHkmsDradeFenFilter.isUnpairedDradeFen(it)

                            else -> error("Should only happen if we add a new device type and forget to add it in scan")
                        }
                    }
                    .distinctBy {
                        // The key differs per type: serial number for Thv3 and DrateRo, BLE
                        // address for Epv3, MAC address for DradeFen. distinctBy keeps the first
                        // device seen for each key.
                        when (it) {
                            is Thv3Device -> it.serialNumber
                            is DrateRoDevice -> it.serialNumber
                            is Epv3Device -> it.bleAddress
                            is DradeFenDevice -> it.macAddress
                            else -> error("Should only happen if we add a new device type and forget to add it in scan")
                        }
                    }
            }
            .flowDebugImpl("unifiedScan", debugTag = TAG)
        // firstOrNull stops collecting after the first list, which cancels the scan flow. It
        // returns an empty list if the flow completes without emitting.
        return finalResults.firstOrNull() ?: emptyList()
    }

    companion object {
        /**
         * Debug tag passed to both flowDebugImpl calls.
         */
        private const val TAG = "UnifiedScanUseCase"
    }
}
