/*
 * Picks a device's Gradient from its SKU alone, so devices with the same SKU look the same. Every
 * branch passes the same 45f and 135f and differs only in the colour list and the main colour,
 * both converted to ARGB ints.
 */
package com.galtaren.android.dradefen

import androidx.compose.ui.graphics.toArgb
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.toArgbInts
import app.tws.Sku
import com.galtaren.data.dradefen.model.DradeFenDevice

fun DradeFenDevice.deviceGradient() = sku.skuGradient()

fun Sku.skuGradient(): Gradient {
    // With no else branch, a new Sku value will not compile until it is given a branch here.
    val gradient = when (this) {
        Sku.SILVER, Sku.SILVER_WITHOUT_ADAPTER, Sku.UNKNOWN -> Gradient(
            45f,
            135f,
            Colors.surfaceGradientList.toArgbInts(),
            Colors.glowColorMain.toArgb()
        )

        Sku.COPPER, Sku.COPPER_WITHOUT_ADAPTER, Sku.BROWN -> Gradient(
            45f,
            135f,
            Colors.dimGradientList.toArgbInts(),
            Colors.haloColorMain.toArgb()
        )

        Sku.DAMO, Sku.DAMO_WITHOUT_ADAPTER -> Gradient(
            45f,
            135f,
            Colors.shadowGradientList.toArgbInts(),
            Colors.mistColorMain.toArgb()
        )
    }
    return gradient
}
