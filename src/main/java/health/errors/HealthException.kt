package health.errors

import com.galtaren.android.arch.domain.exception.BaseException

/**
 * Base exception for health app errors.
 */
sealed class HealthException(cause: Throwable? = null) : BaseException(cause = cause) {
    companion object Factory {
        /**
         * Wraps the throwable as a HealthException if not already one.
         */
        fun wrap(e: Throwable): HealthException {
            // A HealthException is returned unchanged, so wrapping again never nests; anything
            // else gets wrapped.
            return (e as? HealthException) ?: WrappedHealthException(e)
        }
    }
}
