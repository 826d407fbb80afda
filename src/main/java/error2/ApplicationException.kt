/*
 * Declares an exception type that adds nothing to BaseException.
 */
package error2

import com.galtaren.android.arch.domain.exception.BaseException

class ApplicationException : BaseException()
