/*
 * Room converter that stores EHealthDataType by constant name, with null kept as null.
 */
package health

import androidx.room.TypeConverter
import com.galtaren.data.thv3.health.model.EHealthDataType

class EHealthDataTypeConverter {
    @TypeConverter
    fun fromEHealthDataType(value: EHealthDataType?): String? {
        return value?.name
    }

    @TypeConverter
    fun toEHealthDataType(value: String?): EHealthDataType? {
        // Stored text is uppercased before lookup; unmatched text makes valueOf throw
        // IllegalArgumentException.
        return value?.let { EHealthDataType.valueOf(value.uppercase()) }
    }
}
