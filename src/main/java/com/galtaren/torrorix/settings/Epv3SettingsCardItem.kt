/*
 * Places a settings card and an information icon side by side. The library card takes the width
 * the icon leaves, its changes go to onClick, and taps on the icon go to onInfoClick.
 */
package com.galtaren.torrorix.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.style.card.CardRight
import com.galtaren.torrorix.R

/** A settings row followed by an information icon, which [onInfoClick] answers. */
@Composable
internal fun GenericCardItem(
    title: String,
    cardRight: CardRight,
    onClick: (Boolean) -> Unit,
    enabled: Boolean,
    isChecked: Boolean,
    onInfoClick: () -> Unit,
) {
    // Centres the icon vertically against the card, whatever the card's height.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Fully qualified so the call reaches the library card and not this function of the same
        // name.
        app.style.card.GenericCardItem(
            title = title,
            modifier = Modifier.weight(1f),
            cardRight = cardRight,
            isChecked = isChecked,
            enabled = enabled,
            onClick = onClick,
        )
        // clickable comes before padding, so the 8dp padding is part of the touch area.
        Image(
            painter = painterResource(R.drawable.icon_info),
            contentDescription = null,
            modifier = Modifier.clickable(onClick = onInfoClick).padding(8.dp),
        )
    }
}
