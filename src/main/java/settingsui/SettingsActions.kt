package settingsui

import epv3.settings.FirmwareActionSource

/** The settings screen's way back, closing it. */
interface SettingsActions : FirmwareActionSource {
    fun onClose()

    override fun onResetUpdateState() = onClose()
}
