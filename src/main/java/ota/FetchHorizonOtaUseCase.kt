/*
 * Fetches the latest OTA package by passing the url and authorization straight to
 * DrateRoRepository.retrieveLastOtaVersion.
 */
package ota

import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.fendatro.model.DrateRoOta
import speaker.horizon.DrateRoRepository

class FetchHorizonOtaUseCase(private val drateRoRepository2: DrateRoRepository) {

    /**
     * Declares DataMappingException for Java callers; any exception from the repository passes
     * through unhandled.
     */
    @Throws(DataMappingException::class)
    suspend fun fetchOtaPackage(url: String, authorization: String): DrateRoOta {
        return drateRoRepository2.retrieveLastOtaVersion(url, authorization)
    }
}
