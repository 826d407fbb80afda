/*
 * Builds a value of type T from an adapter and its RecyclerView.
 */
package app.recycler

import androidx.recyclerview.widget.RecyclerView
import smartadapter.SmartRecyclerAdapter

interface ViewCreator<T> {
    fun create(smartRecyclerAdapter: SmartRecyclerAdapter, recyclerView: RecyclerView): T
}
