/*
 * Builds the screen shown when a device search finds nothing: a list of four fixed device entries,
 * each of which starts a tutorial, plus a modal bottom sheet whose content follows the view
 * model's ModalState. NoResultListScreen collects that state and passes it, with the caller's
 * actions, to NoResultListContent. NoResultListContent creates one coroutine scope and one sheet
 * state and hands both to the sheet content, the top bar and the scaffold body. A state other than
 * Hidden opens the sheet, and the sheet settling back to Hidden is reported through
 * actions.onHidden. NoResultList turns each sample device into a NoResultListDeviceItem card.
 */
package com.galtaren.android.pairing.fragment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.pairing.compose.NoResultListActions
import app.product.ProductColor
import app.tws.Sku
import app.swipe.Colors

// Sample devices listed as pairing help entries.
private val noResultListItems: List<Device>
    /**
     * The getter is composable because it calls stringResource, and it builds new device objects
     * on every read. NoResultList uses only the runtime type of each entry, so the other
     * constructor arguments never reach the UI.
     */
    @Composable
    get() = listOf(
        Thv3Device("", stringResource(id = R.string.thv3_watch_name_nofullcaps)),
        Epv3Device(
            stringResource(id = R.string.epv3_long_name),
            "",
            sku = Epv3Device.Epv3SkuColor.BLACK.serialPrefix,
            immutableLastUseTimestamp = 0L,
            immutableIsConnected = false
        ),
        DrateRoDevice(
            name = stringResource(id = R.string.horizon_speaker_name),
            drateRoSku = ProductColor.BLACK
        ),
        DradeFenDevice(
            stringResource(id = R.string.hkms_speaker_name),
            null,
            null,
            0L,
            skuID = Sku.SILVER.skuID,
            ringLightsAnimation = false,
            systemSound = false
        )
    )

/**
 * [NoResultList] content composable.
 * Renders a generic LazyColumn with a list of devices to help connect.
 */

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NoResultList(
    actions: NoResultListActions,
    modifier: Modifier = Modifier, // do we want this component to handle its own height?
    scope: CoroutineScope,
    scaffoldState: ModalBottomSheetState
) {
    val listItems = noResultListItems

    // Cards appear in list order (Thv3, Epv3, DrateRo, DradeFen) with 8dp between them.
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            items(listItems) { item ->
                val stringId = when (item) {
                    is DradeFenDevice -> stringResource(id = R.string.hkms_speaker_name)
                    is DrateRoDevice -> stringResource(id = R.string.horizon_speaker_name)
                    is Epv3Device -> stringResource(id = R.string.epv3_long_name)
                    is Thv3Device -> stringResource(id = R.string.thv3_watch_name_nofullcaps)
                    else -> ""
                }

                // Both vals are declared without a value, so Kotlin's definite-assignment rule
                // requires every branch below, else included, to set both. For example, a
                // DrateRoDevice gets onP15Tutorial and the p15 drawable.
                val showModalFunction: () -> Unit
                val deviceImage: Int

                when (item) {
                    is DradeFenDevice -> {
                        // A bound reference to the actions object passed in at composition, so the
                        // click calls that same instance.
                        showModalFunction = actions::onDradeFenTutorial
                        deviceImage = R.drawable.no_result_hkms
                    }
                    is DrateRoDevice -> {
                        showModalFunction = actions::onP15Tutorial
                        deviceImage = R.drawable.p15_sku_my_devices
                    }
                    is Epv3Device -> {
                        showModalFunction = actions::onEpv3Tutorial
                        deviceImage = R.drawable.no_result_epv3
                    }
                    is Thv3Device -> {
                        showModalFunction = actions::onThv3Tutorial
                        deviceImage = R.drawable.no_result_thv3
                    }
                    else -> {
                        // Only a Device outside the four handled types reaches here: the click
                        // does nothing and the image id is 0.
                        showModalFunction = {}
                        deviceImage = 0
                    }
                }

                NoResultListDeviceItem(
                    name = stringId,
                    deviceImage = deviceImage,
                    onHelpClick = showModalFunction
                )
            }
        }
    )
}

