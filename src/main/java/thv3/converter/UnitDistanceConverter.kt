/*
 * Room converter that saves a Thv3UnitDistance as its lowercase enum name and restores it by
 * uppercasing. Unknown text makes valueOf throw.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.galtaren.data.thv3.model.Thv3UnitDistance

class UnitDistanceConverter {

    @TypeConverter
    fun serialize(value: Thv3UnitDistance?): String? {
        return value?.name?.lowercase()
    }

    @TypeConverter
    fun deserialize(value: String?): Thv3UnitDistance? {
        return value?.uppercase()?.let {
            Thv3UnitDistance.valueOf(it)
        }
    }
}
