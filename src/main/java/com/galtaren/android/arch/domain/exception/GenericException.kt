/*
 * Adds a genericCode category, default 1, on top of BaseException's code.
 */
package com.galtaren.android.arch.domain.exception

open class GenericException(
    code: Int = CODE_NONE,
    message: String?,
    cause: Throwable?,
    val genericCode: Int = 1
) :
    BaseException(message, cause, code)
