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
}
