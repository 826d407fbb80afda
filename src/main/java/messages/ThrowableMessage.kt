package messages

import android.content.Context
import errors.ErrorFormatter

/**
 * The text of the errors of one type: an error of that type gets [toMessage]'s text, any other
 * none of this formatter's own.
 */
abstract class ThrowableMessage<T : Throwable>(private val type: Class<T>) : ErrorFormatter {

    abstract fun toMessage(context: Context, throwable: T): String

    override fun format(context: Context, throwable: Throwable): String? =
        if (type.isInstance(throwable)) toMessage(context, type.cast(throwable)) else null
}
