package com.galtaren.data.thv3.travel.zenlenia.entity.common

import androidx.annotation.Keep
import zd.c_2

@Keep
data class SfeirCoordinatesEntity(
    @c_2(FIELD_LONGITUDE) val longitude: Double? = null,
    @c_2(FIELD_LATITUDE) val latitude: Double? = null
) {
    /**
     * These stay const because the field annotations need compile-time constant arguments.
     */
    companion object {
        const val FIELD_LONGITUDE = "longitude"
        const val FIELD_LATITUDE = "latitude"
    }
}
