/*
 * Lays out the shared body of modal bottom sheets as one centred column holding, in order, a
 * close-icon row, the title, an optional subtitle and the caller's content. Callers such as
 * GenericModalBottomSheet pass their own controls as content, and this column supplies the rounded
 * sheet background and the 24 dp bottom margin.
 */
package app.style.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Body of a modal bottom sheet: a centred title and subtitle above [content], with a close icon in
 * the top-right corner only when [onClose] is given. [backgroundColor] fills the area behind
 * [content]; the sheet itself keeps its rounded [Colors.secondary] top.
 */
@Composable
fun GenericModalBottomSheetContentWithComposable(
    title: String,
    subtitle: String,
    onClose: (() -> Unit)? = null,
    content: @Composable () -> Unit,
    backgroundColor: Color = Colors.transparent,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, ahead of fillMaxWidth. The background comes before
    // the bottom padding, so the secondary colour also fills the 24 dp margin at the bottom.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Colors.secondary, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This Box is laid out even when onClose is null, so its 16 dp top padding keeps the title
        // at the same height whether or not the icon shows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, end = 16.dp),
            contentAlignment = Alignment.TopEnd,
        ) {
            if (onClose != null) {
                // Unlike the other images in these cards, this one has a content description, so
                // screen readers announce the close action.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = stringResource(R.string.close),
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onClose),
                )
            }
        }
        // The title is always drawn, even when it is an empty string.
        Text(
            text = title,
            style = AppFonts.Title.style,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp),
        )
        // An empty subtitle is skipped entirely rather than drawn as a blank line.
        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                style = AppFonts.Body.regular.copy(color = Colors.tertiary),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            )
        }
        // padding comes before background, so backgroundColor fills only the area below the 16 dp
        // gap; the gap itself shows the sheet's secondary colour.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .background(backgroundColor),
        ) {
            // The content is placed at the top-start of the Box, because the Box sets no
            // alignment.
            content()
        }
    }
}
