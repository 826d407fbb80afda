/*
 * BaseException subclass with no arguments or members of its own.
 */
package app.exception

import com.galtaren.android.arch.domain.exception.BaseException

class DefaultException : BaseException()
