/*
 * Picks a DrateRo device's visuals: the LED color index selects one of seven Gradient presets, and
 * drateRoSku selects the LED drawable resources. gradientForDevice feeds into gradientForLedColor,
 * and the drawable functions are independent of it.
 */
package app.fendatro.ui

import androidx.compose.ui.graphics.toArgb
import app.product.ProductColor
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.toArgbInts
import com.galtaren.android.R
import com.galtaren.data.fendatro.model.DrateRoDevice

/**
 * Out-of-range indexes are clamped first, so 9 gives the index-6 preset and -2 the index-0 preset.
 * Every preset passes the same two float values and varies only its color list and single color.
 */
fun gradientForLedColor(ledColor: Int): Gradient =
    when (ledColor.coerceIn(0, 6)) {
        0 -> Gradient(45f, 135f, Colors.primaryGradientList.toArgbInts(), Colors.primaryFixedAlt.toArgb())
        1 -> Gradient(45f, 135f, Colors.secondaryGradientList.toArgbInts(), Colors.secondaryFixedAlt.toArgb())
        2 -> Gradient(45f, 135f, Colors.tertiaryGradientList.toArgbInts(), Colors.errorLightBright.toArgb())
        3 -> Gradient(45f, 135f, Colors.errorGradientList.toArgbInts(), Colors.errorDeepest.toArgb())
        4 -> Gradient(45f, 135f, Colors.containerGradientList.toArgbInts(), Colors.tertiaryFixedAlt.toArgb())
        5 -> Gradient(45f, 135f, Colors.accentGradientList.toArgbInts(), Colors.yellowSurfaceMain.toArgb())
        6 -> Gradient(45f, 135f, Colors.rainbowGradientList.toArgbInts(), Colors.greenBright.toArgb())
        else -> error("No gradient found for ${"ledColor" to ledColor}")
    }

fun gradientForDevice(device: DrateRoDevice): Gradient =
    gradientForLedColor(device.ledColor.coerceIn(0, 6))

/**
 * Only ProductColor.SILVER gets the 010 drawable, and any other SKU falls back to 000;
 * ledMngsDrawableForSku follows the same rule.
 */
fun ledDrawableForSku(device: DrateRoDevice): Int =
    when (device.drateRoSku) {
        ProductColor.SILVER -> R.drawable.sku_qac_010_leds_lv
        else -> R.drawable.sku_qac_000_leds_lv
    }

fun ledMngsDrawableForSku(device: DrateRoDevice): Int =
    when (device.drateRoSku) {
        ProductColor.SILVER -> R.drawable.sku_qac_010_leds_mngs
        else -> R.drawable.sku_qac_000_leds_mngs
    }
