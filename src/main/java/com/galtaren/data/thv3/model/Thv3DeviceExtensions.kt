package com.galtaren.data.thv3.model

// Defaults to 3 if value is null or not in 1..3
fun String?.thv3SkuAsInt() = this?.toInt()?.takeIf { it in 1..3 } ?: 3

/**
 * A null device gives 3, like a null sku; a non-numeric sku throws NumberFormatException.
 */
fun Thv3Device?.thv3SkuAsInt(): Int = this?.sku.thv3SkuAsInt()
