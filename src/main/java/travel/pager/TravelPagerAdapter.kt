package travel.pager

import androidx.fragment.app.Fragment

import com.galtaren.data.thv3.travel.model.ITravel

class TravelPagerAdapter(
    fragment: Fragment,
    private val fragmentFactory: (ITravel) -> Fragment,
    private var mList: MutableList<ITravel> = arrayListOf(),
) : p5.a_2(fragment) {

    /**
     * This must use the same id-hash key that h returns, or pages will not be recognised as
     * present.
     */
    override fun G(itemId: Long): Boolean {
        return mList.any { it.id.hashCode().toLong() == itemId }
    }

    override fun H(position: Int): Fragment {
        return fragmentFactory(mList[position])
    }

    fun setTravels(list: List<ITravel>) {
        // Copies the list so later changes to the caller's list leave the adapter unaffected. Then
        // m() refreshes the pages.
        this.mList = list.toMutableList()
        m()
    }

    override fun g(): Int {
        return mList.count()
    }

    override fun h(position: Int): Long {
        return mList[position].id.hashCode().toLong()
    }
}
