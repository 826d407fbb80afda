/*
 * Room converter that stores a list of notification apps as a JSON string and restores it with
 * Gson. Null passes through unchanged.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.model.Thv3NotificationApp

class NotificationAppListConverter {
    /**
     * The generic list type is captured once per converter instance and reused by every
     * deserialize call.
     */
    private val notificationAppListType = object : TypeToken<List<Thv3NotificationApp>>() {}.type

    @TypeConverter
    fun serialize(value: List<Thv3NotificationApp>?): String? {
        return value?.toJson()
    }

    @TypeConverter
    fun deserialize(value: String?): List<Thv3NotificationApp>? {
        return value?.let {
            return Gson().fromJson(value, notificationAppListType)
        }
    }
}
