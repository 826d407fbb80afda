/*
 * Pages train stations into a RecyclerView, reusing TrainStationSearchAdapter as the view holder
 * and handing each bound row the selection callback. By default, items are diffed with that
 * class's item callback.
 */
package app.trainstations

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.galtaren.data.thv3.travel.model.TrainStation
import ui.travel.search.TrainStationSearchAdapter

open class TrainStationAdapter(
    diffCallback: DiffUtil.ItemCallback<TrainStation> = TrainStationSearchAdapter.getItemCallback(),
    private val onItemSelected: (TrainStation) -> Unit = {},
) : PagingDataAdapter<TrainStation, TrainStationSearchAdapter>(diffCallback) {
    override fun onBindViewHolder(holder: TrainStationSearchAdapter, position: Int) {
        // requireNotNull throws if the item at this position is a null placeholder.
        holder.bind(requireNotNull(getItem(position)), onItemSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainStationSearchAdapter =
        TrainStationSearchAdapter(parent)
}
