/*
 * Receives a watchface outcome as key, status and integer options, or its cancellation or
 * dismissal.
 */
package app.watchface

interface WatchfaceResultListener {
    fun onResult(key: String, status: Int, options: Map<String, Int>)
    fun onCancel()
    fun onDismiss()
}
