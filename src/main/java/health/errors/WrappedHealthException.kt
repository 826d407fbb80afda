package health.errors

/**
 * Wraps a throwable exception to expose it as a HealthException.
 */
class WrappedHealthException(cause: Throwable) : HealthException(cause)
