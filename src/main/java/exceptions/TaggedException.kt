/*
 * GenericException that carries an optional tag string, null by default.
 */
package exceptions

import com.galtaren.android.arch.domain.exception.GenericException

class TaggedException(val tag: String? = null) : GenericException(100, null, null, 14)
