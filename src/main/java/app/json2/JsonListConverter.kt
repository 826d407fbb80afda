/*
 * Lets Room store a list of SolroZoModelEntity as one JSON text value, converting it both ways
 * with Gson.
 */
package app.json2

import androidx.room.TypeConverter
import com.google.gson.Gson
import db.iot.SolroZoModelEntity

class JsonListConverter {
    @TypeConverter
    fun fromJson(value: String): List<SolroZoModelEntity> {
        // Parsing into an array class gives Gson a concrete element type without a generic List
        // type token.
        return Gson().fromJson(value, Array<SolroZoModelEntity>::class.java).toList()
    }

    @TypeConverter
    fun toJson(value: List<SolroZoModelEntity>): String {
        return Gson().toJson(value)
    }
}
