package caltarex

import androidx.recyclerview.widget.RecyclerView

/**
 * this callback invoke when recycler view attached to window
 */
fun interface RecyclerAttachCallback {
    /**
     * Single abstract method, so a Kotlin lambda can be passed directly.
     */
    fun onRecyclerAttached(recyclerView: RecyclerView)
}
