/*
 * Common base for the device request tasks; each task builds its own packet.
 */
package ui

sealed class BaseTask {
    abstract fun buildRequest(): ByteArray
}
