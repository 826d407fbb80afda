/*
 * Paging adapter for cities that diffs with CityViewHolder.DIFF_CALLBACK and passes each tapped
 * city to the given callback.
 */
package travel.cities

import android.view.ViewGroup
import app.search.CityViewHolder
import com.galtaren.data.thv3.travel.model.City
import androidx.paging.PagingDataAdapter

class CityListAdapter(
    private val onItemSelected: (City) -> Unit,
) : PagingDataAdapter<City, CityViewHolder>(CityViewHolder.DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        // getItem returns null for placeholder rows that are not loaded yet. Those rows are left
        // unbound.
        val item: City? = getItem(position)
        if (item != null)
            holder.bind(item, onItemSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        return CityViewHolder(parent)
    }
}
