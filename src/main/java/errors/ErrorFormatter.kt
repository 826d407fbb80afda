package errors

import android.content.Context

/**
 * Gives the text shown to the user for an error. A null text means the formatter has no message
 * of its own for that error; the presenter then shows the error's generic message.
 */
interface ErrorFormatter {

    fun format(context: Context, throwable: Throwable): String?

    /**
     * Has no message of its own for any error, so every error gets its generic message.
     */
    class Default : ErrorFormatter {
        override fun format(context: Context, throwable: Throwable): String? = null
    }
}
