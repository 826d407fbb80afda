package app.quamero

import androidx.annotation.DrawableRes
import app.swipe.UiText
import com.galtaren.data.thv3.model.Thv3Mode

/**
 * icon is a drawable resource id, as the annotation enforces.
 */
data class Thv3DetailsWatchMode(
    val mode: Thv3Mode,
    val title: UiText,
    val description: UiText,
    @DrawableRes val icon: Int
)

/** The name under which the watch modes screen was written. */
typealias ThvWatchModeDetails = Thv3DetailsWatchMode
