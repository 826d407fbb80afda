/*
 * Bundles what is known about one speaker (identity, versions, battery, connection and pairing
 * flags, TWS entries, SKU, charging and last use) and flattens it into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel form a pair: each must handle exactly the sequence
 * the other uses, so reordering, adding or dropping a field shifts every later read. Booleans
 * travel as ints. The two nullable compound fields, the TwsInfo list and the Sku, each come after
 * a presence flag that tells the reader whether more data follows.
 */
package app.tws

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable

/**
 * Identifying speaker information.
 *
 * @property[bluetoothDevice] The Bluetooth device instance
 * @property[currentVersion] Version of speaker
 * @property[serialNumber] Serial number of product
 * @property[name] Name of speaker
 * @property[macAddress] Bluetooth MAC address of speaker
 * @property[firmwareName] Name of firmware
 * @property[isAvailable] Whether the speaker is available
 * @property[isPairing] Whether the speaker is in pairing mode
 * @property[twsInformation] the tws information for speaker if connected
 * @property[skuID] the product SKU
 * @property[isCharging] whether the speaker is currently charging
 * @property[lastUse] the last time the device was in use
 */
data class SpeakerInformation internal constructor(val name: String = "",
                                                   val macAddress: String = "",
                                                   val batteryLevel: String? = null,
                                                   val isConnected: Boolean = false,
                                                   val bluetoothDevice: BluetoothDevice? = null,
                                                   val currentVersion: String? = null,
                                                   val serialNumber: String? = null,
                                                   val boardSerialNumber: String? = null,
                                                   val firmwareName: String = "",
                                                   val isAvailable: Boolean = false,
                                                   val isPairing: Boolean = false,
                                                   val twsInformation: List<TwsInfo>? = null,
                                                   val skuID: Sku? = null,
                                                   val isCharging: Boolean = false,
                                                   val lastUse: Long = 0L,
                                                   val isConnectClassic: Boolean = false): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(macAddress)
        dest.writeString(batteryLevel)
        // Writes 1 for true and 0 for false; the reader treats any nonzero int as true.
        dest.writeInt(if (isConnected) 1 else 0)
        // A null device is allowed here; the reader restores it with this class's class loader and
        // gets null back in that case.
        dest.writeParcelable(bluetoothDevice, flags)
        dest.writeString(currentVersion)
        dest.writeString(serialNumber)
        dest.writeString(boardSerialNumber)
        dest.writeString(firmwareName)
        dest.writeInt(if (isAvailable) 1 else 0)
        dest.writeInt(if (isPairing) 1 else 0)
        // A lone flag of 0 stands for a null list. Otherwise the flag is 1, followed by the
        // element count and then each entry's own data, so an empty list is written as 1, 0 and
        // reads back as an empty list, not null.
        if (twsInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(twsInformation.size)
            for (twsInfo in twsInformation) {
                // Each TwsInfo writes its own fields here, and TwsInfo.CREATOR must read exactly
                // as much, or the SKU flag that follows is misread.
                twsInfo.writeToParcel(dest, flags)
            }
        }
        if (skuID == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Stored by enum constant name rather than by skuID, and restored with valueOf, not
            // fromIdentifier.
            dest.writeString(skuID.name)
        }
        dest.writeInt(if (isCharging) 1 else 0)
        dest.writeLong(lastUse)
        dest.writeInt(if (isConnectClassic) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeakerInformation> = object : Parcelable.Creator<SpeakerInformation> {
            override fun createFromParcel(source: Parcel): SpeakerInformation {
                // name, macAddress and firmwareName are non-null properties, so the writer never
                // puts null in these slots and the !! assertions hold for parcels made by
                // writeToParcel.
                val name = source.readString()!!
                val macAddress = source.readString()!!
                val batteryLevel = source.readString()
                val isConnected = source.readInt() != 0
                val bluetoothDevice = source.readParcelable<BluetoothDevice>(SpeakerInformation::class.java.classLoader)
                val currentVersion = source.readString()
                val serialNumber = source.readString()
                val boardSerialNumber = source.readString()
                val firmwareName = source.readString()!!
                val isAvailable = source.readInt() != 0
                val isPairing = source.readInt() != 0
                // Mirrors the writer: 0 means null, and any other value means a count and that
                // many TwsInfo records follow.
                val holdTwsInfoArr = source.readInt()
                val twsInformation: List<TwsInfo>?
                if (holdTwsInfoArr == 0) {
                    twsInformation = null
                } else {
                    val arrSize = source.readInt()
                    // Sized to the count just read; for example, a count of 2 reads two records in
                    // the order they were written.
                    twsInformation = ArrayList<TwsInfo>(arrSize)
                    for (i in 0 until arrSize) {
                        twsInformation.add(TwsInfo.CREATOR.createFromParcel(source))
                    }
                }
                val holdSKUID = source.readInt()
                var sku: Sku? = null
                if (holdSKUID != 0) {
                    // valueOf throws IllegalArgumentException if the stored name is not an Sku
                    // constant.
                    sku = Sku.valueOf(source.readString()!!)
                }
                val isCharging = source.readInt() != 0
                val lastUse = source.readLong()
                // Read last, matching the writer's final write.
                val isConnectClassic = source.readInt() != 0
                return SpeakerInformation(name,
                                          macAddress,
                                          batteryLevel,
                                          isConnected,
                                          bluetoothDevice,
                                          currentVersion,
                                          serialNumber,
                                          boardSerialNumber,
                                          firmwareName,
                                          isAvailable,
                                          isPairing,
                                          twsInformation,
                                          sku,
                                          isCharging,
                                          lastUse,
                                          isConnectClassic)
            }

            override fun newArray(size: Int): Array<SpeakerInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
