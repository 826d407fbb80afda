package app.hotel.entity

import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirCoordinatesEntity
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity
import com.google.gson.annotations.SerializedName

/**
 * Hotel body sent to the travels API, under the keys SfeirHotelEntity reads back.
 */
data class PostHotelEntity(
    @SerializedName("hotelBookingId") private val hotelBookingId: String? = null,
    @SerializedName("hotelName") private val hotelName: String? = null,
    @SerializedName("city") private val city: String? = null,
    @SerializedName("coords") private val coordinates: SfeirCoordinatesEntity? = null,
    @SerializedName("address") private val address: String? = null,
    @SerializedName("room") private val room: String? = null,
    @SerializedName("phone") private val phone: String? = null,
    @SerializedName("checkIn") private val checkIn: String? = null,
    @SerializedName("checkOut") private val checkOut: String? = null,
    @SerializedName("travelers") private val travelers: List<SfeirTravelerEntity>? = null
) {
    // Fixed discriminator sent with every hotel; not part of equality.
    @SerializedName("type")
    private val type: String = "hotel"
}
