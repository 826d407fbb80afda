/*
 * Shows a full-screen dialog with a circular list of items, a close icon, an optional outlined
 * button and a title and description for the selected item. The public composable only wraps the
 * private content in a Dialog, passing every argument through unchanged. The content keeps the
 * shared CircularListState in step with currentItem by animating to it, and attaches the list's
 * drag handling to the whole screen. Layout is a chain of constraints from the top: close icon,
 * button box, description, list, then title.
 */
package app.style.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import app.R
import app.swipe.AppFonts
import app.swipe.Colors
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Public entry point; the same state, items and callbacks reach ContentWithCircularList, so the
 * caller owns the CircularListState and currentItemEvent flow.
 */
@Composable
fun <T> ComposeDialogWithCircularList(
    state: CircularListState = rememberCircularListState(),
    items: List<T>,
    currentItemEvent: MutableStateFlow<Int>,
    currentItem: Int,
    selectedItemTitle: String,
    selectedItemDescription: String,
    contentFactoryForItem: @Composable (Int, T) -> Unit,
    modifier: Modifier = Modifier,
    onButtonClick: (() -> Unit)?,
    onCloseClicked: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the content fill the window width, and the empty
    // onDismissRequest means back presses and outside taps do nothing, leaving onCloseClicked as
    // the only way out.
    Dialog(
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = {},
        content = {
            ContentWithCircularList(
                state = state,
                items = items,
                currentItemEvent = currentItemEvent,
                currentItem = currentItem,
                selectedItemTitle = selectedItemTitle,
                selectedItemDescription = selectedItemDescription,
                contentFactoryForItem = contentFactoryForItem,
                onButtonClick = onButtonClick,
                onCloseClicked = onCloseClicked,
                modifier = modifier
            )
        }
    )
}

@Composable
private fun <T> ContentWithCircularList(
    state: CircularListState = rememberCircularListState(),
    items: List<T>,
    currentItemEvent: MutableStateFlow<Int>,
    currentItem: Int,
    selectedItemTitle: String,
    selectedItemDescription: String,
    contentFactoryForItem: @Composable (Int, T) -> Unit,
    modifier: Modifier = Modifier,
    onButtonClick: (() -> Unit)?,
    onCloseClicked: () -> Unit
) {
    // Horizontal padding shared by the title and description texts.
    val edgeMargin = 72.dp
    // Passed unchanged to ComposeCircularList as circularFraction.
    val fraction = 1f

    // Keyed on currentItem, so it runs on first composition and again on each change, and a new
    // value cancels an animation still running for the old one.
    LaunchedEffect(key1 = currentItem) { state.animateToItem(currentItem) }

    // circularListDrag(state) sits on the full-screen layout rather than on the 200 dp list, so it
    // receives drags anywhere in the dialog.
    ConstraintLayout(
        modifier = modifier
            .background(Colors.primaryContainer)
            .fillMaxSize()
            .circularListDrag(state)
    ) {

        // Constraints below may reference refs whose composables appear later, because
        // ConstraintLayout resolves them all together.
        val (title, list, description, button, close) = createRefs()

        Text(
            text = selectedItemTitle,
            modifier = Modifier
                .constrainAs(title) {
                    // The title hangs 200 dp below the bottom of the list.
                    top.linkTo(list.bottom, margin = 200.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(horizontal = edgeMargin),
            style = AppFonts.Title.style,
            textAlign = TextAlign.Center
        )

        // Shares state with the LaunchedEffect above, so the animation to currentItem moves this
        // list.
        ComposeCircularList(
            modifier = Modifier
                .height(200.dp)
                .constrainAs(list) {
                    // The list is not placed under the description; its bottom is tied to the
                    // description's bottom with a negative margin, so the two overlap vertically.
                    bottom.linkTo(description.bottom, margin = (-50).dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            currentItemEvent = currentItemEvent,
            visibleItems = 8,
            items = items,
            contentFactoryForItem = contentFactoryForItem,
            state = state,
            circularFraction = fraction,
            layoutModifier = Modifier
        )

        Text(
            text = selectedItemDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = edgeMargin)
                .constrainAs(description) {
                    // The description starts 16 dp below the button box.
                    top.linkTo(button.bottom, margin = 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            style = AppFonts.Description.style,
            textAlign = TextAlign.Center
        )

        // The box is a fixed 30 dp tall and stays in the layout even when empty, so the spacing
        // from the close icon down to the description does not change when no button is shown.
        Box(
            modifier = Modifier
                .size(30.dp)
                .constrainAs(button) {
                    top.linkTo(close.bottom, margin = 35.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)

                }
        ) {
            // With a null onButtonClick no button is drawn, but the box above still takes its
            // space.
            if (onButtonClick != null) {
                outlineButton(
                    text = stringResource(id = R.string.circular_list_button),
                    modifier = Modifier
                        .fillMaxHeight(),
                    color = Colors.onSurfaceVariant,
                    textModifier = Modifier.padding(horizontal = 32.dp),
                    style = AppFonts.Description.style.copy(color = Colors.onSurfaceVariant),
                ) {
                    onButtonClick()
                }
            }
        }

        // The close icon is the top of the chain, 35 dp below the parent top and centred
        // horizontally; every other element is positioned from it.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.close),
            modifier = Modifier
                .constrainAs(close) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top, margin = 35.dp)
                    end.linkTo(parent.end)
                }
                .composed {
                    // Remembered inside composed so each use of this modifier keeps its own
                    // interaction source across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = LocalIndication.current
                    composed {
                        // Clicks within 400 ms of the last handled one are ignored
                        var lastClickTime by remember { mutableLongStateOf(0L) }
                        clickable(
                            interactionSource = interactionSource,
                            indication = indication,
                            enabled = true,
                            onClickLabel = null,
                            role = null
                        ) {
                            // Example: a click at 10 000 ms is handled and stored, one at 10 300
                            // ms is dropped (300 < 400), and one at 10 450 ms is handled. Only
                            // handled clicks update lastClickTime, and its initial 0 lets the
                            // first click through.
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - lastClickTime >= 400L) {
                                lastClickTime = currentTimeMillis
                                onCloseClicked()
                            }
                        }
                    }
                }
        )
    }
}
