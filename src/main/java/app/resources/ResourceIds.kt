package app.resources

import com.galtaren.android.R

/**
 * Ids of the views that the list's loading item looks up in its layout.
 */
object ResourceIds {
    val retryButtonId: Int = R.id.retryButton
    val progressBarId: Int = R.id.progressBar
}
