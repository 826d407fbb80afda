package app.result

import androidx.annotation.Keep

/**
 * Error body sent by the firmware server, parsed with Gson.
 */
@Keep
data class ErrorResponse(
    val code: String? = null,
    val message: String? = null,
)
