/*
 * Connection error type with default code 100, no message, null cause.
 */
package app.exception

import com.galtaren.android.arch.domain.exception.GenericException

class ConnectionException(code: Int = 100, message: String? = null) : GenericException(code, message, null, 6)
