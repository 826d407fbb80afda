package com.galtaren.android.fendatro.details

/**
 * Each collected value is discarded and the function returns at once.
 */
private suspend fun collectFlag(value: Boolean) {
    // Nothing to do for a collected value.
}
