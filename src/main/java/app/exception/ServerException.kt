/*
 * Server error type; code defaults to 100, message to null, cause null.
 */
package app.exception

import com.galtaren.android.arch.domain.exception.GenericException

class ServerException(
    code: Int = 100,
    message: String? = null
) : GenericException(code, message, null, 11)
