package com.galtaren.android.user

/**
 * What the user profile screen asks of its host: navigation, the two confirmations and the
 * checks that open their sheets.
 */
interface UserProfileActions {
    fun onSignInClick()
    fun onSignUpClick()
    fun onLogOutClick()
    fun onDeleteAccountClick()
    fun onContactSupportClick()
    fun onBackClick()
    fun onCallCustomerService(number: String)
    fun onMyDevicesClick()
    fun onDeleteConfirmed()
    fun onLogOutConfirmed()

    /** The title's navigation: leaves the profile. */
    fun onProfileClick() = onBackClick()

    /** The delete sheet's confirmation. */
    fun onDeleteProfile() = onDeleteConfirmed()

    /** The log-out sheet's confirmation. */
    fun onLogOutProfile() = onLogOutConfirmed()
}
