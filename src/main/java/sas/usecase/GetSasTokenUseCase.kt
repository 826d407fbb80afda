/*
 * Gives synchronous callers the SAS token by running repository calls inside runBlocking on the
 * dispatcher's io context. The calling thread waits until the result is ready.
 */
package sas.usecase

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.runBlocking
import sas.SasRepository

/**
 * Use case for fetching SAS Token
 */
class GetSasTokenUseCase(
    private val sasRepository: SasRepository,
    private val dispatcher: IDispatchersProvider
) {

    /**
     * Get SAS token
     */
    fun getSasToken(): String? {
        return runBlocking(dispatcher.io) {
            val sasToken = sasRepository.getSasToken()
            sasToken
        }
    }

    /**
     * Refresh SAS token
     */
    fun refreshSasToken(): String? {
        // Uses the same blocking pattern, but calls the repository's getRemoteSasToken instead of
        // getSasToken.
        return runBlocking(dispatcher.io) {
            sasRepository.getRemoteSasToken()
        }
    }

}
