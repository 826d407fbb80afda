/*
 * Room converter that stores a FeatureDBEntity as Gson JSON text in one column and parses it back.
 */
package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.data.sync.db.entity.FeatureDBEntity

class FeatureConverter {

    @TypeConverter
    fun toJson(value: FeatureDBEntity): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun fromJson(value: String): FeatureDBEntity {
        return Gson().fromJson(value, FeatureDBEntity::class.java)
    }
}
