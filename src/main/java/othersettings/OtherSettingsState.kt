package othersettings

/** The settings screen's snapshot, as the screen names it. */
typealias OtherSettingsState = epv3.settings.FirmwareInfoSource
