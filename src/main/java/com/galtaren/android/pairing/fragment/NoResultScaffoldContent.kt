/*
 * Lays out a screen showing the device-not-detected message near the top and the no-result list
 * below it inside a constraint layout. The actions, scope and sheet state given at construction
 * pass straight through to NoResultList, and the class keeps no state of its own.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.pairing.compose.NoResultListActions
import app.swipe.Colors
import app.swipe.AppFonts
import com.galtaren.android.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
internal class NoResultScaffoldContent(
    private val actions: NoResultListActions,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    @Composable
    fun content(scaffoldContentPadding: PaddingValues) {
        // Scaffold padding comes after background and fillMaxWidth, so the background colour also
        // fills the padded area while the content is inset.
        val baseModifier =
            Modifier
                .background(Colors.onPrimary)
                .fillMaxWidth()
                .padding(scaffoldContentPadding)

        ConstraintLayout(
            modifier = baseModifier
        ) {
            // The deviceIcon reference is bound to the Text below, and the list's top links to its
            // bottom edge.
            val (deviceIcon, noResultList) = createRefs()

            Text(
                text = stringResource(R.string.device_not_detected),
                modifier = Modifier.constrainAs(deviceIcon, DeviceIconConstraints),
                textAlign = TextAlign.Center,
                style = AppFonts.Body.regular.copy(color = Colors.primary)
            )
            NoResultList(
                actions = actions,
                // Placed below the message, filling the rest of the screen
                modifier = Modifier.constrainAs(noResultList) {
                    // With top and bottom both linked and wrapped height, a short list is centred
                    // between the message's bottom plus 50dp and the parent's bottom minus 8dp.
                    top.linkTo(deviceIcon.bottom, margin = 50.dp)
                    start.linkTo(parent.start, margin = 8.dp)
                    end.linkTo(parent.end, margin = 8.dp)
                    bottom.linkTo(parent.bottom, margin = 8.dp)
                    width = Dimension.wrapContent
                    height = Dimension.wrapContent
                },
                scope = scope,
                scaffoldState = sheetState
            )
        }
    }

}
