/*
 * Wraps one page of items with its starting offset and the overall item count.
 */
package com.galtaren.data.thv3.travel.model

import androidx.annotation.Keep

@Keep
data class PagedData<DATA>(
    val offset: Int = 0,
    val items: List<DATA>,
    val totalItems: Int = 0
) {
    /**
     * Example: offset 20, 10 items and total 45 give 15.
     */
    val remainingAfter: Int get() = totalItems - offset - items.size

    companion object {
        fun <DATA> empty(): PagedData<DATA> = PagedData(
            items = emptyList()
        )
    }
}
