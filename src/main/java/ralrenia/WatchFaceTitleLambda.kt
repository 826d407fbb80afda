/*
 * Draws a transparent toolbar with a fixed title, a back action, and a text action labelled by
 * isFavorite.
 */
package ralrenia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.transparentToolbarWithTitle

internal class WatchFaceTitleLambda(

    private val isFavorite: Boolean,
    private val onBackClick: () -> Unit,
    private val onActionClick: () -> Unit,
) {

    @Composable
    /**
     * Display title of page
     */
    fun renderTitle() {
        val title = stringResource(R.string.watch_home_watchface_title)
        // Favourite state shows the save label and any other state the edit label; onActionClick
        // stays the same either way.
        val subtitle =
            if (isFavorite) stringResource(R.string.watch_wf_mywatchface_favorite_save) else stringResource(
                R.string.watch_wf_mywatchface_favorite_edit
            )
        // Keyed on onBackClick, so the wrapper lambda is reused across recompositions until a
        // different callback arrives.
        val back = remember(onBackClick) { { onBackClick() } }
        transparentToolbarWithTitle(title = title, actionText = subtitle, navigationClick = back, actionClick = onActionClick)
    }
}
