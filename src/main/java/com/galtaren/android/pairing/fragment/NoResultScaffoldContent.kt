package com.galtaren.android.pairing.fragment

import a1.b
import a1.s0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.pairing.compose.NoResultListActions
import app.swipe.Colors
import swipe.SwipeStyle
import com.galtaren.android.R
import kotlinx.coroutines.CoroutineScope

internal class NoResultScaffoldContent(
    private val actions: NoResultListActions,
    private val scope: CoroutineScope,
    private val viewModel: s0_2
) {
    @Composable
    fun content(scaffoldContentPadding: PaddingValues) {
        // Background comes before padding, so the colour also fills the scaffold inset area while
        // the content stays clear of it.
        val baseModifier =
            Modifier
                .background(Colors.onPrimary)
                .fillMaxWidth()
                .padding(scaffoldContentPadding)

        ConstraintLayout(
            modifier = baseModifier
        ) {
            val (deviceIcon, noResultList) = createRefs()

            // The message is placed and centred horizontally by DeviceIconConstraints.
            b(
                text = stringResource(R.string.device_not_detected),
                modifier = Modifier.constrainAs(deviceIcon, DeviceIconConstraints),
                textAlign = TextAlign.a,
                style = SwipeStyle.Body.regular.copy(color = Colors.primary)
            )
            showNoResultList(
                actions = actions,
                // Placed below the message, filling the rest of the screen
                modifier = Modifier.constrainAs(noResultList) {
                    top.linkTo(deviceIcon.bottom, margin = 50.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                    end.linkTo(parent.end, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                    // Both sizes wrap content, so the list keeps its own size. It is centred
                    // between the linked edges instead of stretched, 50dp below the message.
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                scope = scope,
                viewModel = viewModel
            )
        }
    }

}
