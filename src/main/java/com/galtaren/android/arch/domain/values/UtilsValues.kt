/*
 * Holds a shared "N/A" placeholder and a 10,000 ms timeout.
 */
package com.galtaren.android.arch.domain.values

object UtilsValues {
    const val UNKNOWN = "N/A"
    const val EPV3_USECASE_MS_TIMEOUT = 10_000L
}
