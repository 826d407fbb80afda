/*
 * Room converter that saves a Thv3QuickAccessApp as its lowercase enum name and restores it by
 * uppercasing. Unknown text makes valueOf throw.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.galtaren.data.thv3.model.Thv3QuickAccessApp

class QuickAccessAppConverter {

    @TypeConverter
    fun serialize(value: Thv3QuickAccessApp?): String? {
        return value?.name?.lowercase()
    }

    @TypeConverter
    fun deserialize(value: String?): Thv3QuickAccessApp? {
        return value?.uppercase()?.let {
            Thv3QuickAccessApp.valueOf(it)
        }
    }
}
