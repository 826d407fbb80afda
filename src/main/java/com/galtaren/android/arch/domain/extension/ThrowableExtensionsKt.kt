package com.galtaren.android.arch.domain.extension

import retrofit2.HttpException

fun Throwable.getAsHttpException() = this as? HttpException

// TODO check depth
fun Throwable.asHttpExceptionCode(
    vararg codes: Int,
    lookupNestedCause: Boolean = true,
): HttpException? {
    // The first HttpException in the cause chain decides; a non-matching code stops the search.
    val asCode = getAsHttpException()
        ?: if (!lookupNestedCause) null else cause?.asHttpExceptionCode(*codes)
    return when {
        asCode == null -> null
        codes.contains(asCode.code()) -> asCode
        else -> null
    }
}
