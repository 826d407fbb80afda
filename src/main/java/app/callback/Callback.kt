/*
 * Declares three hooks, each taking no arguments and returning nothing.
 */
package app.callback

interface Callback {
    fun onConfirm()
    fun onCancel()
    fun onDismiss()
}
