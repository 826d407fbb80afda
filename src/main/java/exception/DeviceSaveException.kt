package exception

/**
 * A device record could not be saved.
 */
class DeviceSaveException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
