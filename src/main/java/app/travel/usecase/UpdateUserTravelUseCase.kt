/*
 * Saves a changed travel through ZenleNiaRepository and reports either Success or Error as a
 * sealed result rather than throwing.
 */
package app.travel.usecase

import app.travel.ZenleNiaRepository
import com.galtaren.data.thv3.travel.model.ITravel

class UpdateUserTravelUseCase(
    private val zenleNiaRepository: ZenleNiaRepository
) {
    sealed interface UpdateUserTravelResult {
        /**
         * The travel is private, so callers can use Success only to learn the outcome, not to read
         * the travel back.
         */
        data class Success(private val userTravel: ITravel) : UpdateUserTravelResult
        data class Error(val exception: Exception) : UpdateUserTravelResult
    }

    suspend fun updateUserTravel(travel: ITravel): UpdateUserTravelResult {
        // Success is built only after the update returns normally and holds the travel passed in.
        // Any thrown Exception becomes Error.
        return try {
            zenleNiaRepository.updateUserTravel(travel)
            UpdateUserTravelResult.Success(travel)
        } catch (e: Exception) {
            UpdateUserTravelResult.Error(e)
        }
    }

}
