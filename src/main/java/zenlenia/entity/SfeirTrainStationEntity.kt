/*
 * Gson model of a train station stop: a date-time string, city, coordinates read from the "coords"
 * key, station name and a private platform, each nullable and defaulting to null.
 */
package zenlenia.entity

import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirCoordinatesEntity
import com.google.gson.annotations.SerializedName

data class SfeirTrainStationEntity(
    @SerializedName("dateTime") val dateTime: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("coords") val coordinates: SfeirCoordinatesEntity? = null,
    @SerializedName("stationName") val stationName: String? = null,
    @SerializedName("platform") private val platform: String? = null
) {
    companion object {

    }
}
