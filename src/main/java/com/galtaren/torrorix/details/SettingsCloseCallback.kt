/*
 * Adapts a plain callback to SettingsActions, running it on onClose.
 */
package com.galtaren.torrorix.details

import settingsui.SettingsActions

internal class SettingsCloseCallback(
    private val callback: () -> Unit
) :
    SettingsActions {
    override fun onClose() {
        callback()
    }
}
