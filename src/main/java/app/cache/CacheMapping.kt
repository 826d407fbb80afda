package app.cache

import app.tws.Sku
import app.tws.SpeakerInformation
import dradefen.model.DradeFenEntity

fun SpeakerInformation.toCacheEntity() : DradeFenEntity {
    // Every entity built here is marked enabled and connected, whatever the source state.
    return DradeFenEntity(
        macId = macAddress,
        name = name,
        serialNumber = serialNumber,
        skuID = skuID?.skuID,
        lastUse = lastUse,
        boardSerialNumber = boardSerialNumber,
        firmwareName = firmwareName,
        currentFirmware = currentVersion,
        ensIsEnabled = true,
        isConnected = true)
}

fun List<DradeFenEntity>.toModelList(): List<SpeakerInformation> = this.map { x -> x.toModel() }

fun DradeFenEntity.toModel(): SpeakerInformation {
    val sKU = Sku.fromSkuID(skuID)
    // A null firmware name becomes an empty string in the model.
    return SpeakerInformation(
        name = name,
        macAddress = macId,
        currentVersion = currentFirmware,
        serialNumber = serialNumber,
        boardSerialNumber = boardSerialNumber,
        firmwareName = firmwareName?:"",
        skuID = sKU,
        lastUse = lastUse)
}
