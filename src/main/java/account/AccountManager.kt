/*
 * Stores and wipes the signed-in account in the AuthStore. saveAndReplaceAccount writes
 * credentials and then the access token, and clearCredentials deletes both and clears the profile
 * database. Each method ends with a check on hasCredentials that throws IllegalStateException if
 * the store is not in the expected state.
 */
package account

import com.galtaren.data.auth.model.AuthCredentials
import com.galtaren.data.auth.store.AuthStore
import logging.AppLogger
import profile.db.UserProfileDBManager

class AccountManager(
    private val authStoreManager: AuthStore,
    private val userProfileDBManager: UserProfileDBManager
) {
    suspend fun clearCredentials() {
        authStoreManager.deleteCredentials()
        authStoreManager.setAccessToken(null)
        userProfileDBManager.clear()
        // This check runs only after all three clears, so if it throws, the profile data is
        // already gone.
        check(!authStoreManager.hasCredentials()) { "Can't remove credentials from ContentProvider" }
    }

    suspend fun saveAndReplaceAccount(
        urlUserId: String,
        userId: String,
        refreshToken: String,
        accessToken: String
    ) {
        // Only the two ids are logged, not the tokens.
        AppLogger.tree.log("saveAndReplaceAccount ${"urlUserId" to urlUserId}\n${"userId" to userId}")
        authStoreManager.setCredentials(
            credentials = AuthCredentials(
                urlUserId = urlUserId,
                userId = userId,
                refreshToken = refreshToken
            )
        )
        AppLogger.tree.log("setAccessToken")
        authStoreManager.setAccessToken(accessToken = accessToken)
        check(authStoreManager.hasCredentials()) { "could not save account to authStoreManager" }
    }
}
