/*
 * Provides a column-content lambda that draws an empty box with one dp of vertical padding,
 * leaving a small gap in the column.
 */
package app.legal.contact2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object LegalContactComposables {
    val contentLambda: @Composable ColumnScope.() -> Unit = {
        Box(Modifier.padding(vertical = 1.dp)) {}
    }

}
