/*
 * Room converter that writes a Thv3SourcesMap to JSON with Gson. It rebuilds the value through
 * Thv3SourcesMap.fromMap from a HashMap of Thv3Source to Boolean, and null stays null both ways.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3Source
import java.util.HashMap

class SourcesMapConverter {
    @TypeConverter
    fun serialize(map: Thv3SourcesMap?): String? {
        return map?.let {
            Gson().toJson(it)
        }
    }

    @TypeConverter
    fun deserialize(data: String?): Thv3SourcesMap? {
        return data?.let {
            val type = object : TypeToken<HashMap<Thv3Source, Boolean>>() {}.type
            Thv3SourcesMap.fromMap(Gson().fromJson(data, type))
        }
    }
}
