/*
 * Fills a scaffold body with one of two watch-face lists, chosen by editMode, then layers an
 * optional overlay and a retry notification banner over it. All inputs are fixed at construction,
 * so changing mode, catalogs or callbacks needs a new instance; only isRefreshing is passed on as
 * live state. Children of the Box draw in declaration order, so each later child sits above the
 * list.
 */
package ralrenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import app.swipe.Colors
import app.swipe.Spacing
import app.style.card.ComposeNotificationBanner
import app.style.card.overlay
import androidx.compose.foundation.layout.PaddingValues

// content composable of scaffold
internal class ScaffoldContentLambda(
    private val editMode: Boolean,
    private val editCatalog: Thv3WatchFaceCatalog,
    private val title: String,
    private val onWatchFaceSelected: (Thv3WatchFace) -> Unit,
    private val catalog: Thv3WatchFaceCatalog,
    private val deviceCatalog: Thv3WatchFaceCatalog,
    private val onWatchFaceSelectedNoEdit: (Thv3WatchFace) -> Unit,
    private val showOverlay: Boolean,
    private val isRefreshing: MutableState<Boolean>) {
    /**
     * Background comes before both paddings, so its colour also fills the scaffold insets and the
     * top spacing. The Box fills the scaffold's body: the lists inside only match its size.
     */
    @Composable
    fun renderContent(scaffoldContentPadding: PaddingValues) {
        // Scaffold content
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(scaffoldContentPadding)
                .padding(top = Spacing.spacing),
            contentAlignment = Alignment.TopStart
        ) {
            // Edit mode uses only editCatalog and onWatchFaceSelected; catalog, deviceCatalog and
            // onWatchFaceSelectedNoEdit go unused in this branch.
            if (editMode) {
                ralreniaEdit(
                    watchFaceCatalog = editCatalog,
                    customWF = title,
                    onWatchFaceSelected = onWatchFaceSelected,
                    modifier = Modifier.matchParentSize()
                )
            } else {
                // The non-edit branch passes both catalog and deviceCatalog and uses the separate
                // onWatchFaceSelectedNoEdit callback; editCatalog goes unused here.
                ralreniaNoEdit(
                    thv3WatchFaceCatalog = catalog,
                    thv3WatchFaceCatalogDefault = deviceCatalog,
                    onWatchFaceSelected = onWatchFaceSelectedNoEdit,
                    customWF = title,
                    modifier = Modifier.matchParentSize(),
                )
            }

            //view for overlay
            if (showOverlay) {
                // Declared after the list, so the overlay draws above it; its content lambda is
                // empty.
                overlay { }
            }
            // As the last child, the banner draws above both the list and the overlay. It receives
            // the isRefreshing state object rather than its current value, so later changes to
            // that state reach the banner without rebuilding this class.
            ComposeNotificationBanner(
                bannerIcon = painterResource(id = R.drawable.ic_notification_retry),
                bannerTitle = stringResource(id = R.string.ralrenia_gallery_error_message_download),
                isVisible = isRefreshing,
                modifier = Modifier.padding(horizontal = 8.dp),
            )
        }
    }
}
