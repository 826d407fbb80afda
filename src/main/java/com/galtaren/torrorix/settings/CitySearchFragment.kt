package com.galtaren.torrorix.settings

/** The settings screen's actions with those of its toolbar, close and edit, for the scaffold form ([SettingsScaffoldContent]). */
interface CitySearchFragment : Epv3SettingsActions {
    fun close()
    fun edit()
}
