/*
 * Holds one train item read by Gson, each property bound to the JSON key in its @SerializedName.
 */
package travel.itinerary

import com.google.gson.annotations.SerializedName
import zenlenia.entity.SfeirTrainStationEntity
import zenlenia.entity.SfeirTravelerEntityItem

/**
 * Every field defaults to null, so a missing JSON key leaves it null.
 */
data class SfeirTrainEntity(

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("booking")
	val booking: String? = null,

	@SerializedName("trainNumber")
	val trainNumber: String? = null,

	@SerializedName("departure")
	val departure: SfeirTrainStationEntity? = null,

	@SerializedName("arrival")
	val arrival: SfeirTrainStationEntity? = null,

	@SerializedName("travelers")
	val travelers: List<SfeirTravelerEntityItem>? = null
) {
	companion object
}
