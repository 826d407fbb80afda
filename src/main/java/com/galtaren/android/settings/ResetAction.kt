package com.galtaren.android.settings

/**
 * Callback the settings UI calls when the user leaves the screen.
 */
interface ResetAction {
    fun onBack()
}
