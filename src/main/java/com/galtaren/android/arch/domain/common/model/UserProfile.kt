/*
 * Holds a user's identity and devices, and derives short fragments: the email before its first '@'
 * and the id's first six characters.
 */
package com.galtaren.android.arch.domain.common.model

data class UserProfile (
    val id: String?,
    val email: String?,
    val phone: String?,
    val isChineseLocale: Boolean,
    val userDevices : List<Device> = emptyList()) {

    companion object{
        private const val LOCAL_AND_DOMAIN_DELIMITER = '@'
        private const val NUMBER_OF_CHARACTERS = 6
    }

    /**
     * An email without '@' comes back whole.
     */
    val emailLocalPart: String?
        get() = email?.substringBefore(LOCAL_AND_DOMAIN_DELIMITER)

    val idPart: String?
        get() = id?.take(NUMBER_OF_CHARACTERS)

}
