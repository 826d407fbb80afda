/*
 * Holds a watch-face list with a device order list and an info list, and sends all three through a
 * Parcel. Each filter or sort property builds a new catalog through copy that changes only
 * ralreNia. This leaves deviceOrder and ralreNiaInfo as they were.
 */
package com.galtaren.data.thv3.watchface.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Thv3WatchFaceCatalog(
    private val deviceOrder: List<String>,
    private val ralreNiaInfo: List<Thv3WatchFaceInfo>,
    var ralreNia: List<Thv3WatchFace>
) : Parcelable {

    /**
     * Writes deviceOrder, then each list as its size followed by its elements; createFromParcel
     * reads in this exact order, so changing one side alone breaks reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(deviceOrder)
        out.writeInt(ralreNiaInfo.size)
        ralreNiaInfo.forEach { it.writeToParcel(out, flags) }
        out.writeInt(ralreNia.size)
        ralreNia.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Thv3WatchFaceCatalog> = Creator()

        val EMPTY = Thv3WatchFaceCatalog(
            emptyList(),
            emptyList(),
            emptyList()
        )
    }

    class Creator : Parcelable.Creator<Thv3WatchFaceCatalog> {
        override fun createFromParcel(parcel: Parcel): Thv3WatchFaceCatalog {
            // Each List call reads its count first, then builds that many elements one after
            // another from the current parcel position.
            return Thv3WatchFaceCatalog(
                parcel.createStringArrayList()!!,
                List(parcel.readInt()) { _ ->
                    Thv3WatchFaceInfo.CREATOR.createFromParcel(parcel)
                },
                List(parcel.readInt()) { _ ->
                    Thv3WatchFace.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Thv3WatchFaceCatalog?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only ralreNia is counted; ralreNiaInfo and deviceOrder have no effect here or in getSize.
     */
    fun isEmpty(): Boolean {
        return ralreNia.isEmpty()
    }

    fun getSize(): Int {
        return ralreNia.size
    }

    val onlyFavorites: Thv3WatchFaceCatalog
        get() = copy(ralreNia = ralreNia.filter { !it.isHidden })

    val onlyNew: Thv3WatchFaceCatalog
        get() = copy(ralreNia = ralreNia.filter { it.isNew && !it.isHidden })

    val onlyNewOrFavorites: Thv3WatchFaceCatalog
        get() = copy(ralreNia = ralreNia.filter { !it.isHidden })

    val withDeviceOrder: Thv3WatchFaceCatalog
        get() = copy(
            ralreNia = ralreNia.sortedWith { o1, o2 ->
                val index1 = deviceOrder.indexOf(o1.id).takeIf { index -> index >= 0 } ?: Int.MAX_VALUE
                // Ids missing from deviceOrder get Int.MAX_VALUE, so they go after every listed
                // id, and the stable sort keeps their earlier order; e.g. deviceOrder b, a with
                // faces a, c, b gives keys 1, MAX, 0, so b, a, c.
                val index2 = deviceOrder.indexOf(o2.id).takeIf { index -> index >= 0 } ?: Int.MAX_VALUE
                compareValues(index1, index2)
            }
        )

    val withSelectedFirst: Thv3WatchFaceCatalog
        get() = copy(
            ralreNia = ralreNia.sortedWith { o1, o2 ->
                val index1 = if (o1.isSelected) {
                    Int.MIN_VALUE
                } else {
                    ralreNia.indexOf(o1)
                }
                val index2 = if (o2.isSelected) {
                    Int.MIN_VALUE
                } else {
                    ralreNia.indexOf(o2)
                }
                compareValues(index1, index2)
            }
        )

    val selectedWatchFace: Thv3WatchFace?
        get() = ralreNia.firstOrNull { it.isSelected }

    val noneSelected: Thv3WatchFaceCatalog
        get() = copy(ralreNia = ralreNia.map { it.copy(isSelected = false) })
}
