/*
 * GenericException fixed at genericCode 13; unlike several siblings, it accepts a cause.
 */
package com.galtaren.android.arch.domain.exception

class SalesforceWatchException(
    code: Int = CODE_NONE,
    message: String? = null,
    cause: Throwable? = null
) : GenericException(
    code, message, cause,
    genericCode = 13
)
