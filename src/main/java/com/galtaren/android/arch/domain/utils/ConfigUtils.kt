package com.galtaren.android.arch.domain.utils

/**
 * Both flags are fixed getters: isProd is always true and isPreprod always false, so branches on
 * them never change at runtime.
 */
object ConfigUtils {
    val isPreprod: Boolean
        get() = false

    val isProd: Boolean
        get() = true
}
