package com.galtaren.android.dradefen.details

/**
 * Private to this file, so only code in this file can implement it.
 */
private interface DradeFenDetailsCallbacks {
    fun onTutorialClick()
    fun onPairClick()
    fun onDisconnectClick()
    fun onCloseClick()
    fun onRetryClick()
}
