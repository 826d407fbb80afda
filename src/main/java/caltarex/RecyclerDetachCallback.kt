package caltarex

import androidx.recyclerview.widget.RecyclerView

/**
 * this callback invoke when recycler view detached from window
 */
fun interface RecyclerDetachCallback {
    /**
     * Single abstract method, so a Kotlin lambda can be passed directly.
     */
    fun onRecyclerDetached(recyclerView: RecyclerView)
}
