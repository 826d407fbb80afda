/*
 * Callbacks for selecting, moving and removing pages, each given by position.
 */
package app.configurator

interface ItemCallbacks {
    fun onPageSelected(position: Int)
    fun onPageMoved(fromPosition: Int, toPosition: Int)
    fun onPageRemoved(position: Int)
}
