/*
 * Abstract base for a paired device: subclasses supply name, BLE address, serial number,
 * connection flag and last-use time, while the base keeps the DeviceType model, defaulting to
 * UNKNOWN. It is both Java- and kotlinx-serializable.
 */
package com.galtaren.android.arch.domain.common.model

import com.galtaren.android.arch.domain.model.DeviceType
import java.io.Serializable

@kotlinx.serialization.Serializable
abstract class Device(val model: DeviceType = DeviceType.UNKNOWN) : Serializable {

    abstract val name: String?
    abstract val bleAddress: String?
    abstract val serialNumber: String?

    @set:Throws(IllegalAccessException::class)
    abstract var isConnected: Boolean?

    @set:Throws(IllegalAccessException::class)
    abstract var lastUse: Long

    /**
     * Throws IllegalArgumentException without a message when serialNumber is null.
     */
    fun requireSerialNumber(): String {
        return serialNumber ?: throw IllegalArgumentException()
    }

    // Devices are equal when their BLE addresses match (two missing addresses count as equal)
    override fun equals(other: Any?): Boolean {
        return if (other is Device) {
            bleAddress.equals(other.bleAddress)
        } else
            super.equals(other)
    }

    /**
     * Uses the 31-multiplier scheme over model, name, address, serial number and lastUse, counting
     * null fields as 0.
     */
    override fun hashCode(): Int {
        var result = model.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (bleAddress?.hashCode() ?: 0)
        result = 31 * result + (serialNumber?.hashCode() ?: 0)
        result = 31 * result + lastUse.hashCode()
        return result
    }

}
