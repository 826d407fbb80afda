package com.galtaren.android.settings

/**
 * Callback the settings UI calls when the user asks for reset.
 */
interface ResetAction {
    fun onReset()
}
