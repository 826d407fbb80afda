package app.product

/**
 * Two auto-lock delay settings: thirty minutes or never locking.
 */
enum class AutoLockDelay {
    THIRTYMIN, NEVER
}
