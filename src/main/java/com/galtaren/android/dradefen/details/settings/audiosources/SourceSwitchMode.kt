/*
 * Lists two source switching modes as singletons, so they compare by identity.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

sealed class SourceSwitchMode {
    data object Hide : SourceSwitchMode()

    data object AutomaticSwitch : SourceSwitchMode()
}
