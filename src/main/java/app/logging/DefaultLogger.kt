package app.logging

import timber.log.Timber

/**
 * Logger writing through Timber, at INFO unless told otherwise.
 */
class DefaultLogger(level: LogLevel = LogLevel.INFO) : Logger(level) {

    override fun display(level: LogLevel, message: String) {
        when (level) {
            LogLevel.DEBUG -> Timber.d(message)
            LogLevel.INFO -> Timber.i(message)
            LogLevel.ERROR -> Timber.e(message)
            LogLevel.NONE -> Unit
        }
    }
}
