package travel.pager

import androidx.fragment.app.Fragment

import com.galtaren.data.thv3.travel.model.ITravel

class TravelPagerAdapter(
    fragment: Fragment,
    private val fragmentFactory: (ITravel) -> Fragment,
    private var travels: MutableList<ITravel> = arrayListOf(),
) : androidx.viewpager2.adapter.FragmentStateAdapter(fragment) {

    /**
     * This must use the same id-hash key that getItemId returns, or pages will not be recognised as
     * present.
     */
    override fun containsItem(itemId: Long): Boolean {
        return travels.any { it.id.hashCode().toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentFactory(travels[position])
    }

    fun setTravels(list: List<ITravel>) {
        // Copies the list so later changes to the caller's list leave the adapter unaffected. Then
        // notifyDataSetChanged() refreshes the pages.
        this.travels = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return travels.count()
    }

    override fun getItemId(position: Int): Long {
        return travels[position].id.hashCode().toLong()
    }
}
