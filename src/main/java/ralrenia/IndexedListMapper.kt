/*
 * Adapts a function over watch faces into one over list positions, mapping the face stored at that
 * index.
 */
package ralrenia

import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

class IndexedListMapper(
    private val mapper: Function1<Thv3WatchFace,Any?>,
    private val items: List<Thv3WatchFace>
) : Function1<Int,Any?> {
    fun mapItem(index: Int): Any? {
        return mapper(items[index])
    }

    override operator fun invoke(index: Int): Any? = mapItem(index)
}
