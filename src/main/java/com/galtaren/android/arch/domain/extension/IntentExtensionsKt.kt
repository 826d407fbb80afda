/*
 * Collects an Intent's main fields into a Map, recursing into the selector Intent and converting
 * extras through Bundle.toMap.
 */
package com.galtaren.android.arch.domain.extension

import android.content.Intent

fun Intent.toMap(): Map<String, Any?> = mapOf(
    "action" to action,
    "uri" to toUri(0),
    "packageName" to component?.packageName,
    "selector" to selector?.toMap(),
    "package" to getPackage(),
    "extras" to extras?.toMap(),
    "data" to data,
    "scheme" to scheme
)
