package com.galtaren.data.thv3.calvemex.calvemex.entity.watchface

import com.google.gson.annotations.SerializedName

/**
 * Entity object to be used within the Calvemex communication.
 *
 * @property name String watch face ID
 * @property isNew Numeric flag watch face needs to be marked as "New"
 * @property isSelect Numeric flag watch face needs to be marked as "Selected". This field takes precedence over isHide.
 * @property isHide Numeric flag watch face needs to be marked as "Hidden".
 */
data class Thv3WatchFaceEntity(
    @SerializedName("name") val name: String,
    @SerializedName("isNew") val isNew: Int,
    @SerializedName("isSelect") val isSelect: Int,
    @SerializedName("isHide") val isHide: Int
) {

    /**
     * @param name String watch face ID
     * @param isNew Boolean flag watch face needs to be marked as "New"
     * @param isSelect Boolean flag watch face needs to be marked as "Selected". This field takes precedence over isHide.
     * @param isHide Boolean flag watch face needs to be marked as "Hidden".
     */
    constructor(
        name: String,
        isNew: Boolean = false,
        isSelect: Boolean = false,
        isHide: Boolean = false
    ) : this(
        name,
        if (isNew) 1 else 0, if (isSelect) 1 else 0, if (isHide) 1 else 0
    )
}
