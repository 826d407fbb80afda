/*
 * Room converter that stores an AuthUrlDBEntity as Gson JSON text in one column and parses it
 * back.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.data.sync.db.entity.AuthUrlDBEntity

class AuthUrlConverter {

    @TypeConverter
    fun toJson(value: AuthUrlDBEntity): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun fromJson(value: String): AuthUrlDBEntity {
        return Gson().fromJson(value, AuthUrlDBEntity::class.java)
    }
}
