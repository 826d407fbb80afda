package settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas for the details settings screen.
 */
object SettingsComposables {
    // Bottom sheet content: an empty box with a minimum height of 1.dp.
    val composableLambda: @Composable ColumnScope.() -> Unit = {
        Box(modifier = Modifier.defaultMinSize(minHeight = 1.dp)) {
        }
    }
}
