/*
 * Wraps any throwable as a GenericException with fixed first argument 100.
 */
package errors

import com.galtaren.android.arch.domain.exception.GenericException

class UnknownErrorException(throwable: Throwable?) :
    GenericException(100, null, throwable)
