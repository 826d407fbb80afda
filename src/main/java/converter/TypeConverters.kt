/*
 * Converts device lists, photos and urls entities to and from JSON text with Gson. Devices need
 * custom deserializers for Device and Thv3Mode, so that path builds a configured Gson. The other
 * methods create a new plain Gson on each call.
 */
package converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.user.db.converter.DeviceJsonDeserializer
import com.galtaren.data.user.db.converter.Thv3ModeJsonDeserializer
import app.entity.PhotosDBEntity
import app.entity.UrlsDBEntity

class TypeConverters {

    fun deserializeDevices(value: String): List<Device> {
        // A new Gson with both adapters is built on every call. The TypeToken keeps the List
        // element type, which erasure would otherwise drop.
        return GsonBuilder()
            .registerTypeAdapter(Device::class.java, DeviceJsonDeserializer())
            .registerTypeAdapter(Thv3Mode::class.java, Thv3ModeJsonDeserializer())
            .create()
            .fromJson<List<Device>>(value, object : TypeToken<List<Device>>() {}.type)
    }

    /**
     * A null list is written as the text "null".
     */
    fun serializeDevices(value: List<Device>?): String = Gson().toJson(value)

    fun serializePhotos(value: PhotosDBEntity?): String = Gson().toJson(value)

    /**
     * Plain Gson, no custom adapters, unlike devices. The text "null" gives back null.
     */
    fun deserializePhotos(value: String): PhotosDBEntity? = Gson().fromJson(value, PhotosDBEntity::class.java)

    fun serializeUrls(value: UrlsDBEntity?): String = Gson().toJson(value)

    fun deserializeUrls(value: String): UrlsDBEntity? = Gson().fromJson(value, UrlsDBEntity::class.java)
}
