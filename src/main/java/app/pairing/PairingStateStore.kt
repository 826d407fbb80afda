/*
 * Keeps one Thv3UserPairingStep per watch serial number in a private preferences file, stored by
 * its enum name.
 */
package app.pairing

import android.content.Context
import android.content.SharedPreferences
import com.galtaren.data.thv3.model.Thv3UserPairingStep

class PairingStateStore(private val context: Context) {
    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences("WATCH_PAIRING_STATES", Context.MODE_PRIVATE)
    }

    fun removeState(watchSerialNumber: String) {
        getPreferences().edit().remove(watchSerialNumber).apply()
    }

    fun getState(watchSerialNumber: String): Thv3UserPairingStep? {
        // An absent key gives null, and a stored name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        return getPreferences().getString(watchSerialNumber, null)?.let {
            Thv3UserPairingStep.valueOf(it)
        }
    }

    fun putState(watchSerialNumber: String, state: Thv3UserPairingStep) {
        // apply() writes to disk asynchronously, but a following getState already sees the new
        // step.
        getPreferences().edit().putString(watchSerialNumber, state.name).apply()
    }

    companion object
}
