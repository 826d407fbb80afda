/*
 * Holds reusable composable lambdas: a gradient progress-bar placeholder, a row showing a delete
 * icon, and a swipe-to-dismiss background. The background wraps the delete row in a rounded,
 * full-width surface, so the two lambdas must change together.
 */
package app.ralrenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.gradientProgressBar
import app.swipe.Colors
import com.galtaren.android.R

object WatchfaceScreenComposables {

    val placeholderLambda = @Composable { gradientProgressBar() }

    val deleteButtonLambda =
        @Composable {
            // The row fills the width and is arranged from the start, which keeps the icon at the
            // leading edge and centred vertically.
            Row(
                Modifier.fillMaxWidth(),
                Arrangement.Start,
                Alignment.CenterVertically,
            ) {
                // The 30 dp horizontal padding keeps the 24 dp icon clear of the 28 dp rounded
                // corners. The cta_delete string labels the icon for accessibility services.
                Image(
                    painter = painterResource(id = R.drawable.ic_delete),
                    contentDescription =
                        stringResource(
                            id = R.string.cta_delete,
                        ),
                    modifier = Modifier
                        .padding(horizontal = 30.dp, vertical = 16.dp)
                        .size(24.dp),
                )
            }
        }

    // Background shown behind a row while it is swiped to dismiss
    val swipeDismissLambda: @Composable RowScope.() -> Unit =
        {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                color = Colors.outlineVariantLight,
            ) {
                // The row is called as the Surface's content, so the icon is drawn over the
                // outlineVariantLight colour.
                deleteButtonLambda.invoke()
            }
        }
}
