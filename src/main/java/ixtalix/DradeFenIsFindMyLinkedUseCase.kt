/*
 * Asks the repository whether the device with the given serial number is Find My linked and
 * returns its answer as is.
 */
package ixtalix

import com.galtaren.data.dradefen.model.DradeFenIsFindMyLinked
import dradefen.repository.DradeFenRepository

class DradeFenIsFindMyLinkedUseCase(private val dradeFenRepository: DradeFenRepository) {
    suspend operator fun invoke(serialNumber: String): DradeFenIsFindMyLinked {
        return dradeFenRepository.isFindMyLinked(serialNumber = serialNumber)
    }
}
