/*
 * Renders the pairing screen shown once a device has been found. PairingFoundScreen reads error
 * and loading LiveData from the shared view model, chooses its texts and an optional drawable, and
 * passes plain values to PairingFoundContent, which lays them out. Errors go back to the caller
 * through onErrorEventObserved. The pair button is enabled only once loading has reported false
 * and no error is held. The layout stacks a device image over a rounded card, with the title,
 * description and button stacked upward from the bottom.
 */
package app.pairing.found

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import app.style.card.loaderLvSmall
import app.style.card.outlineButtonWithHeight
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors

@Composable
fun PairingFoundScreen(
    args: Thv3PairingFoundFragmentArgs,
    thv3PairingSharedViewModel: Thv3PairingSharedViewModel,
    onPairDeviceButtonClicked: () -> Unit,
    onErrorEventObserved: (Throwable) -> Unit,
    onBackPressed: () -> Unit,
) {
    // observeAsState without an initial value yields null until the LiveData emits, so both states
    // can be null on the first composition.
    val errorState = thv3PairingSharedViewModel.errors.observeAsState()
    val loadingState = thv3PairingSharedViewModel.isLoading.observeAsState()

    val error = readError(errorState)
    // Keyed on the error value, so the callback fires once per distinct error; re-emitting the
    // same instance does not relaunch it, and a null error launches but does nothing.
    LaunchedEffect(error) {
        if (readError(errorState) != null) {
            onErrorEventObserved(readError(errorState)!!)
        }
    }

    // Null loading, before the first emission, counts as not ready, so the button stays disabled
    // until loading is explicitly false and there is no error.
    val isReady =
        remember { derivedStateOf { readError(errorState) == null && readNullableBoolean(loadingState) == false } }

    val description: String
    val buttonText: String
    // Both the description and the button label switch together on the same args check, so the two
    // texts always come from the same pair.
    if (args.isLocaleChinese()) {
        description = stringResource(id = R.string.watch_pairing_flower_cbdt_message)
        buttonText = stringResource(id = R.string.watch_pairing_flower_cbdt_button)
    } else {
        description = stringResource(id = R.string.Watch_DeviceFound_Label_description)
        buttonText = stringResource(id = R.string.pair_cta)
    }

    val context = LocalContext.current
    val pictureName = thv3PairingSharedViewModel.requireCurrentDevice().flowerDial?.pictureName
    // getIdentifier returns 0 when no drawable has that name; mapping 0 to null means an unknown
    // or missing pictureName simply draws no picture. Resolution reruns only when pictureName
    // changes.
    val pictureResId = remember(pictureName) {
        pictureName?.let { name ->
            context.resources.getIdentifier(
                name,
                "drawable",
                context.packageName
            ).let { if (it == 0) null else it }
        }
    }

    timber.log.Timber.d("currentDevice: ${thv3PairingSharedViewModel.requireCurrentDevice()}")

    // Unlike isReady, a null loading value here means no loader is shown, so before the first
    // emission the button is both hidden from the loader and disabled.
    val isLoading = readNullableBoolean(loadingState) ?: false
    // Throws if the current device has no name.
    val name = thv3PairingSharedViewModel.requireCurrentDevice().name!!

    PairingFoundContent(
        isLoading,
        name,
        description,
        buttonText,
        pictureResId,
        readBooleanValue(isReady),
        onPairDeviceButtonClicked,
        onBackPressed)
}

/**
 * Stateless layout. The screen image is pinned to the top and capped in size, the card fills from
 * the image's top edge to the bottom, and the texts and button are chained upward from the bottom
 * inside the card.
 */
