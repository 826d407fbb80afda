/*
 * Room type converters that store a time-zone city as JSON in a single text column.
 */
package timezone

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.timezone.model.TimeZoneCity

class TimeZoneCityConverter {
    @TypeConverter
    fun toStringTimeZoneCity(value: TimeZoneCity?): String? {
        return value?.toJson()
    }

    // A null column stays null.
    @TypeConverter
    fun fromStringToTimeZoneCity(value: String?): TimeZoneCity? {
        // On each read, a new Gson rebuilds the city from the column's JSON.
        return value?.let { Gson().fromJson(value, TimeZoneCity::class.java) }
    }
}
