/*
 * Room converter that writes a Thv3Locale as a JSON string and parses it back with Gson by its
 * class. A null value or column stays null.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3Locale

class LocaleConverter {
    @TypeConverter
    fun serialize(value: Thv3Locale?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): Thv3Locale? {
        return value?.let { Gson().fromJson(value, Thv3Locale::class.java) }
    }
}
