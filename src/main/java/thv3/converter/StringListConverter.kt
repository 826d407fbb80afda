/*
 * Room converter that stores a list of strings as one JSON text column and parses it back with
 * Gson. Null stays null.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.toJson

class StringListConverter {
    /**
     * Created once and reused on every read.
     */
    private val listType = object : TypeToken<List<String>>() {}.type

    @TypeConverter
    fun serialize(value: List<String>?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): List<String>? {
        return value?.let {
            return Gson().fromJson(value, listType)
        }
    }
}
