/*
 * Rebuilds a Thv3Mode from JSON: an object with customSettings becomes a CustomMyMode, while a
 * preset is recognised by comparing its parsed settings with each preset object's settings. Any
 * parse failure yields ExplorerMode instead of an error.
 */
package com.galtaren.data.user.db.converter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3ModeSettings
import logging.AppLogger
import java.lang.reflect.Type

class Thv3ModeJsonDeserializer : JsonDeserializer<Thv3Mode> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Thv3Mode {
        AppLogger.log("deserialize, try for " + ("json" to json))

        val gson = Gson()
        return try {
            if (json.asJsonObject.has("customSettings")) {
                gson.fromJson(json, Thv3Mode.CustomMyMode::class.java)
            } else {
                // preset mode
                val modeSettings = gson.fromJson(
                    json.asJsonObject.get("settings"),
                    Thv3ModeSettings::class.java
                )
                // The when compares with equals, so a settings value matching none of the three
                // presets, or an absent settings field that parses to null, falls through to
                // ExplorerMode.
                when (modeSettings) {
                    Thv3Mode.BlossomMode.settings -> Thv3Mode.BlossomMode
                    Thv3Mode.SaverMode.settings -> Thv3Mode.SaverMode
                    Thv3Mode.SubmarineMode.settings -> Thv3Mode.SubmarineMode
                    else -> Thv3Mode.ExplorerMode
                }
            }
        } catch (e: RuntimeException) {
            // Covers RuntimeExceptions such as a non-object element or malformed fields, and
            // returns the same default as an unmatched preset.
            Thv3Mode.ExplorerMode
        }
    }

    companion object
}
