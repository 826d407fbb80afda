/*
 * Keeps a mutable item list and gives each position the index of the first registered item class
 * it is an instance of; that index is the view type, and onCreateViewHolder maps it back to the
 * holder class and builds it by reflection. ItemState adds builder calls: from fills the list,
 * render appends class pairs in order, and applyTo attaches the adapter together with a scroll
 * listener that posts the down-scroll callback when the last row is visible.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import kotlin.reflect.KClass

/**
 * List adapter over items of any type: each item's class is rendered by the view holder class
 * registered for it (a holder with a (ViewGroup) constructor).
 */
open class BaseItemState : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<Any> = mutableListOf()

    /**
     * Order matters: getItemViewType takes the first matching pair, so with Any registered first
     * every item gets type 0 and the first holder.
     */
    protected val holderTypes = mutableListOf<Pair<KClass<*>, KClass<out BaseViewHolder<*>>>>()

    fun itemsOfType(type: KClass<*>): List<Any> = items.filter { type.isInstance(it) }

    @Suppress("UNCHECKED_CAST")
    fun <T> getItem(index: Int): T = items[index] as T

    fun addItems(newItems: List<Any>) {
        // With 3 items and 2 new ones, start is 3 and positions 3 and 4 are reported as inserted.
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    @Suppress("NotifyDataSetChanged")
    fun setNewList(newItems: List<Any>, updateView: Boolean = true) {
        items.clear()
        items.addAll(newItems)
        if (updateView) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * An item whose class matches no registered pair gets -1, an index with no entry in
     * holderTypes.
     */
    override fun getItemViewType(position: Int): Int =
        holderTypes.indexOfFirst { it.first.isInstance(items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        holderTypes[viewType].second.java.getConstructor(ViewGroup::class.java).newInstance(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<Any>).bind(items[position])
    }
}

/**
 * Builder form of [BaseItemState]: `ItemState.from(items).render(Item::class, Holder::class).applyTo(list)`;
 * an infinite list calls its down-scroll listener once its last item is shown.
 */
class ItemState : BaseItemState() {

    private var infinite = false
    private var downScroll: (BaseItemState, Int) -> Unit = { _, _ -> }
    /**
     * Set when the callback is posted and cleared inside the posted block before the listener
     * runs, so the listener can load the next page and a later down-scroll can post again.
     */
    private var downScrollPosted = false

    fun infinite(enabled: Boolean) = apply { infinite = enabled }

    fun onDownScroll(listener: (BaseItemState, Int) -> Unit) = apply { downScroll = listener }

    fun render(itemType: KClass<*>, holderType: KClass<out BaseViewHolder<*>>) =
        apply { holderTypes += itemType to holderType }

    fun applyTo(recyclerView: RecyclerView): BaseItemState {
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // Only a LinearLayoutManager or a subclass yields the last visible position; with
                // any other layout manager nothing is posted.
                val last = (view.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
                if (infinite && dy > 0 && last == items.size - 1 && !downScrollPosted) {
                    // Once a page: further scroll events before it runs post no other.
                    downScrollPosted = true
                    view.post { downScrollPosted = false; downScroll(this@ItemState, last) }
                }
            }
        })
        return this
    }

    companion object {
        /**
         * The items are added before any RecyclerView is attached, so no notify call is made.
         */
        fun from(items: List<Any>): ItemState = ItemState().apply { this.items.addAll(items) }
    }
}
