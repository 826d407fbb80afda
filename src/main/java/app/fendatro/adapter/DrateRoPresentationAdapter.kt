/*
 * Keeps a private copy of the slide list and binds the slide at each position to a
 * SpeakerPresentationViewHolder; setItems replaces the whole list and refreshes every page at
 * once.
 */
package app.fendatro.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.speaker3.SpeakerPresentationViewHolder
import com.galtaren.data.fendatro.model.DrateRoPresentationItem

/** The Horizon speaker presentation's slides, one page of the pager each. */
class DrateRoPresentationAdapter : RecyclerView.Adapter<SpeakerPresentationViewHolder>() {
    private val items = mutableListOf<DrateRoPresentationItem>()

    fun setItems(itemList: List<DrateRoPresentationItem>) {
        // Cleared first, so a repeated call replaces the slides instead of appending to them.
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SpeakerPresentationViewHolder(parent)

    override fun onBindViewHolder(holder: SpeakerPresentationViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
