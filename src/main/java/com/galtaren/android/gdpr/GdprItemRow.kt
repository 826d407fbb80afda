/*
 * Draws one full-width rounded card split into a text column and a check-mark button. Each part
 * fires its own callback supplied by the caller. The function keeps no state, so what a tap does,
 * and whether the item is shown as selected, is decided by the caller.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * One consent of the GDPR list: its title and subtitle open its information, its button selects
 * it.
 */
@Composable
internal fun showGdprItem(title: String, subtitle: String, onCardClick: () -> Unit, onSwitchClick: () -> Unit) {
    Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(28.dp), backgroundColor = Colors.surface) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text every bit of width the button leaves. Because clickable
            // comes before padding, the 16 dp padding is inside the tappable area.
            Column(modifier = Modifier.weight(1f).clickable(onClick = onCardClick).padding(16.dp)) {
                Text(text = title, style = AppFonts.Body.regular)
                Text(text = subtitle, style = AppFonts.Body.medium)
            }
            // The button sits outside the clickable column, so tapping it calls only onSwitchClick
            // and never onCardClick.
            TextButton(onClick = onSwitchClick) { Text(text = "✓") }
        }
    }
}
