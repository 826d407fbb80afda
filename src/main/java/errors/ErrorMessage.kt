package errors

import android.content.Context

/**
 * An [ErrorFormatter] for one type of error: errors of [type] get the text of [formatMessage],
 * other errors no text of their own.
 */
abstract class ErrorMessage<T : Throwable>(private val type: Class<T>) : ErrorFormatter {

    abstract fun formatMessage(context: Context, error: T): String?

    override fun format(context: Context, throwable: Throwable): String? =
        if (type.isInstance(throwable)) formatMessage(context, type.cast(throwable)!!) else null
}
