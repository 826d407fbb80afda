/*
 * Validation error type; code defaults to 100, message null, cause always null.
 */
package app.exception

import com.galtaren.android.arch.domain.exception.GenericException

class ValidationException(
    code: Int = 100,
    message: String? = null
) : GenericException(
    code,
    message,
    null,
    5
)
