package app.logging

/**
 * Logging output of the module host, writing only messages at or above its [level].
 */
abstract class Logger(var level: LogLevel = LogLevel.INFO) {

    /** Writes a message that has passed the level check. */
    protected abstract fun display(level: LogLevel, message: String)

    /** True when messages of the given level are written: an INFO logger is at INFO and ERROR. */
    fun isAt(level: LogLevel): Boolean = this.level <= level

    fun info(message: String) {
        if (isAt(LogLevel.INFO)) {
            display(LogLevel.INFO, message)
        }
    }
}
