package com.lv.bt.util

import logging.AppLogger

/**
 * Logger of the earphone engine. Nothing is written until setIsDebug(true); messages then go to
 * AppLogger under the engine's tag, or under the tag given.
 */
object Logger {

    private const val TAG = "LvBt"

    @Volatile
    private var isDebug = false

    fun setIsDebug(debug: Boolean) {
        isDebug = debug
    }

    fun v(message: String) = v(TAG, message)

    fun v(tag: String, message: String) {
        if (isDebug) AppLogger.d(tag, message)
    }

    fun d(message: String) = d(TAG, message)

    fun d(tag: String, message: String) {
        if (isDebug) AppLogger.d(tag, message)
    }

    fun w(message: String) {
        if (isDebug) AppLogger.tag(TAG).warn(message)
    }

    fun e(message: String) {
        if (isDebug) AppLogger.tag(TAG).error(message)
    }
}
