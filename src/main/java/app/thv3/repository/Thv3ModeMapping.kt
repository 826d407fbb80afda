/*
 * Parses a numeric string into a watch mode or alert. The firmware version picks which code table
 * applies, through the supportsMyMode check on DeviceAddress(fwVersion).
 */
package app.thv3.repository

import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3Mode.Alert
import com.galtaren.data.thv3.model.Thv3Mode.BlossomMode
import com.galtaren.data.thv3.model.Thv3Mode.CustomMyMode
import com.galtaren.data.thv3.model.Thv3Mode.ExplorerMode
import com.galtaren.data.thv3.model.Thv3Mode.SaverMode
import com.galtaren.data.thv3.model.Thv3Mode.SubmarineMode
import features.supportsMyMode
import device.DeviceAddress

/**
 * Non-numeric or unlisted strings give null. "4" maps to CustomMyMode(null) only when
 * supportsMyMode holds, and gives null otherwise.
 */
internal fun String.toMode(fwVersion: String): Thv3Mode? = if (DeviceAddress(fwVersion).supportsMyMode) when (toIntOrNull()) {
    0 -> ExplorerMode
    1 -> SaverMode
    2 -> BlossomMode
    3 -> SubmarineMode
    4 -> CustomMyMode(null)
    else -> null
} else when (toIntOrNull()) {
    0 -> ExplorerMode
    1 -> SaverMode
    2 -> BlossomMode
    3 -> SubmarineMode
    else -> null
}

/**
 * The alert codes move with firmware support: 101 and 102 versus 4 and 5. For example, "4" is a
 * LOW alert only on firmware without supportsMyMode.
 */
internal fun String.toAlert(fwVersion: String): Alert? = if (DeviceAddress(fwVersion).supportsMyMode) when (toIntOrNull()) {
    101 -> Alert.LOW
    102 -> Alert.IS_CHARGING
    else -> null
} else when (toIntOrNull()) {
    4 -> Alert.LOW
    5 -> Alert.IS_CHARGING
    else -> null
}
