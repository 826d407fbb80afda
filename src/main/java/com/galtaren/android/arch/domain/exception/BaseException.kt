/*
 * Root exception carrying an integer code with message and cause, defaulting to CODE_NONE.
 */
package com.galtaren.android.arch.domain.exception

open class BaseException(
    message: String? = null,
    cause: Throwable? = null,
    open val code: Int = CODE_NONE
) : Exception(message, cause) {
    companion object {
        const val CODE_NONE = 100
    }
}
