package zenlenia.entity

import com.galtaren.data.thv3.travel.zenlenia.entity.common.SfeirTravelerEntity
import zd.c_2

/**
 * name goes straight to SfeirTravelerEntity and is not a property here; the other fields default
 * to null.
 */
class SfeirTravelerEntityItem(
    name: String? = null,
    @c_2("reservation") val reservation: String? = null,
    @c_2("wagon") val wagon: String? = null,
    @c_2("carriage") val carriage: String? = null,
    @c_2("seat") val seat: String? = null
) : SfeirTravelerEntity(name) {
    companion object {

    }
}
