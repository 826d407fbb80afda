/*
 * Adds a serialized seat to the inherited traveler record and passes the name to the parent
 * constructor.
 */
package app.flight

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity

class TravelerWithSeatEntity(
    name: String? = null,
    @SerializedName("seat") val seat: String? = null,
) : SfeirTravelerEntity(name) {

    companion object
}
