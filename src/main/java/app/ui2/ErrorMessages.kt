/*
 * Turns a Throwable into display text: a localized prefix chosen by exception type, plus either a
 * zero-padded code or the class name and message. getErrorMessage always appends the code.
 * getErrorDetails switches to class name and message when the code is zero.
 */
package app.ui2

import android.content.Context
import com.galtaren.android.arch.domain.exception.GenericException
import com.galtaren.android.arch.domain.exception.WatchConnectionErrorException
import com.galtaren.android.arch.domain.exception.WifiSharingException
import errors.UnknownErrorException
import exceptions.TaggedCodeException
import exceptions.TaggedException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import resources.R

/**
 * Appends the error code, zero-padded to four digits, to the message.
 */
private fun String.formatErrorMessage(genericCode: Int): String =
    "$this (${genericCode.toString().padStart(4, '0')})"

/**
 * Tagged-code exceptions, unknown-host errors and socket timeouts give false; every other
 * throwable gives true.
 */
fun Throwable.mustBeVisible(): Boolean {
    return when (this) {
        is TaggedCodeException, is UnknownHostException, is SocketTimeoutException -> false
        else -> true
    }
}

fun Throwable.getErrorMessage(context: Context): String {
    // A type matching several branches takes the first. runIfDebug runs with its default
    // predicate, which returns false, so the tag is not appended and the plain string is used.
    val prefix = when (this) {
        is WifiSharingException -> context.getString(R.string.image_upload_errorMsg)
        is UnknownErrorException -> context.getString(R.string.content_unknownError)
        is TaggedCodeException -> context.getString(R.string.component_genericError)
            .let { runIfDebug { "$it: $tag" } ?: it }
        is TaggedException -> context.getString(R.string.component_genericError)
            .let { runIfDebug { "$it: $tag" } ?: it }
        is WatchConnectionErrorException -> context.getString(R.string.error_bluetoothGeneralConnection)
        is GenericException -> context.getString(R.string.genericError_message)
        else -> context.getString(R.string.genericError_message)
    }
    // Any throwable that is not a GenericException gets code 0, shown as "text (0000)"; code 42
    // gives "text (0042)".
    val genericCode = if (this is GenericException) this.genericCode else 0
    return prefix.formatErrorMessage(genericCode)
}

fun Throwable.getErrorDetails(context: Context): String {
    val prefix = when (this) {
        is WifiSharingException -> context.getString(R.string.image_upload_errorMsg)
        is UnknownErrorException -> context.getString(R.string.content_unknownError)
        is TaggedCodeException -> context.getString(R.string.component_genericError)
            .let { runIfDebug { "$it: $tag" } ?: it }
        is TaggedException -> context.getString(R.string.component_genericError)
            .let { runIfDebug { "$it: $tag" } ?: it }
        is WatchConnectionErrorException -> context.getString(R.string.error_bluetoothGeneralConnection)
        is GenericException -> context.getString(R.string.genericError_message)
        else -> context.getString(R.string.genericError_message)
    }
    val genericCode = if (this is GenericException) this.genericCode else 0
    // Code 0, which covers every throwable that is not a GenericException, shows the class name
    // and message. A null message is replaced by the generic text.
    return if (genericCode == 0) {
        "${this::class.java.name} ${message ?: context.getString(R.string.genericError_message)}"
    } else {
        prefix.formatErrorMessage(genericCode)
    }
}
