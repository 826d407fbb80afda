/*
 * Keeps two composable lambdas as properties of a singleton object, so each is built once and
 * shared by every caller: a thin full-width divider for lazy list items and an empty placeholder
 * for a column-scoped slot.
 */
package ui.mydevices.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.swipe.Colors

internal object ComposableSingletons {
    /**
     * Spacer draws nothing itself, so the visible line comes only from the background over the
     * 0.3dp height.
     */
    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.3.dp)
                .background(color = Colors.surfaceTintAlt) // color of the divider line
                .padding(top = 6.dp)
        )
    }

    /**
     * The minimum height keeps the slot's size above zero though it has no children.
     */
    val sheetContent: @Composable (ColumnScope.() -> Unit) = {
        // empty sheet content with a minimum height of 1dp
        Box(
            modifier = Modifier.defaultMinSize(minHeight = 1.dp)
        ) { }
    }
}
