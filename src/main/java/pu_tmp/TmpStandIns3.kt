// TEMPORARY check-only stand-ins of helper pu (deleted before pu's report)
package com.galtaren.android.settings
class Thv3SettingsActivity { enum class Route { MAIN, NOTIFICATIONS, MY_DAY, QUICK_ACCESS, CONTROLS, PERMISSIONS } }
