/*
 * Room converter that stores a list of Thv3MyDayService as a JSON string and parses it back with
 * Gson. A null list or column stays null.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3MyDayService

class ServiceListConverter {
    /**
     * This is built once per instance so that Gson sees the element type of the list.
     */
    private val serviceListType = object : TypeToken<List<Thv3MyDayService>>() {}.type

    @TypeConverter
    fun serialize(value: List<Thv3MyDayService>?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): List<Thv3MyDayService>? {
        return value?.let {
            return Gson().fromJson(value, serviceListType)
        }
    }
}
