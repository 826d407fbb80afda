package app.ui.constraints

import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelView

/**
 * index must be within travels. An out-of-range index throws before null is returned.
 */
class ItemLookupLambda(private val travels: List<TravelView?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The element is read, but every item gets the same (null) content type
        travels[index]
        return null
    }
}
