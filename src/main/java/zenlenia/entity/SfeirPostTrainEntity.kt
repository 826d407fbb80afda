package zenlenia.entity

import zd.c_2

data class SfeirPostTrainEntity(
    @c_2("booking") private val booking: String? = null,
    @c_2("trainNumber") private val trainNumber: String? = null,
    @c_2("departure") private val departure: SfeirTrainStationEntity? = null,
    @c_2("arrival") private val arrival: SfeirTrainStationEntity? = null,
    @c_2("travelers") private val travelers: List<SfeirTravelerEntityItem>? = null
) {
    /**
     * Declared in the body, so it is always "train" and left out of equals, hashCode and copy.
     */
    @c_2("type")
    private val type: String = "train"
}
