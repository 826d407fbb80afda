/*
 * Holds one hotel stay read by Gson, each property bound to the JSON key in its @SerializedName,
 * with every field nullable and null by default.
 */
package travel.itinerary

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirCoordinatesEntity
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity

data class SfeirHotelEntity(

	@SerializedName("type")
	val type: String? = null,

	@SerializedName("booking")
	val booking: String? = null,

	@SerializedName("hotelBookingId")
	val hotelBookingId: String? = null,

	@SerializedName("hotelName")
	val hotelName: String? = null,

	@SerializedName("city")
	val city: String? = null,

	@SerializedName("coords")
	val coordinates: SfeirCoordinatesEntity? = null,

	@SerializedName("address")
	val address: String? = null,

	@SerializedName("room")
	val room: String? = null,

	@SerializedName("phone")
	val phone: String? = null,

	@SerializedName("checkIn")
	val checkIn: String? = null,

	@SerializedName("checkOut")
	val checkOut: String? = null,

	@SerializedName("travelers")
	val travelers: List<SfeirTravelerEntity>? = null
) {
	companion object
}
