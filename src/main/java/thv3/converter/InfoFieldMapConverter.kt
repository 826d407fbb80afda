/*
 * Room type converter that keeps a map from info field to String in one JSON text column and
 * parses it back with Gson. A null map or column stays null.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3InfoField

class InfoFieldMapConverter {
    @TypeConverter
    fun serialize(value: Map<Thv3InfoField, String>?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): Map<Thv3InfoField, String>? {
        return value?.let {
            val gson = Gson()
            // The TypeToken subclass carries the full generic map type to Gson.
            val mapType = object : TypeToken<Map<Thv3InfoField, String>>() {}.type
            gson.fromJson(value, mapType)
        }
    }
}
