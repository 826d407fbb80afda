package com.galtaren.android.arch.domain.extension

import h80.j_2

fun Throwable.getAsHttpException() = this as? j_2

// TODO check depth
fun Throwable.asHttpExceptionCode(
    codes: IntArray,
    lookupNestedCause: Boolean = true,
): j_2? {
    // The first j_2 in the cause chain decides; a non-matching code stops the search.
    val asCode = getAsHttpException()
        ?: if (!lookupNestedCause) null else cause?.asHttpExceptionCode(codes.copyOf())
    return when {
        asCode == null -> null
        codes.contains(asCode.a()) -> asCode
        else -> null
    }
}
