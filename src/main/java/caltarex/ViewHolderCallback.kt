package caltarex

import androidx.recyclerview.widget.RecyclerView

/**
 * this callback invoke when item attached to window.
 */
fun interface ViewHolderCallback {
    /**
     * get invoked when holder attached.
     */
    fun onViewHolderAttached(holder: RecyclerView.ViewHolder)
}
