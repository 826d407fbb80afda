// TEMPORARY check-only stand-ins of helper pu (deleted before pu's report)
package com.galtaren.android
class LVCompanionApplication { companion object { fun isAppInBackground(): Boolean = true } }
