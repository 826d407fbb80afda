/*
 * Turns a stored device JSON object into the matching concrete Device subclass by reading its
 * model field and handing the whole element back to Gson for that class, logging before and after.
 */
package com.galtaren.data.user.db.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import logging.AppLogger
import java.lang.reflect.Type

class DeviceJsonDeserializer : JsonDeserializer<Device> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Device {
        AppLogger.log("deserialize, try for " + ("json" to json))

        // The model string must equal the toString() of one of the three DeviceType values below;
        // a missing model field fails here, before any match is tried.
        val deviceType = json.asJsonObject.get("model").asString
        // Any other model value ends in IllegalArgumentException, which propagates out of the Gson
        // parse call.
        val device: Device =
            when (deviceType) {
                DeviceType.WATCH_TAMBOUR_3.toString() -> context.deserialize(
                    json,
                    Thv3Device::class.java
                )

                DeviceType.SPEAKER_HORIZON.toString() -> context.deserialize(
                    json,
                    DrateRoDevice::class.java
                )

                DeviceType.EARPHONES.toString() -> context.deserialize(
                    json,
                    Epv3Device::class.java
                )

                else -> throw IllegalArgumentException("Neither device type")
            }
        AppLogger.log("deserialize, success for " + ("device" to device))
        return device
    }

    companion object
}
