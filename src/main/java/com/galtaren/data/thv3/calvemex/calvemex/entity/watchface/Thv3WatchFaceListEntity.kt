/*
 * Wraps watch face entities in a list that Gson reads and writes under one JSON key.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.watchface

import com.google.gson.annotations.SerializedName

data class Thv3WatchFaceListEntity(
    @SerializedName(FIELD_WATCHFACE_LIST) val ralreNia: List<Thv3WatchFaceEntity>
) {
    companion object {
        const val FIELD_WATCHFACE_LIST = "watchFaceBeanList"
    }
}
