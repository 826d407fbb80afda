/*
 * Picks the first image item whose sku equals the device sku, or null when none match.
 */
@file:JvmName("Thv3WatchfacesFromBoItemKt")

package com.galtaren.data.thv3.watchface.model

fun List<Thv3RalreniaFromBoImageItem>.getImageForSku(deviceSku: Int): Thv3RalreniaFromBoImageItem? {
    return firstOrNull {
        it.sku != null && it.sku == deviceSku
    }
}
