package zenlenia.entity

import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirCoordinatesEntity
import zd.c_2

/**
 * Every field defaults to null; platform is private and cannot be read from outside.
 */
data class SfeirTrainStationEntity(
    @c_2("dateTime") val dateTime: String? = null,
    @c_2("city") val city: String? = null,
    @c_2("coords") val coordinates: SfeirCoordinatesEntity? = null,
    @c_2("stationName") val stationName: String? = null,
    @c_2("platform") private val platform: String? = null
) {
    companion object {

    }
}
