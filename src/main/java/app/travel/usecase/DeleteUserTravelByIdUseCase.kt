/*
 * Deletes one user travel by id through the repository and reports the outcome as a sealed result,
 * never letting an Exception escape.
 */
package app.travel.usecase

import app.travel.ZenleNiaRepository

class DeleteUserTravelByIdUseCase(
  private val zenleNiaRepository: ZenleNiaRepository,
) {

  suspend fun deleteUserTravelById(travelId: String): DeleteUserTravelByIdResult {
    return try {
      zenleNiaRepository.deleteUserTravelByIdAsFlow(travelId)
      DeleteUserTravelByIdResult.Success
    } catch (error: Exception) {
      DeleteUserTravelByIdResult.Error(exception = error)
    }
  }

  sealed interface DeleteUserTravelByIdResult {
    /**
     * An object, since a successful delete carries no data.
     */
    data object Success: DeleteUserTravelByIdResult
    data class Error(val exception: Exception) : DeleteUserTravelByIdResult
  }
}
