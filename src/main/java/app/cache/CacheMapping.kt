/*
 * Converts between the speaker model and its cache entity in both directions. toCacheEntity stores
 * the SKU by its skuID and sets fixed flags. toModel rebuilds the Sku through Sku.fromIdentifier
 * and turns a missing firmware name into an empty string. The two flags are not carried back into
 * the model.
 */
package app.cache

import app.tws.Sku
import app.tws.SpeakerInformation
import dradefen.model.DradeFenEntity

fun SpeakerInformation.toCacheEntity() : DradeFenEntity {
    // Every entity built here starts with ring lights animation and system sound on, whatever the
    // source state.
    return DradeFenEntity(
        macAddress = macAddress,
        name = name,
        serialNumber = serialNumber,
        skuID = skuID?.skuID,
        lastUse = lastUse,
        boardSerialNumber = boardSerialNumber,
        firmwareName = firmwareName,
        currentFirmware = currentVersion,
        ringLightsAnimation = true,
        systemSound = true)
}

/**
 * Maps each entity through toModel, keeping list order.
 */
fun List<DradeFenEntity>.toModelList(): List<SpeakerInformation> = this.map { x -> x.toModel() }

fun DradeFenEntity.toModel(): SpeakerInformation {
    val sku = Sku.fromIdentifier(skuID)
    return SpeakerInformation(
        name = name,
        macAddress = macAddress,
        currentVersion = currentFirmware,
        serialNumber = serialNumber,
        boardSerialNumber = boardSerialNumber,
        firmwareName = firmwareName?:"",
        skuID = sku,
        lastUse = lastUse)
}
