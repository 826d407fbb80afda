package com.galtaren.android.user

/**
 * Callbacks of the profile's rows and toggles, as the click and toggle adapters of this package
 * forward them.
 */
internal interface ExploreListener {
    fun onActionClick()
    fun onRowClick()
    fun onSecondaryRowClick()
    fun onFirstToggleChanged()
    fun onSecondToggleChanged()
    fun onThirdToggleChanged()
    fun onPhoneNumberClick(phoneNumber: String)
}
