/*
 * Converts a stored DradeFenEntity into a DradeFenDevice, copying fields directly and renaming
 * currentFirmware to currentVersion.
 */
package app.dradefen

import com.galtaren.data.dradefen.model.DradeFenDevice
import dradefen.model.DradeFenEntity

fun DradeFenEntity.toDradeFenDevice(): DradeFenDevice {
    // The second argument is passed by position as null, and a null firmwareName becomes an empty
    // string.
    return DradeFenDevice(
        name = name,
        null,
        macAddress = macAddress,
        lastUse = lastUse,
        serialNumber = serialNumber,
        skuID = skuID,
        currentVersion = currentFirmware,
        boardSerialNumber = boardSerialNumber,
        firmwareName = firmwareName ?: "",
        ringLightsAnimation = ringLightsAnimation,
        systemSound = systemSound
    )
}
