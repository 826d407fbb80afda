/*
 * Passes a user's two ids and token pair unchanged to the account manager's saveAndReplaceAccount,
 * suspending until that save returns.
 */
package auth

import account.AccountManager

class SaveUserSessionUseCase(
    private val authRepository: AccountManager,
) {

    suspend fun saveUserSession(
        urlUserId: String,
        userId: String,
        refreshToken: String,
        accessToken: String
    ) {
        authRepository.saveAndReplaceAccount(
            urlUserId = urlUserId,
            userId = userId,
            refreshToken = refreshToken,
            accessToken = accessToken
        )
    }

}
