/*
 * Carries one audio source's index, optional name, MAC address bytes and connection state through
 * Android parcels. writeToParcel and CREATOR.createFromParcel must keep one field order: index,
 * name, byte count and then each byte, then the state's enum name.
 */
package app.tws

import android.os.Parcel
import android.os.Parcelable

data class AudioSource(
    val index: Int,
    val name: String?,
    val macAddress: List<Byte>,
    val state: ConnectionState2
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioSource> = object : Parcelable.Creator<AudioSource> {
            override fun createFromParcel(parcel: Parcel): AudioSource {
                return AudioSource(
                    index = parcel.readInt(),
                    name = parcel.readString(),
                    macAddress = mutableListOf<Byte>().apply {
                        // The count written ahead of the bytes says how many to read; a count of 0
                        // gives an empty list.
                        val size = parcel.readInt()
                        repeat(size) {
                            add(parcel.readByte())
                        }
                    },
                    state = ConnectionState2.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<AudioSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeString(name)
        dest.writeInt(macAddress.size)
        macAddress.forEach { byte -> dest.writeByte(byte) }
        // Stored by constant name, so reading back with valueOf needs that name to still exist in
        // ConnectionState2.
        dest.writeString(state.name)
    }
}
