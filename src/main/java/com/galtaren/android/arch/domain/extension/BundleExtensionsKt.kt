/*
 * Nested Bundle values become nested Maps recursively; arrays and all other values, including
 * null, are stored unchanged.
 */
package com.galtaren.android.arch.domain.extension

import android.os.Bundle

/**
 * Converts existing Bundle to Map
 */
fun Bundle.toMap(): Map<String, Any?> {
    return keySet().map { it to get(it).let { result ->
        when(result) {
            is Bundle -> result.toMap()
            is Array<*> -> result
            else -> result
        }
    } }.toMap()
}
