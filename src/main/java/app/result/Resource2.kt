package app.result

/**
 * A status with the value it carries, or the error that ended it.
 */
data class Resource2<out T>(
    val status: ResourceStatus,
    val data: T? = null,
    val error: DeviceError? = null,
)
