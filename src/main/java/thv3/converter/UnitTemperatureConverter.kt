/*
 * Room converter that saves a Thv3UnitTemperature as its lowercase enum name and restores it by
 * uppercasing. Unmatched text makes valueOf throw.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.galtaren.data.thv3.model.Thv3UnitTemperature

class UnitTemperatureConverter {

    @TypeConverter
    fun serialize(value: Thv3UnitTemperature?): String? {
        return value?.name?.lowercase()
    }

    @TypeConverter
    fun deserialize(value: String?): Thv3UnitTemperature? {
        return value?.uppercase()?.let {
            Thv3UnitTemperature.valueOf(it)
        }
    }
}
