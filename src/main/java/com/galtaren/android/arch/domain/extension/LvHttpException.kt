/*
 * Throwable that carries only a numeric error code; data-class equality compares that code.
 */
package com.galtaren.android.arch.domain.extension

data class LvHttpException(
    val errorCode: Int,
) : Throwable()
