/*
 * Holds a TwsInfo peer's pairing state, audio channel role, battery level and color, name and MAC
 * address, and carries them between components through a Parcel.
 */
package app.tws

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

data class TwsInfo(
	val isPaired: Boolean = false,
	val role: AudioChannel = AudioChannel.STEREO,
	val battery: Int = 0,
	private val colorBattery: Int = Color.GREEN,
	val name: String? = null,
	private val macAddress: String? = null,
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<TwsInfo> = object : Parcelable.Creator<TwsInfo> {
			// Reads fields in exactly the order writeToParcel writes them, and restores role by
			// enum name, so a null or unknown name throws.
			override fun createFromParcel(source: Parcel): TwsInfo = TwsInfo(
				source.readInt() != 0,
				AudioChannel.valueOf(source.readString()!!),
				source.readInt(),
				source.readInt(),
				source.readString(),
				source.readString()
			)

			override fun newArray(size: Int): Array<TwsInfo?> = arrayOfNulls(size)
		}
	}

	override fun toString(): String =
		"TWSInfomation(isPaired=$isPaired, role=$role, battery=$battery, colorBattery=$colorBattery, name=$name, macAddress=$macAddress)"

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// The boolean travels as 1 or 0 because the read side treats any nonzero value as paired.
		writeInt((if (isPaired) 1 else 0))
		writeString(role.name)
		writeInt(battery)
		writeInt(colorBattery)
		writeString(name)
		writeString(macAddress)
	}
}
