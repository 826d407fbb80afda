/*
 * Passes a GDPR preference map straight to the repository's setGdprPreferencesNow call, returning
 * nothing and adding no Rx wrapping.
 */
package user

import app.user.repository.UserRepository2

/**
 * Saves the given GDPR preferences.
 */
class GdprPreferencesSaver(private val userRepository: UserRepository2) {
    fun saveGdprPreferences(gdprPreferences: Map<String, Boolean>) {
        userRepository.setGdprPreferencesNow(gdprPreferences)
    }
}
