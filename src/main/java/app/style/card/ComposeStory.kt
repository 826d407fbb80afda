/*
 * Lays out a story sheet in three stacked parts: a title row with the close icon, a progress bar
 * with one segment per page, and a pager that fills the rest. The pager state links them: the bar
 * reads its current page, so swiping repaints the segments. The close icon only calls action, so
 * dismissing the sheet is up to the caller.
 */
package app.style.card

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * A story in a bottom sheet: [title] and a close icon that calls [action], a bar a page that fills
 * up to the page shown, and the pages of [composables], swiped through from the first.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun composeStory(
    title: String,
    composables: List<@Composable () -> Unit>,
    action: () -> Unit,
) {
    // The page count is read from the list through a lambda, so the pager follows the list's size.
    val pagerState = rememberPagerState { composables.size }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.9f)
            .background(Colors.secondary, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f gives the title all the free width, which pushes the close icon to the
            // row's end.
            Text(text = title, style = AppFonts.Title.style, modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier
                    .size(24.dp)
                    .clickable(onClick = action),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Segments fill from the start: with 4 pages and page 1 shown, segments 0 and 1 are
            // primary and segments 2 and 3 are tertiary. An empty list draws no segments.
            repeat(composables.size) { page ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(if (page <= pagerState.currentPage) Colors.primary else Colors.tertiary),
                )
            }
        }
        // Weight 1f gives the pager the height left under the two rows, within the sheet's 90
        // percent.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            composables[page]()
        }
    }
}
