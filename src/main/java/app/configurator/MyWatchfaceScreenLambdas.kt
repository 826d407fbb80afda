/*
 * Holds the composable content for the watchface screen's progress indicator and for its two text
 * buttons. They are created once in an object, so the same lambda instances are reused.
 */
package app.configurator

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.style.card.gradientProgressBar
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R

object MyWatchfaceScreenLambdas {
    val progressContent = @Composable {
        gradientProgressBar()
    }

    /**
     * Both button lambdas share one style: button font, dim scrim color and underline. They differ
     * only in the string resource, and RowScope lets them be passed as a button's row content.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.cancel_cta),
            style = AppFonts.Button.buttonStyle,
            color = Colors.dimScrim,
            textDecoration = TextDecoration.Underline
        )
    }

    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.cta_save_and_exit),
            style = AppFonts.Button.buttonStyle,
            color = Colors.dimScrim,
            textDecoration = TextDecoration.Underline
        )
    }
}
