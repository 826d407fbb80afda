/*
 * Domain exception raised when the phone OS cannot be set, with code 400.
 */
package exceptions

import com.galtaren.android.arch.domain.exception.BaseException

class ImpossiblePhoneOsException : BaseException(message = "Impossible to set phone OS", code = 400)
