package speaker.horizon

import com.galtaren.android.arch.domain.values.DrateRoSourcesValues

/**
 * The link the speaker was last reported on, and whether that link is up.
 */
data class DrateRoConnectionStatus(
    val source: DrateRoSourcesValues,
    val isConnected: Boolean,
)
