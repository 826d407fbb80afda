package app.recycler

import androidx.recyclerview.widget.RecyclerView
import m80.d_2

/**
 * Builds a T from the given smartRecyclerAdapter and recyclerView.
 */
interface ViewCreator<T> {
    fun create(smartRecyclerAdapter: d_2, recyclerView: RecyclerView): T
}
