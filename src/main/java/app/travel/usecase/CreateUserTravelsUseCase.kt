/*
 * Turns the repository call that creates user travels into a sealed result, so callers branch on
 * Success or Error rather than catching.
 */
package app.travel.usecase

import app.travel.ZenleNiaRepository
import com.galtaren.data.thv3.travel.model.ITravel

class CreateUserTravelsUseCase(
  private val zenleNiaRepository: ZenleNiaRepository,
) {

  suspend fun createUserTravels(travels: List<ITravel>): CreateUserTravelsResult {
    return try {
      zenleNiaRepository.createUserTravelsAsFlow(travels)
      // Reached only when the call did not throw; it echoes the input list.
      CreateUserTravelsResult.Success(userTravels = travels)
    } catch (error: Exception) {
      CreateUserTravelsResult.Error(exception = error)
    }
  }

  sealed interface CreateUserTravelsResult {
    data class Success(val userTravels: List<ITravel>) : CreateUserTravelsResult
    data class Error(val exception: Exception) : CreateUserTravelsResult
  }
}
