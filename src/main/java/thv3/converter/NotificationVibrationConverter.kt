/*
 * Room converter that stores a Thv3NotificationVibration as its lowercase constant name and
 * restores it by uppercasing. Text that matches no constant makes valueOf throw
 * IllegalArgumentException.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.galtaren.data.thv3.model.Thv3NotificationVibration

class NotificationVibrationConverter {

    @TypeConverter
    fun serialize(value: Thv3NotificationVibration?): String? {
        return value?.name?.lowercase()
    }

    @TypeConverter
    fun deserialize(value: String?): Thv3NotificationVibration? {
        return value?.uppercase()?.let {
            Thv3NotificationVibration.valueOf(it)
        }
    }
}
