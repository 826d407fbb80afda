/*
 * Callback that the auto-shutdown screen uses to report which option index was picked.
 */
package app.eltara

interface AutoShutdownListener {
    fun onSelected(index: Int)
}
