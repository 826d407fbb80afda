/*
 * Hands a configuration revision to the repository unchecked. Any Long, including zero or
 * negatives, is passed on, and mapping errors propagate.
 */
package app.sync3

import com.galtaren.android.arch.domain.exception.DataMappingException
import sync2.SyncRepository

class UpdateConfigurationRevisionUseCase(
    private val syncRepository: SyncRepository
) {

    @Throws(DataMappingException::class)
    suspend fun updateConfigurationRevision(configurationRevision: Long) {
        syncRepository.updateConfigurationRevision(configurationRevision)
    }
}
