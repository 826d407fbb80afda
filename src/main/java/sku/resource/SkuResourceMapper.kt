/*
 * Turns the SKU identifier of each supported device family into image and name resource ids held
 * in SkuResIds. Each family has its own matching rule. DradeFen parses a Sku through
 * Sku.fromIdentifier, Epv3 compares a serial prefix after dropping the first character, the THV
 * watches match skuCode strings, and horizon matches ProductColor skuStringValue. Extension
 * properties on each device type and on DeviceItem pick the right mapper. Every mapper falls back
 * to a default resource for unmatched input.
 */
package sku.resource

import app.product.ProductColor
import app.tws.Sku
import com.galtaren.data.common.model.DeviceItem
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.ThWatchSku
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.epv3Data.model.Epv3Device.Epv3SkuColor

/**
 * Picks the configurator image set, which differs from skuResId further down, where the watch
 * image set is used; both default to black.
 */
val Thv3Device.configuratorSkuResId get() = thv3SkuResId(sku)

/**
 * Dispatches on the runtime type of the wrapped device. A non-null device of an unlisted type
 * throws, while a null device yields null, so the property is nullable.
 */
val DeviceItem.deviceSkuResId
    get() = when (val device = device) {
        is DrateRoDevice -> horizonSkuResId(sku)
        is Thv3Device -> thWatchSkuResId(sku)
        is Epv3Device -> epv3SkuResId(sku)
        is DradeFenDevice -> dradeFenSkuResId(sku)
        else -> {
            if (device != null) throw IllegalStateException("Should only happen if we add a new device type and forget to add it in scan")
            null
        }
    }

/**
 * Sku.UNKNOWN shares the silver image with SILVER, and BROWN is grouped with COPPER. For example,
 * an identifier parsed to COPPER_WITHOUT_ADAPTER gives dradeFenCopper, and any Sku not listed
 * gives silver.
 */
fun dradeFenSkuResId(it: String?): Int {
    val sku = Sku.fromIdentifier(it)
    return when (sku) {
        Sku.SILVER,
        Sku.SILVER_WITHOUT_ADAPTER,
        Sku.UNKNOWN,
        -> SkuResIds.dradeFenSilver

        Sku.COPPER,
        Sku.COPPER_WITHOUT_ADAPTER,
        Sku.BROWN,
        -> SkuResIds.dradeFenCopper

        Sku.DAMO,
        Sku.DAMO_WITHOUT_ADAPTER,
        -> SkuResIds.dradeFenDamo

        else -> SkuResIds.dradeFenSilver
    }
}


/**
 * Keep these groupings identical to dradeFenSkuResId so the name always matches the image.
 */
fun dradeFenSkuNameResId(it: String?): Int {
    val sku = Sku.fromIdentifier(it)
    return when (sku) {
        Sku.SILVER,
        Sku.SILVER_WITHOUT_ADAPTER,
        Sku.UNKNOWN,
        -> SkuResIds.dradeFenSilverName

        Sku.COPPER,
        Sku.COPPER_WITHOUT_ADAPTER,
        Sku.BROWN,
        -> SkuResIds.dradeFenCopperName

        Sku.DAMO,
        Sku.DAMO_WITHOUT_ADAPTER,
        -> SkuResIds.dradeFenDamoName

        else -> SkuResIds.dradeFenSilverName
    }
}


/**
 * Passes skuID unchanged, so the result follows the groups in dradeFenSkuResId.
 */
val DradeFenDevice.skuResId
    get() : Int = dradeFenSkuResId(skuID)


/**
 * Matches on the skuStringValue of drateRoSku, not on a raw SKU id.
 */
val DrateRoDevice.skuResId
    get() : Int = horizonSkuResId(drateRoSku.skuStringValue)


val Thv3Device.skuResId
    get() : Int = thWatchSkuResId(sku)


fun epv3SkuResId(sku: String): Int {
    // The first character is ignored, so only the remainder must equal a color's serialPrefix
    // exactly. A remainder with extra characters matches nothing and gives epv3Black.
    val sku = sku.drop(1) // Drop first char
    return when (sku) {
        Epv3SkuColor.BLACK.serialPrefix -> SkuResIds.epv3Black
        Epv3SkuColor.GOLDEN.serialPrefix -> SkuResIds.epv3Golden
        Epv3SkuColor.PINK.serialPrefix -> SkuResIds.epv3Pink
        Epv3SkuColor.RED.serialPrefix -> SkuResIds.epv3Red
        Epv3SkuColor.COLORFUL1.serialPrefix -> SkuResIds.epv3Colorful1
        Epv3SkuColor.SILVER.serialPrefix -> SkuResIds.epv3Silver
        Epv3SkuColor.SUMMER.serialPrefix -> SkuResIds.epv3Summer
        else -> SkuResIds.epv3Black
    }
}

val Epv3Device.skuResId get() :Int = epv3SkuResId(sku)

/**
 * Covers the THV1, THV2 and THV3 codes, and a null or unlisted code gives thv3Black.
 */
fun thWatchSkuResId(sku: String?) = when (sku) {
    ThWatchSku.THV1_QA000Z.skuCode -> SkuResIds.thv1Qa000z
    ThWatchSku.THV1_QA002Z.skuCode -> SkuResIds.thv1Qa002z
    ThWatchSku.THV1_QA003Z.skuCode -> SkuResIds.thv1Qa003z
    ThWatchSku.THV1_QA004Z.skuCode -> SkuResIds.thv1Qa004z
    ThWatchSku.THV2_QA050Z.skuCode -> SkuResIds.thv2Qa050z
    ThWatchSku.THV2_QA051Z.skuCode -> SkuResIds.thv2Qa051z
    ThWatchSku.THV2_QA052Z.skuCode -> SkuResIds.thv2Qa052z
    ThWatchSku.THV2_QA080Z.skuCode -> SkuResIds.thv2Qa080z
    ThWatchSku.THV2_QA081Z.skuCode -> SkuResIds.thv2Qa081z
    ThWatchSku.THV3_QAD00Z_SILVER.skuCode -> SkuResIds.thv3Silver
    ThWatchSku.THV3_QAD01Z_BLACK.skuCode -> SkuResIds.thv3Black
    ThWatchSku.THV3_QAD02Z_BROWN.skuCode -> SkuResIds.thv3Brown

    // Fallback to the black color
    else -> SkuResIds.thv3Black
}

/**
 * Only the three THV3 codes have configurator images. THV1 and THV2 codes and null fall back to
 * thv3ConfiguratorBlack.
 */
fun thv3SkuResId(sku: String?) = when (sku) {
    ThWatchSku.THV3_QAD00Z_SILVER.skuCode -> SkuResIds.thv3ConfiguratorSilver // silver
    ThWatchSku.THV3_QAD01Z_BLACK.skuCode -> SkuResIds.thv3ConfiguratorBlack
    ThWatchSku.THV3_QAD02Z_BROWN.skuCode -> SkuResIds.thv3ConfiguratorBrown // brown
    else -> SkuResIds.thv3ConfiguratorBlack
}

/**
 * Takes a non-null String, unlike the THV mappers. Only BLACK and SILVER are matched, and
 * everything else shows horizonBlack.
 */
fun horizonSkuResId(sku: String) = when (sku) {
    ProductColor.BLACK.skuStringValue -> SkuResIds.horizonBlack
    ProductColor.SILVER.skuStringValue -> SkuResIds.horizonSilver
    else -> SkuResIds.horizonBlack
}
