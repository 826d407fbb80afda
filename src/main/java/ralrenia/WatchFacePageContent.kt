/*
 * Renders one page of the watch face catalog pager. It picks the face at the page index and passes
 * it, with chevron flags and callbacks, to showBottomSheetWatchface. The back and next callbacks
 * launch pager scroll animations in the given coroutine scope. The close callback hides the modal
 * bottom sheet in that same scope.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package ralrenia

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace
import com.galtaren.data.thv3.watchface.model.Thv3WatchFaceCatalog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Page content of the watch face catalog pager
internal class WatchFacePageContent(
    private val catalog: Thv3WatchFaceCatalog?,
    private val onWatchFaceClick: (Thv3WatchFace) -> Unit,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    fun renderPage(pagerScope: PagerScope, page: Int) {
        // The face is null when the catalog or its list is null, or when the page index is out of
        // range.
        val face = catalog?.ralreNia?.getOrNull(page)
        // The back chevron is hidden only on the first page.
        val showBack = page != 0
        // With 3 entries, only page 2 counts as last and hides the next chevron. A null catalog or
        // list yields false, so the next chevron stays shown.
        val isLastPage = catalog?.ralreNia?.let { page == it.size - 1 } ?: false
        showBottomSheetWatchface(
            watchFace = face,
            showBackChevron = showBack,
            onBackClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage - 1) } },
            showNextChevron = !isLastPage,
            onNextClick = { scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
            onCloseClick = { scope.launch { sheetState.hide() } },
            onWatchFaceClick = onWatchFaceClick
        )
    }
}
