package converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galtaren.data.sync.db.entity.CustomerServiceContactDBEntity

class CustomerServiceContactConverter {

    @TypeConverter
    fun toCustomerServiceContacts(value: String): List<CustomerServiceContactDBEntity> {
        // Parses into an array first because a generic List type is erased at runtime; a null list
        // is stored as the text "null" and reads back as an empty list.
        return Gson().fromJson(value, Array<CustomerServiceContactDBEntity>::class.java)?.toList() ?: emptyList()
    }

    @TypeConverter
    fun fromCustomerServiceContacts(value: List<CustomerServiceContactDBEntity>?): String {
        return Gson().toJson(value)
    }
}
