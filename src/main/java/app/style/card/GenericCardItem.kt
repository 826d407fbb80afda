package app.style.card

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Settings row: a title (and optional subtitle) on the left and [cardRight] on the right.
 *
 * A tap on the row, or on its switch or radio, calls [onClick] with the state the row asks for:
 * the switch's toggled value, true for a radio (a radio is only ever selected), and [isChecked]
 * unchanged for the other kinds. A disabled row is drawn at half opacity and ignores taps.
 */
@Composable
fun GenericCardItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    cardRight: CardRight = CardRight.None,
    isChecked: Boolean = false,
    enabled: Boolean = true,
    onClick: (Boolean) -> Unit = NoOpBooleanLambda,
    value: CardRight? = null,
    isClickable: Boolean = true,
    isLoading: Boolean = false,
    showMoreOptionsAction: (() -> Unit)? = null,
) {
    // value is the right side under the name some screens give it; a row that isn't clickable
    // ignores taps.
    val cardRight = value ?: cardRight
    val requested = when (cardRight) {
        CardRight.Switch -> !isChecked
        CardRight.Radio -> true
        else -> isChecked
    }
    CardRow(
        modifier = modifier,
        enabled = enabled,
        backgroundColor = Colors.surface,
        onClick = { if (isClickable) onClick(requested) },
        leading = null,
        title = title,
        subtitle = subtitle,
    ) {
        // An information icon before the right part, when the row explains itself on demand.
        if (showMoreOptionsAction != null) {
            Image(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
                    .clickable(onClick = showMoreOptionsAction),
            )
        }
        // While loading, a small loader stands in for the right part.
        if (isLoading) loaderLvSmall(modifier = Modifier.size(24.dp)) else when (cardRight) {
            is CardRight.RightValue -> RightValue(cardRight.cardRightValue, cardRight.hasArrow)
            is CardRight.RightIcon -> RightIcon(cardRight.cardRightIcon)
            CardRight.Switch -> DynamicGradientSwitch(
                checked = isChecked,
                enabled = enabled,
                onCheckedChange = onClick,
            )
            CardRight.Radio -> GradientRadioButtonWithDynamicGradient(
                checked = isChecked,
                onCheckedChange = { onClick(true) },
                enabled = enabled,
            )
            CardRight.None -> Unit
        }
    }
}

/**
 * Row with an optional leading icon and a [CardRightContent] on the right. A switch or radio on
 * the right reports through [onCheckedChange]; a tap anywhere else on the row calls [onClick].
 */
@Composable
fun ComposeGenericCardItem(
    title: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    subtitle: String? = null,
    rightContent: CardRightContent = CardRightContent.None,
    isChecked: Boolean = false,
    enabled: Boolean = true,
    backgroundColor: Color = Colors.surface,
    onCheckedChange: (Boolean) -> Unit = NoOpBooleanLambda,
    onClick: () -> Unit = NoOpAction,
) {
    CardRow(
        modifier = modifier,
        enabled = enabled,
        backgroundColor = backgroundColor,
        onClick = onClick,
        leading = icon?.let { { RightIcon(painterResource(it)) } },
        title = title,
        subtitle = subtitle,
    ) {
        when (rightContent) {
            is CardRightContent.RightValue -> RightValue(rightContent.cardRightValue, rightContent.hasArrow)
            is CardRightContent.RightIcon -> RightIcon(rightContent.cardRightIcon)
            CardRightContent.Switch -> DynamicGradientSwitch(
                checked = isChecked,
                enabled = enabled,
                onCheckedChange = onCheckedChange,
            )
            CardRightContent.Radio -> GradientRadioButtonWithDynamicGradient(
                checked = isChecked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
            )
            CardRightContent.None -> Unit
        }
    }
}

/**
 * Row with [rightValue] on the right and, when [hasArrow], an arrow after it. The row itself stays
 * enabled whatever the value: a tap calls [onClick].
 */
@Composable
fun ComposeGenericCardItem(
    title: String,
    rightValue: RightValueContent,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    onClick: () -> Unit = NoOpAction,
    hasArrow: Boolean = false,
) {
    CardRow(
        modifier = modifier,
        enabled = true,
        backgroundColor = Colors.surface,
        onClick = onClick,
        leading = null,
        title = title,
        subtitle = subtitle,
    ) {
        Row(modifier = Modifier.alpha(if (rightValue.enabled) 1f else 0.5f)) {
            RightValue(rightValue.value, hasArrow)
        }
    }
}

@Composable
private fun CardRow(
    modifier: Modifier,
    enabled: Boolean,
    backgroundColor: Color,
    onClick: () -> Unit,
    leading: (@Composable () -> Unit)?,
    title: String,
    subtitle: String?,
    right: @Composable () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clip(RoundedCornerShape(12.dp))
            .alpha(if (enabled) 1f else 0.5f)
            .background(backgroundColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leading != null) {
            leading()
            Spacer(Modifier.width(12.dp))
        }
        Column(Modifier.weight(1f)) {
            Text(text = title, style = AppFonts.Body.regular)
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    style = AppFonts.Caption.regular.copy(color = Colors.tertiary),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        right()
    }
}

@Composable
private fun RightValue(value: String?, hasArrow: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (value != null) {
            Text(text = value, style = AppFonts.Body.regular.copy(color = Colors.tertiary))
        }
        if (hasArrow) {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(Colors.tertiary),
            )
        }
    }
}

@Composable
private fun RightIcon(painter: Painter) {
    Image(painter = painter, contentDescription = null, modifier = Modifier.size(24.dp))
}
