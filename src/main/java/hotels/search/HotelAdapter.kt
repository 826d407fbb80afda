/*
 * Feeds paged Hotel items into HotelViewHolder rows, comparing them with the holder's
 * DIFF_CALLBACK and passing taps to onItemSelected.
 */
package hotels.search

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.galtaren.data.thv3.travel.model.Hotel

class HotelAdapter(
    private val onItemSelected: (Hotel) -> Unit
): PagingDataAdapter<Hotel, HotelViewHolder>(HotelViewHolder.DIFF_CALLBACK){

    override fun onBindViewHolder(holder: HotelViewHolder, position: Int) {
        val item = getItem(position)
        // With placeholders, getItem returns null for rows not yet loaded, and those rows stay
        // unbound.
        item?.let { holder.bind(item, onItemSelected) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotelViewHolder =
        HotelViewHolder(parent)
}
