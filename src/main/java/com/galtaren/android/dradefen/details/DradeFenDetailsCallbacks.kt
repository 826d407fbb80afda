package com.galtaren.android.dradefen.details

/**
 * What the details screen's rows and tutorial ask of its host.
 */
internal interface DradeFenDetailsCallbacks {
    fun onTutorialClick()
    fun onPairClick()
    fun onDisconnectClick()
    fun onCloseClick()
    fun onRetryClick()
}
