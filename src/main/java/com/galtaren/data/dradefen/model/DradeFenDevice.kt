/*
 * Holds the state of one speaker-type Device and turns it into an Android Parcel and back.
 * writeToParcel writes the fields in a fixed order, and DradeFenDeviceCreator reads them back in
 * that same order, so the two lists must change together. A nullable Boolean and a nullable list
 * are each written with a leading 0/1 presence flag. The sku property is built from skuID in the
 * class body, so it is rebuilt when a device is read back from a parcel.
 */
package com.galtaren.data.dradefen.model

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.tws.Sku
import app.tws.TwsInfo
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.model.DeviceType

@Keep
data class DradeFenDevice(

    override var name: String = "",
    override val bleAddress: String?,
    override var serialNumber: String?,
    override var lastUse: Long,
    override var isConnected: Boolean? = null,
    var macAddress: String = "",
    var batteryLevel: String? = null,
    var bluetoothDevice: BluetoothDevice? = null,
    var currentVersion: String? = null,
    var boardSerialNumber: String? = null,
    var firmwareName: String = "",
    var isAvailable: Boolean = false,
    val isPairing: Boolean = false,
    val skuID: String? = null,
    var isCharging: Boolean = false,
    var twsInformation: List<TwsInfo>? = null,
    var ringLightsAnimation: Boolean,
    var systemSound: Boolean,
    val supportStartTwsPairing: Boolean = false,
    val requireChangeSnToPairingSn: Boolean = false,
)  : Device(DeviceType.MINI_SPEAKER), Parcelable {

    // Derived from skuID; not part of equals, hashCode, toString or the parcel
    val sku: Sku = Sku.fromIdentifier(skuID)

    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(bleAddress)
        writeString(serialNumber)
        writeLong(lastUse)
        // Presence flag first: null writes only 0, while a value writes 1 and then the value, so
        // true becomes 1, 1 and false becomes 1, 0.
        if (isConnected == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isConnected!!) 1 else 0)
        }
        writeString(macAddress)
        writeString(batteryLevel)
        writeParcelable(bluetoothDevice, flags)
        writeString(currentVersion)
        writeString(boardSerialNumber)
        writeString(firmwareName)
        writeInt(if (isAvailable) 1 else 0)
        writeInt(if (isPairing) 1 else 0)
        writeString(skuID)
        writeInt(if (isCharging) 1 else 0)
        // Uses the same flag scheme, followed by the size and each element, so an empty list
        // writes 1, 0 and null writes 0.
        if (twsInformation == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(twsInformation!!.size)
            for (twsInfo in twsInformation!!) {
                writeParcelable(twsInfo, flags)
            }
        }
        // These two flags come last in the write order and must also be read last by the creator.
        writeInt(if (ringLightsAnimation) 1 else 0)
        writeInt(if (systemSound) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DradeFenDevice> = DradeFenDeviceCreator()
    }

    class DradeFenDeviceCreator : Parcelable.Creator<DradeFenDevice> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): DradeFenDevice = with(parcel) {
        // Reads follow writeToParcel exactly, because a single extra or missing read shifts every
        // value after it.
        val name = readString()
        val bleAddress = readString()
        val serialNumber = readString()
        val lastUse = readLong()
        val hasConnected = readInt()
        // When the flag is 0, no second int is read, which matches the writer skipping it for
        // null.
        val isConnected = if (hasConnected == 0) null else readInt() != 0
        val macAddress = readString()
        val batteryLevel = readString()
        // Uses this class's class loader to find the BluetoothDevice Parcelable when it is
        // unmarshalled.
        val bluetoothDevice = readParcelable<BluetoothDevice>(DradeFenDevice::class.java.classLoader)
        val currentVersion = readString()
        val boardSerialNumber = readString()
        val firmwareName = readString()
        val isAvailable = readInt() != 0
        val isPairing = readInt() != 0
        val skuID = readString()
        val isCharging = readInt() != 0
        val hasTws = readInt()
        val twsInformation = if (hasTws == 0) {
            null
        } else {
            val size = readInt()
            // Elements are read as nullable TwsInfo, and the whole list is cast to List<TwsInfo>
            // when the object is built.
            ArrayList<TwsInfo?>(size).also {
                for (i in 0 until size) {
                    it.add(this.readParcelable(DradeFenDevice::class.java.classLoader))
                }
            }
        }
        val ringLightsAnimation = readInt() != 0
        val systemSound = readInt() != 0
        // name, macAddress and firmwareName are asserted non-null, since the writer always writes
        // them from non-null Strings.
        return@with DradeFenDevice(
            name = name!!,
            bleAddress = bleAddress,
            serialNumber = serialNumber,
            lastUse = lastUse,
            isConnected = isConnected,
            macAddress = macAddress!!,
            batteryLevel = batteryLevel,
            bluetoothDevice = bluetoothDevice,
            currentVersion = currentVersion,
            boardSerialNumber = boardSerialNumber,
            firmwareName = firmwareName!!,
            isAvailable = isAvailable,
            isPairing = isPairing,
            skuID = skuID,
            isCharging = isCharging,
            twsInformation = twsInformation as List<TwsInfo>?,
            ringLightsAnimation = ringLightsAnimation,
            systemSound = systemSound,
        )
    }

        /**
         * Required by Parcelable.Creator to make typed arrays filled with nulls.
         */
        override fun newArray(size: Int): Array<DradeFenDevice?> = arrayOfNulls(size)
    }
}
