/*
 * Picks the image resource id for each SKU colour. The when has no else branch, so it must cover
 * every colour, and a new colour will not compile until it gets an image here.
 */
package mapper

import com.galtaren.epv3Data.model.Epv3Device
import sku.resource.SkuResIds

/** The image of the earphones in the colour of their SKU. */
fun deviceDrawableRes(skuColor: Epv3Device.Epv3SkuColor): Int = when (skuColor) {
    Epv3Device.Epv3SkuColor.BLACK -> SkuResIds.epv3Black
    Epv3Device.Epv3SkuColor.GOLDEN -> SkuResIds.epv3Golden
    Epv3Device.Epv3SkuColor.PINK -> SkuResIds.epv3Pink
    Epv3Device.Epv3SkuColor.RED -> SkuResIds.epv3Red
    Epv3Device.Epv3SkuColor.COLORFUL1 -> SkuResIds.epv3Colorful1
    Epv3Device.Epv3SkuColor.SILVER -> SkuResIds.epv3Silver
    Epv3Device.Epv3SkuColor.SUMMER -> SkuResIds.epv3Summer
}
