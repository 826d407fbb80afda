package com.galtaren.android.arch.domain.utils

/**
 * Both flags are fixed: isProd is always true and isPreprod always false, so branches on
 * them never change at runtime.
 */
object ConfigUtils {
    fun isPreprod(): Boolean = false

    fun isProd(): Boolean = true
}
