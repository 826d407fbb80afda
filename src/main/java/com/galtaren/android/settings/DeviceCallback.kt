/*
 * Callback contract for picking a settings section or dismissing the choice.
 */
package com.galtaren.android.settings

interface DeviceCallback {
    fun onSelected(section: SettingsSection)

    fun onDismiss()
}
