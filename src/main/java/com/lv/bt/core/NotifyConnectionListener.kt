package com.lv.bt.core

/**
 * Notify connection listener with a successful result.
 */
internal fun notifyConnectionListener(listener: (isSuccess: Boolean) -> Unit) {
    // This always reports success, because there is no failure path here.
    listener.invoke(true)
}
