package user

import app.user.repository.UserRepository2

/**
 * Use case to determine if the GDPR screen should be displayed.
 */
class ShouldDisplayGdprUseCase(
    private val userRepository: UserRepository2,
) {
    fun fetch(): ShouldDisplayGdprResult {
        // First in the pair is the display decision; second is the stored preferences.
        val userDataResult: Pair<Boolean, Map<String, Boolean>> = userRepository.getGdprConsentState()

        return ShouldDisplayGdprResult(
            shouldDisplayGdpr = userDataResult.first,
            prefs = userDataResult.second,
        )
    }
}
