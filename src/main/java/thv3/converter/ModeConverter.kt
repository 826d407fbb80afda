/*
 * Room converter that stores a Thv3Mode as a numeric string code from 0 to 4 and maps it back.
 * Both custom variants share code 4, so reading code 4 always returns CustomMyMode(null). An
 * UnsupportedCustomMyMode or the argument of CustomMyMode does not survive a round trip.
 */
package thv3.converter

import androidx.room.TypeConverter
import com.galtaren.data.thv3.model.Thv3Mode

class ModeConverter {

    companion object {

        fun String.asThv3Mode(): Thv3Mode? {
            // Non-numeric text, or a number outside 0 to 4 such as "7", yields null.
            return when (toIntOrNull()) {
                0 -> Thv3Mode.ExplorerMode
                1 -> Thv3Mode.SaverMode
                2 -> Thv3Mode.BlossomMode
                3 -> Thv3Mode.SubmarineMode
                4 -> Thv3Mode.CustomMyMode(null)
                else -> null
            }
        }

        // Numeric identifier under which a mode is stored in the database
        private val Thv3Mode.dbIdentifier: String
            get() =
                when (this) {
                    Thv3Mode.ExplorerMode -> 0
                    Thv3Mode.SaverMode -> 1
                    Thv3Mode.BlossomMode -> 2
                    Thv3Mode.SubmarineMode -> 3
                    is Thv3Mode.CustomMyMode, Thv3Mode.UnsupportedCustomMyMode -> 4
                }.toString()
    }

    @TypeConverter
    fun serialize(value: Thv3Mode?): String? {
        return value?.dbIdentifier
    }

    @TypeConverter
    fun deserialize(watchId: String?): Thv3Mode? {
        return watchId?.asThv3Mode()
    }
}
