/*
 * Module-internal exception that extends BaseException and adds no fields or message.
 */
package app.exception2

import com.galtaren.android.arch.domain.exception.BaseException

internal class SessionExpiredException : BaseException()
