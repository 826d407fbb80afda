package app.result

/**
 * Outcome of a server call: the body on success, a [DeviceError] on failure.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()
    data class Failure(val error: DeviceError) : ApiResult<Nothing>()
}

fun ApiResult<*>.isSuccess(): Boolean = this is ApiResult.Success

fun <T> ApiResult<T>.successValue(): T? = (this as? ApiResult.Success)?.value

fun ApiResult<*>.errorValue(): DeviceError? = (this as? ApiResult.Failure)?.error
