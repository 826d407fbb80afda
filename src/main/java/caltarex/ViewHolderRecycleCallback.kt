package caltarex

import androidx.recyclerview.widget.RecyclerView

/**
 * this callback invoke when item released by the window.
 */
fun interface ViewHolderRecycleCallback {
    /**
     * get invoked when window release holder.
     */
    fun onViewHolderRecycled(holder: RecyclerView.ViewHolder)
}
