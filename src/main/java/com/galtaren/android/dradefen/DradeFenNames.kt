/*
 * Strips fixed text from a device name, then takes its first or second space-separated word.
 */
package com.galtaren.android.dradefen

import app.tws.TwsInfo

private fun cleanDeviceName(name: String?): String? =
    name?.replace("ACME ", "", ignoreCase = true)?.replace("- Find My.", "", ignoreCase = true)

fun TwsInfo.getFirstWord(): String? = this.name?.let {
    // Splitting always yields at least one element, so index 0 exists.
    cleanDeviceName(it)?.split(" ")?.get(0)
}
fun TwsInfo.getSecondWord(): String? = this.name?.let {
    cleanDeviceName(it)?.split(" ")?.getOrNull(1)
}
