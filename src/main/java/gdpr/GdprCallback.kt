/*
 * Dismiss, accept and reject events, plus item click and toggle by position.
 */
package gdpr

interface GdprCallback {
    fun onDismiss()
    fun onAccept()
    fun onReject()
    fun onItemClicked(position: Int)
    fun onItemToggled(position: Int)
}