@Composable
private fun PairingFoundContent(
    showLoader: Boolean,
    deviceName: String,
    description: String,
    buttonText: String,
    pictureResId: Int?,
    buttonEnabled: Boolean,
    onDevicePairRequested: () -> Unit = {},
    onBackRequested: () -> Unit = {},
) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(stringResource(id = R.string.pairing_title), Modifier, navigationClick = {
                onBackRequested()
            })
        }
    ) { scaffoldContentPadding ->
    ConstraintLayout(
        modifier = Modifier
            .background(Colors.inverseSurface)
            .padding(scaffoldContentPadding)
            .fillMaxSize()
    ) {
        val (icon, topRow) = createRefs()

        // The card's top follows topRow, whose top matches the screen image's top. The card
        // therefore begins level with the image, and the image's lower part overlaps it.
        Surface(
            modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(topRow.top)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            shape = RoundedCornerShape(28.dp),
            color = Colors.secondary
        ) {}

        val (title, descriptionRef, button) = createRefs()

        // Title, description and button are each anchored only by their bottom, 32dp above the
        // next item, so the stack grows upward from the button. They are inset 32dp from the card
        // edges.
        Text(
            text = stringResource(
                id = R.string.pairing_device_found_title
            ) + " " + deviceName,
            modifier = Modifier.constrainAs(title) {
                bottom.linkTo(descriptionRef.top, margin = 32.dp)
                start.linkTo(icon.start, margin = 32.dp)
                end.linkTo(icon.end, margin = 32.dp)
                width = Dimension.fillToConstraints
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Title.style
        )

        Text(
            text = description,
            modifier = Modifier
                .constrainAs(descriptionRef) {
                    bottom.linkTo(button.top, margin = 32.dp)
                    start.linkTo(icon.start, margin = 32.dp)
                    end.linkTo(icon.end, margin = 32.dp)
                    width = Dimension.fillToConstraints
                },
            textAlign = TextAlign.Center,
            style = AppFonts.Body.style.copy(color = Colors.onSurfaceVariant)
        )

        // Both children are centered in the Box, so the loader sits over the button rather than
        // replacing it.
        Box(
            modifier = Modifier.constrainAs(button) {
                bottom.linkTo(parent.bottom, margin = 32.dp)
                start.linkTo(icon.start, margin = 32.dp)
                end.linkTo(icon.end, margin = 32.dp)
                width = Dimension.fillToConstraints
            },
            contentAlignment = Alignment.Center
        ) {
            outlineButtonWithHeight(
                text = buttonText,
                enabled = buttonEnabled,
                onClick = onDevicePairRequested
            )

            if (showLoader) {
                loaderLvSmall()
            }
        }

        val (circles, screen, picture) = createRefs()

        // Centered vertically on the screen image by linking top and bottom to it; its width is
        // set by the 38dp parent margins, not by the image.
        Image(
            painter = painterResource(id = R.drawable.ic_thv3_configurator_concentric_circles),
            contentDescription = null,
            modifier = Modifier.constrainAs(circles) {
                top.linkTo(screen.top)
                bottom.linkTo(screen.bottom)
                start.linkTo(parent.start, margin = 38.dp)
                end.linkTo(parent.end, margin = 38.dp)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            contentScale = ContentScale.FillWidth
        )

        Image(
            painter = painterResource(id = R.drawable.thv3_sku_pairing_black_screen),
            contentDescription = null,
            modifier = Modifier.constrainAs(screen) {
                start.linkTo(parent.start, margin = 16.dp)
                end.linkTo(parent.end, margin = 16.dp)
                // Bias 0 pins the image to the parent top. The title's top, minus 32dp, only
                // bounds it from below, and the atMost caps keep it at most 343 by 375 dp on large
                // screens.
                linkTo(top = parent.top, bottom = title.top, bottomMargin = 32.dp, bias = 0f)
                width = Dimension.fillToConstraints.atMost(343.dp)
                height = Dimension.fillToConstraints.atMost(375.dp)
            },
            contentScale = ContentScale.FillWidth
        )

        // Covers the screen image vertically; the card starts at its top
        Spacer(
            modifier = Modifier.constrainAs(topRow) {
                top.linkTo(screen.top)
                bottom.linkTo(screen.bottom)
            }
        )

        // Drawn only when the drawable was resolved; it fills the screen image's width and is
        // centered on it vertically.
        pictureResId?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.constrainAs(picture) {
                    top.linkTo(screen.top)
                    bottom.linkTo(screen.bottom)
                    start.linkTo(screen.start)
                    end.linkTo(screen.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                contentScale = ContentScale.FillWidth
            )
        }
    }
    }
}

/**
 * These helpers only read State.value. Reading inside derivedStateOf or composition still
 * registers the read, so recomposition follows the LiveData.
 */
private fun readError(errorState: State<Throwable?>): Throwable? = errorState.value

private fun readNullableBoolean(readyState: State<Boolean?>) = readyState.value

private fun readBooleanValue(readyState: State<Boolean>) = readyState.value
