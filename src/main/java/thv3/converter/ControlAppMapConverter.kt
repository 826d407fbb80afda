/*
 * Room type converter that stores a map from control app to Boolean as a JSON string column and
 * reads it back with Gson. Null stays null in both directions.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3ControlApp

class ControlAppMapConverter {
    @TypeConverter
    fun serialize(value: Map<Thv3ControlApp, Boolean>?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): Map<Thv3ControlApp, Boolean>? {
        return value?.let {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic key and value types, which Gson
            // needs to rebuild the map.
            val mapType = object : TypeToken<Map<Thv3ControlApp, Boolean>>() {}.type
            gson.fromJson(value, mapType)
        }
    }
}
