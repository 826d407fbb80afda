/*
 * Lays out the time zone step inside a caller's ConstraintLayout: a rounded card, a flag with the
 * city name and GMT offset drawn over it, a title, a subtitle, a clickable row showing the
 * selected city, and a Next button. Vertical positions are chained upward from the parent's bottom
 * edge, so each element's place depends on those below it. A click on the row runs the injected
 * onClick, while the button only forwards to onNextClick through NextClickAction.
 */
package app.pairing.hilt2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast
import androidx.constraintlayout.compose.atMostWrapContent
import app.style.card.outlineButton
import app.swipe.Colors
import app.swipe.AppFonts
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.data.timezone.model.TimeZoneCity

/**
 * Content of the time zone step, laid out inside a [ConstraintLayoutScope]
 */
internal class TimeZoneItemContent(
    private val city: TimeZoneCity?,
    private val title: String?,
    private val onClick: () -> Unit,
    private val actions: TimeZoneCallbacks,
) {
    /**
     * Must be called from a ConstraintLayout content lambda. Every child is placed with
     * constrainAs against refs created in that scope, so none of them can be moved outside it.
     */
    @Composable
    fun composeTimeZoneItem(scope: ConstraintLayoutScope) {
        // createRefs and constrainAs are members of the layout scope, so they are only reachable
        // inside this block.
        with(scope) {
            // Create references for the composable to constrain
            val (cardRef, flagRef, cityRef, titleRef, subtitleRef, rowRef, buttonRef) = createRefs()

            // Background card
            Card(
                modifier = Modifier.constrainAs(cardRef) {
                    // The negative top margin asks for the card's top 96dp above the title's top,
                    // so the card extends up behind the lower part of the flag area. Its bottom
                    // reaches the parent's bottom.
                    linkTo(top = titleRef.top, bottom = parent.bottom, topMargin = (-96).dp, bottomMargin = 0.dp)
                    // The card is inset 16dp from the screen edges, and every other element links
                    // to the card's edges. Title, subtitle and row therefore sit 32dp from the
                    // screen edges, and the flag and button sit 48dp from them.
                    linkTo(start = parent.start, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = Colors.secondary,
            ) { }

            // Flag
            Image(
                painter = painterResource(R.drawable.flags_pairing_snd_gmt),
                contentDescription = null,
                modifier = Modifier.constrainAs(flagRef) {
                    // With bias 1 the flag is pushed down against the title, keeping a 24dp gap
                    // above it. Any spare height is left at the top of the screen.
                    linkTo(
                        top = parent.top,
                        bottom = titleRef.top,
                        topMargin = 16.dp,
                        bottomMargin = 24.dp,
                        bias = 1f
                    )
                    linkTo(start = cardRef.start, end = cardRef.end, startMargin = 32.dp, endMargin = 32.dp)
                    // The flag shrinks to fit the space between the parent top and the title. It
                    // never grows beyond the image's own height.
                    height = Dimension.fillToConstraints.atMostWrapContent
                },
            )

            // GMT
            val gmt = city?.gmt ?: ""

            // City, drawn over the flag
            Column(
                modifier = Modifier.constrainAs(cityRef) {
                    // Centred vertically over the flag and inset 48dp from its sides, so the city
                    // name and offset are drawn on the image.
                    linkTo(top = flagRef.top, bottom = flagRef.bottom)
                    linkTo(start = flagRef.start, end = flagRef.end, startMargin = 48.dp, endMargin = 48.dp)
                    width = Dimension.fillToConstraints
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // City name
                Text(
                    text = title ?: "",
                    style = AppFonts.Subtitle.style,
                    color = Colors.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // GMT offset
                Text(
                    text = gmt,
                    color = Colors.onSurfaceVariant,
                    style = AppFonts.Subtitle.style,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }

            // Title
            Text(
                modifier = Modifier.constrainAs(titleRef) {
                    // The title has no top constraint. It hangs 16dp above the subtitle, which in
                    // turn positions the card and the flag above it.
                    bottom.linkTo(subtitleRef.top, margin = 16.dp)
                    linkTo(start = cardRef.start, end = cardRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(R.string.Watch_PairingTimeZone_title),
                style = AppFonts.Headline.style,
                textAlign = TextAlign.Center,
            )

            // Subtitle
            Text(
                modifier = Modifier.constrainAs(subtitleRef) {
                    // 36dp above the row, completing the bottom-up chain from the button to the
                    // title.
                    bottom.linkTo(rowRef.top, margin = 36.dp)
                    linkTo(start = cardRef.start, end = cardRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(R.string.Watch_PairingTimeZone_subtitle),
                style = AppFonts.Body.regular.copy(color = Colors.onSurfaceVariant),
                textAlign = TextAlign.Center,
            )

            // Selected time zone, opens the continents list
            Row(
                modifier = Modifier
                    .constrainAs(rowRef) {
                        bottom.linkTo(buttonRef.top, margin = 36.dp)
                        linkTo(start = cardRef.start, end = cardRef.end, startMargin = 16.dp, endMargin = 16.dp)
                        width = Dimension.fillToConstraints
                        // The row is kept at least 56dp tall whatever its content measures.
                        height = Dimension.fillToConstraints.atLeast(56.dp)
                    }
                    .background(Colors.secondary, RoundedCornerShape(32.dp))
                    .debounceClickable(400L, onClick = onClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Balances the icon at the end
                Spacer(modifier = Modifier.padding(start = 16.dp).size(24.dp))
                // Stays empty until a city exists. With title "Paris" and gmt "GMT+1", the row
                // reads "Paris GMT+1".
                val cityWithGmt = city?.let { "$title ${it.gmt}" } ?: ""
                Text(
                    text = cityWithGmt,
                    modifier = Modifier.weight(1f),
                    style = AppFonts.Label.style.copy(textAlign = TextAlign.Center),
                )
                // Its 16dp end padding and 24dp size mirror the leading spacer, so the weighted
                // text is centred across the row.
                Image(
                    painter = painterResource(R.drawable.ic_select_choice),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp).size(24.dp),
                    colorFilter = ColorFilter.tint(Colors.white),
                )
            }

            // Button
            outlineButton(
                text = stringResource(R.string.next_cta),
                modifier = Modifier.constrainAs(buttonRef) {
                    // The button is the bottom anchor of the whole vertical chain: 32dp above the
                    // parent's bottom.
                    bottom.linkTo(parent.bottom, margin = 32.dp)
                    linkTo(start = cardRef.start, end = cardRef.end, startMargin = 32.dp, endMargin = 32.dp)
                    width = Dimension.fillToConstraints
                },
                onClick = NextClickAction(actions)::invoke,
            )
        }
    }
}
