package errors

import android.content.Context

/**
 * [ErrorFormatter] for one type of error: errors of [type] are formatted by [format] of that type,
 * any other error gives no message.
 */
abstract class TypedErrorFormatter<E : Any>(private val type: Class<E>) : ErrorFormatter {

    abstract fun format(context: Context, throwable: E): String?

    final override fun format(context: Context, throwable: Throwable): String? =
        if (type.isInstance(throwable)) format(context, type.cast(throwable)) else null
}
