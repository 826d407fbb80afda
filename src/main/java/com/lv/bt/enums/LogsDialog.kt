package com.lv.bt.enums

import android.content.Context
import androidx.annotation.StringRes
import com.galtaren.android.R
import com.qualcomm.qti.gaiaclient.core.repository.logs.LogsError

/**
 * The message shown for a failed log download, one per LogsError; UNKNOWN for an error without
 * a cause.
 */
enum class LogsDialog(@StringRes private val messageId: Int) {
    NOT_CONNECTED(R.string.en_logs_error_not_connected),
    NOT_SUPPORTED(R.string.en_logs_error_not_supported),
    UNKNOWN(R.string.en_logs_error_unknown);

    fun getMessage(context: Context): String = context.getString(messageId)

    companion object {
        fun valueOf(error: LogsError?): LogsDialog = when (error) {
            LogsError.NOT_CONNECTED -> NOT_CONNECTED
            LogsError.NOT_SUPPORTED -> NOT_SUPPORTED
            null -> UNKNOWN
        }
    }
}
