/*
 * Shows a story screen: a header with the title and a close icon, then a row of progress bars,
 * then the current page, which fills the remaining height. One saved page index drives both the
 * bars and the page shown. Each tap on the page moves it on by one until the last page.
 */
package card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R

/**
 * A story: [title] over its pages ([composables], shown one at a time in order) and one bar a page,
 * lit up to the page shown. A tap on a page shows the next one; the close icon calls [action].
 */
@Composable
fun composeStory(title: String, composables: List<@Composable () -> Unit>, action: () -> Unit) {
    // Kept across recreation. It starts at the first page and only grows, up to lastIndex. The
    // list must not be empty, since page 0 is read at once.
    var page by rememberSaveable { mutableIntStateOf(0) }
    Column(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(text = title, modifier = Modifier.align(Alignment.Center), style = AppFonts.Title.regular)
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.close),
                modifier = Modifier.align(Alignment.CenterEnd).size(24.dp).clickable(onClick = action),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // One equal-width bar per page. Bars up to and including page are white, so on page 1
            // of three, bars 0 and 1 are lit and bar 2 is dim.
            composables.indices.forEach { index ->
                Box(
                    modifier = Modifier.weight(1f).height(2.dp)
                        .background(if (index <= page) Colors.white else Colors.surfaceDim),
                )
            }
        }
        // The weight gives the page all height left under the header and bars. Taps are disabled
        // on the last page, which keeps page within the list's indices.
        Box(
            modifier = Modifier.weight(1f).fillMaxWidth()
                .clickable(enabled = page < composables.lastIndex) { page++ },
        ) {
            composables[page]()
        }
    }
}
