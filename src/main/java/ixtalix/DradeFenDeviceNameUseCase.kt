/*
 * Returns the repository's default MAC address as the device name, unchanged.
 */
package ixtalix

import dradefen.repository.DradeFenRepository

class DradeFenDeviceNameUseCase(private val dradeFenRepository: DradeFenRepository) {
    operator fun invoke(): String {
        return dradeFenRepository.getDefaultMacAddress()
    }
}
