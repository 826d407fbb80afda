/*
 * Exception type with no state, inheriting everything from BaseException.
 */
package app.error2

import com.galtaren.android.arch.domain.exception.BaseException

class UnknownException : BaseException()
