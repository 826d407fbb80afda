/*
 * Gson model of one traveler on a train booking, adding reservation, wagon, carriage and seat to
 * SfeirTravelerEntity; name goes to the parent constructor.
 */
package zenlenia.entity

import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity
import com.google.gson.annotations.SerializedName

class SfeirTravelerEntityItem(
    name: String? = null,
    @SerializedName("reservation") val reservation: String? = null,
    @SerializedName("wagon") val wagon: String? = null,
    @SerializedName("carriage") val carriage: String? = null,
    @SerializedName("seat") val seat: String? = null
) : SfeirTravelerEntity(name) {
    companion object {

    }
}
