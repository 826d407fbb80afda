/*
 * Holds the isRegistered flag that Gson maps from JSON.
 */
package shared.devices.registry

import com.google.gson.annotations.SerializedName

data class SharedDevicesRegisteredEntity(

    @SerializedName(value = "isRegistered")
    val isRegistered: Boolean,
)
