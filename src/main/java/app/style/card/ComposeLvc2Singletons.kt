/*
 * Holds five fixed composable lambdas: two draw an empty 24dp spacer, two draw the text field icon
 * at 24dp with no content description, and one draws nothing.
 */
package app.style.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.R

/**
 * As members of an object, each lambda is created once, and every read returns that same instance.
 */
internal object ComposeLvc2Singletons {
    val lambda1: @Composable () -> Unit = {
        Spacer(Modifier.size(24.dp))
    }


    val lambda2: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.text_field_icon),
            modifier = Modifier.size(24.dp),
            contentDescription = null
        )
    }

    val lambda3: @Composable () -> Unit = {
        Spacer(Modifier.size(24.dp))
    }

    val lambda4: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.text_field_icon),
            modifier = Modifier.size(24.dp),
            contentDescription = null
        )
    }

    /**
     * Renders no content, for a slot that must be filled but should show nothing.
     */
    val lambda5: @Composable () -> Unit = {}

}
