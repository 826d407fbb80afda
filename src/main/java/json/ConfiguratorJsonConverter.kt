/*
 * Converts JSON strings to and from a string-to-int map or a watchface configurator object with
 * Gson, creating a new Gson instance on each call.
 */
package json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson

class ConfiguratorJsonConverter {

    fun parseStringIntMap(value: String): Map<String, Int> {
        // The anonymous TypeToken subclass keeps the generic Map<String, Int> type, so Gson reads
        // the values as Int.
        val type = object : TypeToken<Map<String, Int>>() {}.type
        return Gson().fromJson(value, type)
    }

    fun toJsonStringIntMap(value: Map<String, Int>): String {
        return Gson().toJson(value)
    }

    fun parseWatchfaceConfiguratorJson(value: String): Thv3MyWatchfaceConfiguratorJson {
        val type = object : TypeToken<Thv3MyWatchfaceConfiguratorJson>() {}.type
        return Gson().fromJson(value, type)
    }

    fun toJsonWatchfaceConfiguratorJson(value: Thv3MyWatchfaceConfiguratorJson): String {
        return Gson().toJson(value)
    }
}
