/*
 * Shows the pairing step where the user enters initials and passes them on as single capital
 * letters joined by dots. InitialsScreen records this pairing step, watches the view model's
 * initials and rewrites them in dotted form into a local state. InitialsContent reads and edits
 * that same state. Text field edits are filtered back into the dotted form. The next button hands
 * the current dotted string to onSelect, and the toolbar's navigation click calls onConfirm.
 */
package app.pairing.hilt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.Thv3PairingState
import app.style.card.transparentToolbarWithTitle
import app.style.card.roundedTextField
import app.style.card.outlineButtonWithHeight
import app.swipe.Colors
import app.swipe.AppFonts

@Composable
fun InitialsScreen(thv3PairingSharedViewModel: Thv3PairingSharedViewModel,
    thv3PairingInitialsScreenActions: ActionListener) {

    // Holds the dotted initials. It is shared by the effect below, the text field and the next
    // button, so all three read and write one value.
    val initials = remember {
        mutableStateOf("")
    }

    // The key never changes, so the current step is saved once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(true) {
        thv3PairingSharedViewModel.saveLastDeviceWithState(Thv3PairingState.STEP5_INITIALS)
    }

    val initialsState by thv3PairingSharedViewModel.initials.observeAsState()

    // Runs again whenever the observed initials change and replaces whatever is in the field; a
    // null value becomes empty, and "AB" becomes "A.B".
    LaunchedEffect(initialsState) {
        initials.value = (initialsState ?: "").chunked(1).joinToString(".")
    }

    // The MutableState itself is passed down, not its value, so edits in the content write back
    // into the same state.
    InitialsContent(initials, thv3PairingInitialsScreenActions)
}

@Composable
private fun InitialsContent(initials: MutableState<String>, actions: ActionListener){
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = actions::onConfirm
            )
        }
    ) {
        // The scaffold's padding is applied to the layout so the content sits below the toolbar.
        contentPaddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxWidth()
                .padding(contentPaddingValues)
        ) {
            val (concentricsRef, surfaceRef, bandRef, titleRef, subtitleRef, textFieldRef, nextButtonRef) = createRefs()

            Image(
                painter = painterResource(id = R.drawable.ic_concentric_circles_grey),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.constrainAs(concentricsRef) {
                    // The circles image is bound to the band image's edges, inset 8dp on each
                    // side. It fills the band's height and is scaled to that height.
                    linkTo(
                        start = bandRef.start,
                        top = bandRef.top,
                        end = bandRef.end,
                        bottom = bandRef.bottom,
                        startMargin = 8.dp,
                        topMargin = 8.dp,
                        endMargin = 8.dp,
                        bottomMargin = 8.dp
                    )
                    height = Dimension.fillToConstraints
                },
            )
            Surface(
                modifier = Modifier.constrainAs(surfaceRef) {
                    // The card's top is 96dp above the title's top, so it also covers the band
                    // area. Its bottom meets the parent bottom.
                    linkTo(top = titleRef.top, bottom = parent.bottom, topMargin = (-96).dp, bottomMargin = 0.dp)
                    linkTo(start = parent.start, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                color = Colors.secondary
            ) {}
            Image(
                painter = painterResource(id = R.drawable.ic_lv_dual_band_pattern),
                contentDescription = null,
                modifier = Modifier.constrainAs(bandRef) {
                    // With bias 1f the band is pushed as low as it can go, so it rests 24dp above
                    // the title rather than near the top.
                    linkTo(top = parent.top, bottom = titleRef.top, topMargin = 16.dp, bottomMargin = 24.dp, bias = 1f)
                    linkTo(start = surfaceRef.start, end = surfaceRef.end, startMargin = 32.dp, endMargin = 32.dp)
                }
            )
            Text(
                text = stringResource(id = R.string.Watch_Initials_title),
                modifier = Modifier.constrainAs(titleRef) {
                    // The column is stacked from the bottom up: the button is fixed to the parent
                    // bottom and each view above links its bottom to the top of the next. Moving
                    // any view shifts everything above it.
                    bottom.linkTo(subtitleRef.top, margin = 12.dp)
                    linkTo(start = surfaceRef.start, end = surfaceRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                style = AppFonts.Title.style,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.Watch_PairingInitials_subtitle),
                modifier = Modifier.constrainAs(subtitleRef) {
                    bottom.linkTo(textFieldRef.top, margin = 12.dp)
                    linkTo(start = surfaceRef.start, end = surfaceRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                },
                style = AppFonts.Subtitle.style.copy(color = Colors.surfaceTintAlt),
                textAlign = TextAlign.Center
            )
            // The cursor is kept apart from the text because the TextFieldValue is rebuilt from
            // the string on each recomposition. Without this state the cursor would be reset every
            // time.
            var localSelection by remember { mutableStateOf(TextRange.Zero) }

            // Example: typing into "A.B" gives "A.B1c", which is stripped to "AB1c", upper-cased
            // to "AB1C", filtered to "ABC" and joined as "A.B.C". Any character outside A–Z,
            // including accented letters, is dropped after upper-casing.
            roundedTextField(
                textFieldValue = TextFieldValue(initials.value, localSelection),
                onValueChange = { newTextValue ->
                    // Keep only letters, upper-cased and separated by dots
                    val filteredText = newTextValue
                        .text
                        .replace(".","")
                        .uppercase()
                        .replace("[^A-Z]".toRegex(), "")
                        .chunked(1)
                        .joinToString(".")

                    if(initials.value != filteredText) {
                        // When the text changes, the cursor moves to the end, because dots are put
                        // back in and the old offset would no longer match.
                        initials.value = filteredText
                        localSelection = TextRange(filteredText.length)
                    } else {
                        // Deleting only a dot, or just moving the cursor, gives the same filtered
                        // text. In that case only the new selection is kept, so "A.B" with its dot
                        // removed stays "A.B".
                        localSelection = newTextValue.selection
                    }
                },
                placeholderText = "",
                modifier = Modifier.constrainAs(textFieldRef) {
                    bottom.linkTo(nextButtonRef.top, margin = 12.dp)
                    linkTo(start = surfaceRef.start, end = surfaceRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                },
            )
            outlineButtonWithHeight(
                text = stringResource(id = R.string.next_cta),
                modifier = Modifier.constrainAs(nextButtonRef) {
                    // The button is the anchor of the whole stacked column, 32dp above the bottom.
                    bottom.linkTo(parent.bottom, margin = 32.dp)
                    linkTo(start = surfaceRef.start, end = surfaceRef.end, startMargin = 32.dp, endMargin = 32.dp)
                    width = Dimension.fillToConstraints
                },
                onClick = {
                    actions.onSelect(initials.value)
                }
            )
        }
    }
}
