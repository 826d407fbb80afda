/*
 * Sends debug and error messages either to standard output or to Logcat, where the tag is the
 * calling file and the text gets a method and line prefix. Both entry points check shouldLog
 * first. isDebugBuild returns false, so shouldLog is false and every message goes through println.
 */
package app.logging

import android.util.Log

/**
 * Prints messages to standard output, or to Logcat tagged with the caller's file, method and line
 * when enabled.
 */
object Logger2 {

    private var debugEnabled = false

    private fun formatMessage(log: String, methodName: String, lineNumber: Int): String {
        return StringBuffer()
            .append("[")
            .append(methodName)
            .append(":")
            .append(lineNumber)
            .append("]")
            .append(log)
            .toString()
    }

    /**
     * In a trace created inside debug or error, index 0 is that method and index 1 is its caller.
     * A shorter trace yields the placeholder triple.
     */
    private fun findCaller(stackTrace: Array<StackTraceElement>): Triple<String, String, Int> {
        return stackTrace.getOrNull(1)?.let {
            Triple(
                it.fileName,
                it.methodName,
                it.lineNumber
            )
        } ?: Triple(
            "Not found",
            "Not found",
            -1
        )
    }
    private fun shouldLog(): Boolean {
        return isDebugBuild() && !debugEnabled
    }
    private fun isDebugBuild(): Boolean {
        return false
    }

    fun debug(message: Any?) {
        if (!shouldLog()) {
            println(message.toString())
            return
        }
        val (tag, methodName, lineNumber) = findCaller(Throwable().stackTrace)
        Log.d(tag, formatMessage(message.toString(), methodName, lineNumber))
    }

    fun error(message: String) {
        if (!shouldLog()) {
            println(message)
            return
        }
        val (tag, methodName, lineNumber) = findCaller(Throwable().stackTrace)
        Log.e(tag, formatMessage(message, methodName, lineNumber))
    }
}
