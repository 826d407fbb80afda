/*
 * GenericException that carries a tag string and a caller-supplied integer code.
 */
package exceptions

import com.galtaren.android.arch.domain.exception.GenericException

class TaggedCodeException(val tag: String, override val code: Int) : GenericException(code, null, null, 16)
