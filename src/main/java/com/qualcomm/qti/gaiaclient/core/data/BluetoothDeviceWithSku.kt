/*
 * Bundles a Bluetooth device with optional SKU bytes, a name and an optional request model so they
 * can pass through a Parcel; the Parcel constructor reads the fields in writeToParcel's order.
 */
package com.qualcomm.qti.gaiaclient.core.data

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import com.qualcomm.qti.gaiaclient.core.requests.gemo.RequestModel

data class BluetoothDeviceWithSku(
    val bluetoothDevice: BluetoothDevice,
    val skuData: ByteArray?,
    val realName: String,
    val requestModel: RequestModel?) : Parcelable {
    /**
     * A null name comes back as an empty string, and a null device makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BluetoothDevice::class.java.classLoader)!!,
        parcel.createByteArray(),
        parcel.readString() ?: "",
        RequestModel.fromInt(parcel.readInt())
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bluetoothDevice, flags)
        parcel.writeByteArray(skuData)
        parcel.writeString(realName)
        // A null requestModel is written as -1 and passed back through RequestModel.fromInt.
        parcel.writeInt(requestModel?.value ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BluetoothDeviceWithSku> {
        override fun createFromParcel(parcel: Parcel): BluetoothDeviceWithSku {
            return BluetoothDeviceWithSku(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothDeviceWithSku?> {
            return arrayOfNulls(size)
        }
    }
}
