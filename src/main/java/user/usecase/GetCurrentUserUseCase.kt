package user.usecase

import app.user.UserProfileEntity
import app.user.repository.UserRepository3

class GetCurrentUserUseCase(
    private val userRepository: UserRepository3,
) {

    /**
     * Any exception from the repository reaches the caller; null when there is no current user.
     */
    suspend fun getCurrentUser(): UserProfileEntity? {
        return userRepository.getUserProfile()
    }
}
