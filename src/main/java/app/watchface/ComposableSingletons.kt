/*
 * Holds shared composable lambdas: one that draws nothing, and one that centers the btn_add
 * drawable tinted with Colors.surfaceTintAlt.
 */
package app.watchface

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.swipe.Colors
import com.galtaren.android.R

object ComposableSingletons {
    /**
     * An empty slot for places where a composable parameter needs a no-op.
     */
    val lambda1: @Composable (() -> Unit) = {}

    val lambda2: @Composable (() -> Unit) = {
        Box(modifier = Modifier, contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = R.drawable.btn_add),
                contentDescription = "",
                colorFilter = ColorFilter.tint(Colors.surfaceTintAlt)
            )
        }
    }
}
