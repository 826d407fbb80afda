/*
 * Both calls request a ring-tone on or off state from the repository and suspend until its flow
 * emits its first Boolean, which they return.
 */
package epv3.usecase

import com.galtaren.epv3Data.repository.Epv3Repository
import kotlinx.coroutines.flow.first

class Epv3ScanControlUseCase(private val epv3Repository: Epv3Repository) {

    suspend fun startScanning(): Boolean {
        return epv3Repository.setDeviceRingTone(true).first()
    }

    suspend fun stopScanning(): Boolean {
        return epv3Repository.setDeviceRingTone(false).first()
    }
}
