package com.galtaren.android.settings

/**
 * The caller implements this; the top bar's back button calls it.
 */
internal interface LocaleScreenActions {
    /**
     * Handler for back navigation.
     */
    fun onBackPressed()
}
