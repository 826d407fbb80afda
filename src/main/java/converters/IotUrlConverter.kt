/*
 * Room converter that stores an IotUrlDBEntity as Gson JSON text in one column and parses it back.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.data.sync.db.entity.IotUrlDBEntity

class IotUrlConverter {

    @TypeConverter
    fun toJson(value: IotUrlDBEntity): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun fromJson(value: String): IotUrlDBEntity {
        return Gson().fromJson(value, IotUrlDBEntity::class.java)
    }
}