/**
 * Owns the sheet state and scope for the screen and wires the view-model state to opening the
 * sheet, to back presses and to the hidden callback.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun NoResultListContent(
    state: NoResultListViewModel.ModalState,
    actions: NoResultListActions
) {
    val scope = rememberCoroutineScope()
    // With half expansion skipped, show() goes straight to fully expanded and the sheet has only
    // the Hidden and Expanded values.
    val scaffoldState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // Keyed on the sheet's current value, so this runs again each time that value changes. The
    // initial value is Hidden, so onHidden is also called once on first composition, before any
    // sheet has opened.
    LaunchedEffect(scaffoldState.currentValue) {
        if (scaffoldState.currentValue == ModalBottomSheetValue.Hidden) {
            actions.onHidden()
        }
    }

    // Any state other than Hidden opens the sheet. Nothing here closes it: closing comes from
    // the sheet itself, through a gesture or the back handler.
    LaunchedEffect(state) {
        when (state) {
            NoResultListViewModel.ModalState.Hidden -> {}
            else -> scope.launch { scaffoldState.show() }
        }
    }

    // Back closes an open sheet first, otherwise it is handed to the actions.
    BackHandler {
        // This reads the view-model state, not the sheet's value, so after the sheet hides, back
        // keeps taking this branch until the state itself becomes Hidden.
        if (state != NoResultListViewModel.ModalState.Hidden) {
            scope.launch { scaffoldState.hide() }
        } else {
            actions.onClose()
        }
    }

    // The sheet background is transparent, so only the Card's rounded 28dp shape and
    // inverseSurface color are visible.
    ModalBottomSheetLayout(
        sheetContent =  {
            Card(
                modifier = Modifier.defaultMinSize(minHeight = 1.dp),
                shape = RoundedCornerShape(28.dp),
                backgroundColor = Colors.inverseSurface
            ) {
                // Receives the same scope and sheet state, so content inside the sheet can show or
                // hide it.
                NoResultListStateContent(
                    state = state,
                    actions = actions,
                    scope = scope,
                    sheetState = scaffoldState,
                ).content()
            }
        },
        sheetState = scaffoldState,
        sheetBackgroundColor = Color.Transparent
    ) {
        Scaffold(
            topBar = { ChooseDeviceButtonContent(actions).content() }
        ) { paddingValues ->
            NoResultScaffoldContent(actions, scope, scaffoldState).content(paddingValues)
        }
    }
}

/**
 * Individual device card of the [NoResultList].
 * Clicking the card triggers [onHelpClick].
 */

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NoResultListDeviceItem(
    name: String,
    deviceImage: Int,
    onHelpClick: () -> Unit,
) {
    // The click target is the whole 140dp-tall, full-width card.
    Card(
        onClick = onHelpClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(140.dp),
        shape = RoundedCornerShape(28.dp),
        backgroundColor = Colors.secondary
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            // The image is pinned to the bottom-end corner and the title to the top-start corner
            // with 24dp margins. No constraint links the two, so a long name can overlap the
            // image.
            val (image, title) = createRefs()
            Image(
                painter = painterResource(id = deviceImage),
                contentDescription = name,
                modifier = Modifier.constrainAs(image) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
            )
            Text(
                text = name,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start, margin = 24.dp)
                    top.linkTo(parent.top, margin = 24.dp)
                }
            )
        }
    }
}

/**
 * The view model comes from Hilt by default, scoped to the nearest ViewModelStoreOwner, and
 * callers may pass their own.
 */
@Composable
fun NoResultListScreen(
  model: NoResultListViewModel = hiltViewModel(),
  noResultListActions: NoResultListActions
) {
  // collectAsState with no initial value needs a StateFlow. Each new value recomposes the content,
  // and any value other than Hidden starts the show() effect again.
  val state by model.state.collectAsState()

  NoResultListContent(
    state = state,
    actions = noResultListActions
  )
}
