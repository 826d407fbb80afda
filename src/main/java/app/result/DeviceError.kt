package app.result

/**
 * An error from the speaker or the firmware server: HTTP [code], the server's [errorCode], a
 * message and the throwable that caused it, each optional.
 */
data class DeviceError(
    val code: Int? = null,
    val errorCode: String? = null,
    val message: String? = null,
    val error: Throwable? = null,
)
